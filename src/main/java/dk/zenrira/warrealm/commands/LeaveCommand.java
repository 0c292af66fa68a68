/*
 * Sends a player who is in any registered realm world back to the spawn of the world named
 * "world". Before the teleport it passes their inventory to the parser under the same file name
 * that JoinCommand used.
 */
package dk.zenrira.warrealm.commands;

import dk.zenrira.warrealm.WarRealmPlugin;
import dk.zenrira.warrealm.storage.WarRealm;
import dk.zenrira.warrealm.storage.WarRealms;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand implements CommandExecutor {

	public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
		if (!(commandSender instanceof Player)) {
			commandSender.sendMessage(ChatColor.RED + "Im sorry, The console can't leave Realms.");

		} else {
			Player p = (Player) commandSender;

			// A player outside every realm gets no message, and nothing changes.
			for (WarRealm realm : WarRealms.warRealms.values()){

				if (realm.world.equals(p.getWorld())){
					WarRealmPlugin.getPlugin().parser.unparsePlayerInventory("PlayerInventories", p.getName() + ".YML", p.getInventory());
					p.teleport(Bukkit.getWorld("world").getSpawnLocation());
					break;
				}
			}

		}
		return true;
	}
}
