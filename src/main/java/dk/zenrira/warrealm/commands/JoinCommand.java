/*
 * Moves a player into a realm with a fixed kit. The sender must be a player and must name a world
 * that is both loaded and a key in WarRealms.warRealms. The player must also not be banned and
 * must not already stand in a realm world; each failed check sends a message and stops. Only after
 * that is the inventory passed to the parser under the PlayerInventories folder and <name>.YML,
 * which are the same names that leave and ban use.
 */
package dk.zenrira.warrealm.commands;

import dk.zenrira.warrealm.WarRealmPlugin;
import dk.zenrira.warrealm.storage.BannedPlayers;
import dk.zenrira.warrealm.storage.WarRealm;
import dk.zenrira.warrealm.storage.WarRealms;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class JoinCommand implements CommandExecutor {
	BannedPlayers bannedPlayers;

	public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
		if (!(commandSender instanceof Player)) {
			commandSender.sendMessage(ChatColor.RED + "Im sorry, The console can't join Realms.");

		} else {
			Player p = (Player) commandSender;

			if (strings.length == 0){
				commandSender.sendMessage(ChatColor.RED + "Missing arguments. correct use: /WRJoin [World]");
				return true;
			}
			// Both tests are needed: a loaded world that is not registered is refused, and so is a
			// registered name whose world is not loaded. Because template_sand is registered at
			// startup, it can be joined too.
			if (Bukkit.getWorld(strings[0]) == null || !WarRealms.warRealms.containsKey(strings[0])){
				commandSender.sendMessage("world is: " + strings[0]);
				commandSender.sendMessage(ChatColor.RED + "Missing World, please use a existing world");
				return true;
			}
			if (bannedPlayers.isBanned(p.getName())){
				commandSender.sendMessage("You have been banned from using War Realm");
				return true;
			}
			for (WarRealm realm : WarRealms.warRealms.values()){
				if (realm.world.equals(p.getWorld())){
					commandSender.sendMessage("You cannot join a realm, if you are already inside a realm. please" +
							" do /WRleave before attempting to join a realm");
					return true;
				}
			}

			WarRealmPlugin.getPlugin().parser.parsePlayerInventory("PlayerInventories",p.getName() + ".YML", p.getInventory());
			// Clearing before the kit is added means the player holds only the kit inside the
			// realm.
			p.getInventory().clear();
			// Every realm uses the same arrival point, x 1, y 69, z 1.
			p.teleport(new Location(Bukkit.getWorld(strings[0]), 1, 69, 1));
			editPlayerInventory(p);




		}
		return true;
	}

	public JoinCommand(BannedPlayers bannedPlayers) {
		this.bannedPlayers = bannedPlayers;
	}
	private void editPlayerInventory(Player p){
		//Equip diamond armor
		p.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS));
		p.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		p.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));

		ItemStack bow = new ItemStack(Material.BOW);
		// An Infinity bow still needs one arrow in the inventory to fire, so a single arrow is
		// added.
		bow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		p.getInventory().addItem(bow);
		p.getInventory().addItem(new ItemStack(Material.ARROW));

	}
}
