/*
 * Starts the plugin. It publishes itself through a static accessor, builds one shared
 * BannedPlayers and one Parser, and wires the five WR commands to their executors. It then makes
 * sure the template_sand world is loaded and registered as a realm, registers the player listener
 * and lastly loads the ban list. Commands reach the parser through getPlugin(), so the static
 * field has to be set before any command runs.
 */
package dk.zenrira.warrealm;

import dk.zenrira.warrealm.commands.BanCommand;
import dk.zenrira.warrealm.commands.JoinCommand;
import dk.zenrira.warrealm.commands.LeaveCommand;
import dk.zenrira.warrealm.commands.SpawnCommand;
import dk.zenrira.warrealm.commands.UnBanCommand;
import dk.zenrira.warrealm.listeners.PlayerListeners;
import dk.zenrira.warrealm.storage.BannedPlayers;
import dk.zenrira.warrealm.storage.Parser;
import dk.zenrira.warrealm.storage.WarRealm;
import dk.zenrira.warrealm.storage.WarRealms;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.java.JavaPlugin;

public class WarRealmPlugin extends JavaPlugin {
	/**
	 * Set in onEnable; getPlugin() returns null until then.
	 */
	private static WarRealmPlugin plugin;
	private @Getter
	BannedPlayers bannedPlayers;

	public Parser parser;

	public void onEnable(){
		getLogger().info("War Realm has successfully Loaded NOTE: THIS PLUGIN IS IN ALPHA, AND MIGHT CONTAIN ERRORS");
		plugin = this;
		bannedPlayers = new BannedPlayers();

		// Named with the plugin's name from its description; the join, leave and ban commands call
		// it with the PlayerInventories folder and a per-player .YML name.
		parser = new Parser(this.getDescription().getName());

		this.getCommand("WRjoin").setExecutor(new JoinCommand(bannedPlayers));
		this.getCommand("WRleave").setExecutor(new LeaveCommand());
		this.getCommand("WRban").setExecutor(new BanCommand(bannedPlayers));
		this.getCommand("WRunban").setExecutor(new UnBanCommand(bannedPlayers));
		this.getCommand("WRspawn").setExecutor(new SpawnCommand());

		if (Bukkit.getWorld("template_sand") == null) {
			Bukkit.getServer().createWorld(WorldCreator.name("template_sand"));
		}
		WarRealms.warRealms.put("template_sand", new WarRealm(Bukkit.getWorld("template_sand")));

		PlayerListeners playerListener = new PlayerListeners();
		getServer().getPluginManager().registerEvents(playerListener, this);
		bannedPlayers.loadFromFile();

	}
	public void onDisable(){
		getLogger().info("War Realm has been disabled");

	}
	public static WarRealmPlugin getPlugin() {
		return plugin;
	}

}
