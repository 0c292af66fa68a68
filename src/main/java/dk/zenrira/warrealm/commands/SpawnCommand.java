/*
 * Makes a new realm by copying the template_sand world folder. A player needs the
 * WarRealm.Advanced permission, while other senders skip that check. Only size small with theme
 * sand is accepted, and only for a name whose folder is not already in the world container. For
 * example, /WRspawn small sand arena1 copies template_sand to arena1.
 */
package dk.zenrira.warrealm.commands;

import dk.zenrira.warrealm.WarRealmPlugin;
import dk.zenrira.warrealm.storage.WarRealm;
import dk.zenrira.warrealm.storage.WarRealms;
import dk.zenrira.warrealm.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

	// Each call logs its sender, label and arguments.
	WarRealmPlugin.getPlugin().getLogger().info("commandSender: " + commandSender);
			WarRealmPlugin.getPlugin().getLogger().info("command: " + command );
			WarRealmPlugin.getPlugin().getLogger().info("s: " + s );
			WarRealmPlugin.getPlugin().getLogger().info("strings: " + Arrays.toString(strings) );
			if (commandSender instanceof Player) {
				Player player = (Player) commandSender;
				if (!player.hasPermission("WarRealm.Advanced")) {
					commandSender.sendMessage("You are not allowed to spawn worlds");
					return true;
				}
			} else if (commandSender instanceof ConsoleCommandSender) {
			}
			if (strings.length >= 3) {
				commandSender.sendMessage(ChatColor.GREEN + ChatColor.UNDERLINE.toString() + "Here is some info about your map:");
				commandSender.sendMessage(" ");

				commandSender.sendMessage("Your size will be: " + strings[0]);
				commandSender.sendMessage("Your Theme will be: " + strings[1]);
				commandSender.sendMessage("The maps name is: " + strings[2]);
				if (strings[0].equals("small") && strings[1].equals("sand") && !new File(Bukkit.getServer().getWorldContainer(), strings[2]).exists()) {

					commandSender.sendMessage(strings[2] + " was created successfully.");
					if (Bukkit.getWorld("template_sand") != null) {
						// The template is unloaded with saving on, so its folder is written out
						// before it is copied.
						Bukkit.getServer().unloadWorld(Bukkit.getWorld("template_sand"), true);
					}
					File oldWorldFile = new File(Bukkit.getServer().getWorldContainer(), "template_sand");
					File newWorldFile = new File(Bukkit.getServer().getWorldContainer(), strings[2]);

					try {
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									FileUtils.copyDirectory(oldWorldFile, newWorldFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						});
						t.start();
						try {
							// Joining right after start makes the copy finish before the code goes
							// on, so uid.dat is deleted from the finished copy.
							t.join();
						} catch (InterruptedException ignored) {
						}
						// A copied world must not share the template's UID
						File uidFile = new File(newWorldFile, "uid.dat");
						uidFile.delete();
					}catch (NullPointerException e){
						e.printStackTrace();
						return false;
					}
					// The template is loaded again and its map entry replaced, because it was
					// unloaded for the copy.
					WarRealms.warRealms.put("template_sand", new WarRealm(Bukkit.getServer().createWorld(WorldCreator.name("template_sand"))));
					final String Worldname = strings[2];
					// The new world is loaded and registered under its own name 100 ticks later,
					// about five seconds at the normal 20 ticks per second; until then /WRjoin
					// arena1 is refused.
					Bukkit.getScheduler().runTaskLater(WarRealmPlugin.getPlugin(), new Runnable() {
						@Override
						public void run() {
							WorldCreator wc = new WorldCreator(Worldname);
							WarRealms.warRealms.put(Worldname, new WarRealm(wc.createWorld()));
						}
					}, 100);

					return true;
				}
				// Reached for any size or theme other than small and sand, or when a folder with
				// that name already exists.
				commandSender.sendMessage("Your Arguments are invalid, no world was made :( ");
				return true;

			}
			commandSender.sendMessage(ChatColor.RED + "You are missing arguments. No world was made.");
			return true;
	}
}
