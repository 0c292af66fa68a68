/*
 * Removes a name from the shared ban list given at construction. It does nothing to the player in
 * game.
 */
package dk.zenrira.warrealm.commands;

import dk.zenrira.warrealm.storage.BannedPlayers;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnBanCommand implements CommandExecutor {

	private BannedPlayers bannedPlayers;

	public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
		if (strings.length > 0){
			String playerName = strings[0];
			// The name is used exactly as typed in the first argument, and any extra arguments are
			// ignored.
			bannedPlayers.unbanPlayer(playerName);
			commandSender.sendMessage(playerName + " was unbanned");
		} else{
			commandSender.sendMessage(ChatColor.RED  + "Missing arguments, correct use is /WRunban [USER]");
		}
		return true;
	}

	public UnBanCommand(BannedPlayers bannedPlayers) {
		this.bannedPlayers = bannedPlayers;
	}
}
