/*
 * Adds a name to the shared ban list. When that player is online and inside any registered realm
 * world, it also hands their inventory to the parser and sends them to the spawn of the world
 * named "world", just as leaving would.
 */
package dk.zenrira.warrealm.commands;

import dk.zenrira.warrealm.WarRealmPlugin;
import dk.zenrira.warrealm.storage.BannedPlayers;
import dk.zenrira.warrealm.storage.WarRealm;
import dk.zenrira.warrealm.storage.WarRealms;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand implements CommandExecutor {

	private BannedPlayers bannedPlayers;
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
		if (strings.length > 0){
		String playerName = strings[0];
		// The name is stored as typed, so offline or unknown names can be banned too;
		// getPlayerExact below then finds no one and nothing else happens.
		bannedPlayers.banPlayer(playerName);
		commandSender.sendMessage(playerName + " was banned");
		//If player was already playing in a realm, they will be moved to the main world's spawn.
		Player p = Bukkit.getPlayerExact(strings[0]);
		if (p != null) {
		for (WarRealm realm : WarRealms.warRealms.values()){
			if (realm.world.equals(p.getWorld())){
				WarRealmPlugin.getPlugin().parser.unparsePlayerInventory("PlayerInventories", p.getName() + ".YML", p.getInventory());
				p.teleport(Bukkit.getWorld("world").getSpawnLocation());
				break;
			}
		}
		}

		}else {
			commandSender.sendMessage(ChatColor.RED + "You are missing arguments, correct use is /WRban [USER]");
		}

		// Returning true even when arguments are missing keeps Bukkit from printing the usage
		// text.
		return true;
	}

	public BanCommand(BannedPlayers bannedPlayers) {
		this.bannedPlayers = bannedPlayers;
	}
}
