/*
 * Saves the items of an inventory to a YAML file and rebuilds inventory contents from such a file.
 * Each slot is stored under its index as the top-level key, with id, amount, dur, name, lore and
 * enchantment entries, and player inventories also get ARMOR_ sections. The marker strings
 * %2147483647%, %noname%, %nolore% and %noenchants% stand for an empty slot or absent data. Each
 * unparse method reads the layout its matching parse method writes, fills the inventory object it
 * is given, and returns that same object.
 */
package dk.zenrira.warrealm.storage;

import dk.zenrira.warrealm.WarRealmPlugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Parser {
    /**
     * The initializer runs before the constructor body, so WarRealmPlugin.getPlugin() must already
     * return a plugin, even though the constructor argument then replaces this name.
     */
    String pluginName = WarRealmPlugin.getPlugin().getName();
    public Parser (String pluginName) {
        this.pluginName = pluginName;
    }

    /**
     * Writes the main contents and the armor of a player inventory to
     * plugins/<pluginName>/<fileLocation>/<fileName>, a path relative to the working directory.
     */
    public void parsePlayerInventory(String fileLocation, String fileName, PlayerInventory inv) {
        File f = new File("plugins" + File.separator + pluginName + File.separator + fileLocation, fileName);
        // createNewFile does not create the folders on the path, so the fileLocation folder must
        // already exist for the file to be made.
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
            }
        }

        // The false argument grants write permission to all users, not only the owner; the boolean
        // result is not checked.
        f.setWritable(true, false);

        // Loading the existing file keeps keys from earlier saves, and slots are then overwritten
        // one by one, so entries for indexes beyond the current inventory size stay in the file.
        FileConfiguration fConfig = YamlConfiguration.loadConfiguration(f);
        try {
            // This save runs before any slot is set, so it writes back only what was loaded.
            fConfig.save(f);
        } catch (IOException e) {

        }

        // i is the slot index and becomes the top-level key, so slot 5 is written as 5.id,
        // 5.amount, 5.dur and so on.
        int i = 0;
        for (ItemStack is : inv.getContents()) {
            try {
                // A null slot makes getType throw, and the catch writes the empty-slot marker
                // instead of a material name; the same pattern writes 0 for amount and dur.
                fConfig.set(i + ".id", is.getType().toString());
            } catch (NullPointerException e) {
                fConfig.set(i + ".id", "%2147483647%");
            }

            try {
                fConfig.set(i + ".amount", is.getAmount());
            } catch (NullPointerException e) {
                fConfig.set(i + ".amount", 0);
            }
            try {
                fConfig.set(i + ".dur", is.getDurability());
            } catch (NullPointerException e) {
                fConfig.set(i + ".dur", 0);
            }

            // The results of the first two calls are discarded; if the stack, its meta or the
            // display name is null, the NullPointerException is caught and %noname% is written.
            try {
                is.getItemMeta().getDisplayName();
                is.getItemMeta().hasDisplayName();
                String dn = is.getItemMeta().getDisplayName().toString();
                fConfig.set(i + ".name", dn);
            } catch (NullPointerException e) {
                fConfig.set(i + ".name", "%noname%");
            }
            // A null stack, meta or lore list lands in the catch, which writes %nolore% as a plain
            // string instead of a list.
            try {
                is.getItemMeta().getLore();
                is.getItemMeta().hasLore();
                List<String> lore1 = is.getItemMeta().getLore();
                for (int x = 0; x < lore1.size(); x++) {
                    lore1.set(x, lore1.get(x));
                }
                fConfig.set(i + ".lore", lore1);
            } catch (NullPointerException e) {
                fConfig.set(i + ".lore", "%nolore%");
            }
            // Enchantments go under <slot>.enchantments.<j>, with j counting from 0, and
            // enchantmentSize ends as the count: an item with two enchantments gets entries 0 and
            // 1 and a size of 2.
            try {
                is.getItemMeta().getEnchants();
                is.getItemMeta().hasEnchants();
                // The meta calls above only make a null stack or meta throw into the catch; the
                // values written come from is.getEnchantments.
                Map<Enchantment, Integer> enchants1 = is.getEnchantments();
                Iterator it = enchants1.entrySet().iterator();
                int j = 0;
                fConfig.set(i + ".hasEnchantments", true);
                fConfig.set(i + ".enchantmentSize", 0);
                // Setting the section to null removes enchantment entries left from an earlier
                // save of this slot before the new ones are written.
                fConfig.set(i + ".enchantments", null);
                while (it.hasNext()) {
                    fConfig.set(i + ".enchantmentSize", j + 1);
                    Map.Entry pairs = (Map.Entry) it.next();
                    Enchantment ench = (Enchantment) pairs.getKey();
                    fConfig.set(i + ".enchantments." + j + ".name", ench.getName());
                    fConfig.set(i + ".enchantments." + j + ".level", pairs.getValue());
                    j++;
                }
            } catch (NullPointerException e) {
                // Reached for a null stack or meta; hasEnchantments false tells the unparse step
                // to add no enchantments.
                fConfig.set(i + ".hasEnchantments", false);
                fConfig.set(i + ".enchantmentSize", 0);
                fConfig.set(i + ".enchantments", "%noenchants%");
            }
            i++;
        }

        // Armor restarts its counter at 0 and uses keys prefixed ARMOR_, so its entries do not
        // collide with the numeric content slots.
        i = 0;

        // Each armor piece goes through the same null-guarded steps as a content slot.
        for (ItemStack is : inv.getArmorContents()) {
            try {
                fConfig.set("ARMOR_" + i + ".id", is.getType().toString());
            } catch (NullPointerException e) {
                fConfig.set("ARMOR_" + i + ".id", "%2147483647%");
            }

            try {
                fConfig.set("ARMOR_" + i + ".amount", is.getAmount());
            } catch (NullPointerException e) {
                fConfig.set("ARMOR_" + i + ".amount", 0);
            }
            try {
                fConfig.set("ARMOR_" + i + ".dur", is.getDurability());
            } catch (NullPointerException e) {
                fConfig.set("ARMOR_" + i + ".dur", 0);
            }
            try {
                is.getItemMeta().getDisplayName();
                is.getItemMeta().hasDisplayName();
                String dn = is.getItemMeta().getDisplayName().toString();
                fConfig.set("ARMOR_" + i + ".name", dn);
            } catch (NullPointerException e) {
                fConfig.set("ARMOR_" + i + ".name", "%noname%");
            }
            try {
                is.getItemMeta().getLore();
                is.getItemMeta().hasLore();
                List<String> lore1 = is.getItemMeta().getLore();
                for (int x = 0; x < lore1.size(); x++) {
                    lore1.set(x, lore1.get(x));
                }
                fConfig.set("ARMOR_" + i + ".lore", lore1);
            } catch (NullPointerException e) {
                fConfig.set("ARMOR_" + i + ".lore", "%nolore%");
            }

            try {
                is.getItemMeta().getEnchants();
                is.getItemMeta().hasEnchants();
                Map<Enchantment, Integer> enchants1 = is.getEnchantments();
                Iterator it = enchants1.entrySet().iterator();
                int j = 0;
                fConfig.set("ARMOR_" + i + ".hasEnchantments", true);
                fConfig.set("ARMOR_" + i + ".enchantmentSize", 0);
                fConfig.set("ARMOR_" + i + ".enchantments", null);
                while (it.hasNext()) {
                    fConfig.set("ARMOR_" + i + ".enchantmentSize", j + 1);
                    Map.Entry pairs = (Map.Entry) it.next();
                    Enchantment ench = (Enchantment) pairs.getKey();
                    fConfig.set("ARMOR_" + i + ".enchantments." + j + ".name", ench.getName());
                    fConfig.set("ARMOR_" + i + ".enchantments." + j + ".level", pairs.getValue());
                    j++;
                }
            } catch (NullPointerException e) {
                fConfig.set("ARMOR_" + i + ".hasEnchantments", false);
                fConfig.set("ARMOR_" + i + ".enchantmentSize", 0);
                fConfig.set("ARMOR_" + i + ".enchantments", "%noenchants%");
            }
            i++;
        }
        // The filled configuration reaches disk only here; if this save fails, the error is thrown
        // on, so the caller does not go on as if the inventory were saved.
        try {
            fConfig.save(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    /**
     * Rebuilds the contents and armor of inv from a file written by parsePlayerInventory. Without
     * the file both arrays stay all null, so every slot and armor slot is set to nothing.
     */
    public PlayerInventory unparsePlayerInventory(String fileLocation, String fileName, PlayerInventory inv) {

        ItemStack[] is = new ItemStack[inv.getSize()];
        ItemStack[] armor = new ItemStack[inv.getArmorContents().length];
        int i = 0;
        File f = new File("plugins" + File.separator + pluginName + File.separator + fileLocation, fileName);
        if (f.exists()) {
            FileConfiguration fConfig = YamlConfiguration.loadConfiguration(f);
            // Every index below inv.getSize() needs an .id key; a missing one makes getString
            // return null, and equalsIgnoreCase then throws out of this method.
            for (i = 0; i < inv.getSize(); i++) {
                int amount = 0;
                String name = "";
                int dur = 0;
                List<String> lore = new ArrayList<>();
                String enchantName = "";
                int enchantLevel = 0;
                Enchantment ench = null;

                if (fConfig.getString(i + ".id").equalsIgnoreCase("%2147483647%")) {
                    is[i] = new ItemStack(Material.AIR);
                } else {
                    // The casts need stored integer values; dur is narrowed back to a short, the
                    // type getDurability returned when it was saved.
                    amount = (Integer) fConfig.get(i + ".amount");
                    dur = (Integer) fConfig.get(i + ".dur");
                    // The stored id is the enum name written from getType().toString(), which
                    // Material.getMaterial resolves back to a material.
                    ItemStack item = new ItemStack(Material.getMaterial(fConfig.getString(i + ".id")));
                    item.setDurability((short) dur);
                    item.setAmount(amount);
                    ItemMeta im = item.getItemMeta();
                    // A missing name is absorbed by the catch; a stored name equal to %noname% in
                    // any letter case counts as no name.
                    try {
                        name = (String) fConfig.get(i + ".name");
                        if (!name.equalsIgnoreCase("%noname%")) {
                            im.setDisplayName((String) fConfig.get(i + ".name"));
                        }
                    } catch (NullPointerException e) {

                    }

                    // Only list values become lore; the %nolore% marker is a string, so it fails
                    // the instanceof check.
                    if (fConfig.get(i + ".lore") instanceof List && !fConfig.get(i + ".lore").equals("%nolore%")) {
                        lore = fConfig.getStringList(i + ".lore");
                        im.setLore(lore);
                    }

                    // Reads enchantmentSize entries back by index, from 0 to size minus 1,
                    // matching the layout the parse step writes.
                    Map<Enchantment, Integer> enchants = new HashMap<>();
                    if (fConfig.getBoolean(i + ".hasEnchantments")) {
                        if (fConfig.getInt(i + ".enchantmentSize") > 0) {
                            for (int j = 0; j < fConfig.getInt(i + ".enchantmentSize"); j++) {
                                enchantName = fConfig.getString(i + ".enchantments." + j + ".name");
                                enchantLevel = fConfig.getInt(i + ".enchantments." + j + ".level");
                                ench = Enchantment.getByName(enchantName);
                                enchants.put(ench, enchantLevel);
                            }
                        }
                    }
                    item.addUnsafeEnchantments(enchants);

                    // setItemMeta applies the meta read before any enchantments were added, so the
                    // enchantments are added to the stack again afterwards.
                    item.setItemMeta(im);
                    is[i] = item;
                    is[i].addUnsafeEnchantments(enchants);
                }
            }

            // The armor loop always reads four slots, ARMOR_0 to ARMOR_3.
            for (i = 0; i < 4; i++) {
                int amount = 0;
                String name = "";
                int dur = 0;
                List<String> lore = new ArrayList<>();
                String enchantName = "";
                int enchantLevel = 0;
                Enchantment ench = null;
                try {
                    // The empty-slot marker, AIR or a non-string id gives an empty armor piece; a
                    // missing id makes equals throw, which the catch turns into AIR as well.
                    if (fConfig.get("ARMOR_" + i + ".id").equals("%2147483647%") || fConfig.get("ARMOR_" + i + ".id").equals("AIR") || !(fConfig.get("ARMOR_" + i + ".id") instanceof String)) {
                        armor[i] = new ItemStack(Material.AIR);
                    } else {
                        amount = (Integer) fConfig.get("ARMOR_" + i + ".amount");
                        dur = (Integer) fConfig.get("ARMOR_" + i + ".dur");
                        ItemStack item = new ItemStack(Material.getMaterial(fConfig.getString("ARMOR_" + i + ".id")));
                        item.setDurability((short) dur);
                        item.setAmount(amount);
                        ItemMeta im = item.getItemMeta();

                        try {
                            name = (String) fConfig.get("ARMOR_" + i + ".name");
                            if (!name.equalsIgnoreCase("%noname%")) {
                                im.setDisplayName((String) fConfig.get("ARMOR_" + i + ".name"));
                            }
                        } catch (NullPointerException e) {

                        }

                        if (fConfig.get("ARMOR_" + i + ".lore") instanceof List && !fConfig.get("ARMOR_" + i + ".lore").equals("%nolore%")) {
                            lore = fConfig.getStringList("ARMOR_" + i + ".lore");
                            im.setLore(lore);
                        }

                        Map<Enchantment, Integer> enchants = new HashMap<>();
                        if (fConfig.getBoolean("ARMOR_" + i + ".hasEnchantments")) {
                            if (fConfig.getInt("ARMOR_" + i + ".enchantmentSize") > 0) {
                                for (int j = 0; j < fConfig.getInt("ARMOR_" + i + ".enchantmentSize"); j++) {
                                    enchantName = fConfig.getString("ARMOR_" + i + ".enchantments." + j + ".name");
                                    enchantLevel = fConfig.getInt("ARMOR_" + i + ".enchantments." + j + ".level");
                                    ench = Enchantment.getByName(enchantName);
                                    enchants.put(ench, enchantLevel);
                                }
                            }
                        }
                        item.addUnsafeEnchantments(enchants);

                        item.setItemMeta(im);
                        armor[i] = item;
                        armor[i].addUnsafeEnchantments(enchants);
                    }
                } catch (NullPointerException exe) {
                    // Any null met while rebuilding a piece, such as a missing amount, leaves that
                    // armor slot as AIR instead of ending the load.
                    armor[i] = new ItemStack(Material.AIR);
                }
            }
        }
        inv.setArmorContents(armor);
        inv.setContents(is);
        return inv;
    }

    /**
     * Uses the same per-slot layout as parsePlayerInventory, but writes no ARMOR_ sections.
     */
    public void parseInventory(String fileLocation, String fileName, Inventory inv) {   //Just for a generic inventory
        File f = new File("plugins" + File.separator + pluginName + File.separator + fileLocation, fileName);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
            }
        }

        // The false argument grants write permission to all users, not only the owner.
        f.setWritable(true, false);

        // As in the player version, keys from earlier saves remain, and each slot's keys are
        // overwritten in turn.
        FileConfiguration fConfig = YamlConfiguration.loadConfiguration(f);
        try {
            fConfig.save(f);
        } catch (IOException e) {

        }

        int i = 0;
        for (ItemStack is : inv.getContents()) {
            try {
                fConfig.set(i + ".id", is.getType().toString());
            } catch (NullPointerException e) {
                fConfig.set(i + ".id", "%2147483647%");
            }

            try {
                fConfig.set(i + ".amount", is.getAmount());
            } catch (NullPointerException e) {
                fConfig.set(i + ".amount", 0);
            }
            try {
                fConfig.set(i + ".dur", is.getDurability());
            } catch (NullPointerException e) {
                fConfig.set(i + ".dur", 0);
            }
            try {
                is.getItemMeta().getDisplayName();
                is.getItemMeta().hasDisplayName();
                String dn = is.getItemMeta().getDisplayName().toString();
                fConfig.set(i + ".name", dn);
            } catch (NullPointerException e) {
                fConfig.set(i + ".name", "%noname%");
            }
            try {
                is.getItemMeta().getLore();
                is.getItemMeta().hasLore();
                List<String> lore1 = is.getItemMeta().getLore();
                for (int x = 0; x < lore1.size(); x++) {
                    lore1.set(x, lore1.get(x));
                }
                fConfig.set(i + ".lore", lore1);
            } catch (NullPointerException e) {
                fConfig.set(i + ".lore", "%nolore%");
            }
            try {
                is.getItemMeta().getEnchants();
                is.getItemMeta().hasEnchants();
                Map<Enchantment, Integer> enchants1 = is.getEnchantments();
                Iterator it = enchants1.entrySet().iterator();
                int j = 0;
                fConfig.set(i + ".hasEnchantments", true);
                fConfig.set(i + ".enchantmentSize", 0);
                fConfig.set(i + ".enchantments", null);
                while (it.hasNext()) {
                    fConfig.set(i + ".enchantmentSize", j + 1);
                    Map.Entry pairs = (Map.Entry) it.next();
                    Enchantment ench = (Enchantment) pairs.getKey();
                    fConfig.set(i + ".enchantments." + j + ".name", ench.getName());
                    fConfig.set(i + ".enchantments." + j + ".level", pairs.getValue());
                    j++;
                }
            } catch (NullPointerException e) {
                fConfig.set(i + ".hasEnchantments", false);
                fConfig.set(i + ".enchantmentSize", 0);
                fConfig.set(i + ".enchantments", "%noenchants%");
            }
            i++;
        }

        try {
            // This single save writes all slots; an IOException from it is thrown on to the caller.
            fConfig.save(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    /**
     * Rebuilds inv from a file written by parseInventory, reading one entry for each slot below
     * inv.getSize(), and returns that same object.
     */
    public Inventory unparseInventory(String fileLocation, String fileName, Inventory inv) {

        ItemStack[] is = new ItemStack[inv.getSize()];
        int i = 0;
        File f = new File("plugins" + File.separator + pluginName + File.separator + fileLocation, fileName);
        // Without the file the array stays all null, and setContents empties every slot.
        if (f.exists()) {
            FileConfiguration fConfig = YamlConfiguration.loadConfiguration(f);
            for (i = 0; i < inv.getSize(); i++) {
                int amount = 0;
                String name = "";
                int dur = 0;
                List<String> lore = new ArrayList<>();
                String enchantName = "";
                int enchantLevel = 0;
                Enchantment ench = null;

                // Throws if the file has fewer slot entries than this inventory has slots, because
                // getString then returns null.
                if (fConfig.getString(i + ".id").equalsIgnoreCase("%2147483647%")) {
                    is[i] = new ItemStack(Material.AIR);
                } else {
                    // The file must hold integers here; dur is narrowed to a short below.
                    amount = (Integer) fConfig.get(i + ".amount");
                    dur = (Integer) fConfig.get(i + ".dur");
                    ItemStack item = new ItemStack(Material.getMaterial(fConfig.getString(i + ".id")));
                    item.setDurability((short) dur);
                    item.setAmount(amount);
                    ItemMeta im = item.getItemMeta();

                    // A missing name is absorbed by the catch; a name equal to %noname% in any
                    // letter case is skipped.
                    try {
                        name = (String) fConfig.get(i + ".name");
                        if (!name.equalsIgnoreCase("%noname%")) {
                            im.setDisplayName((String) fConfig.get(i + ".name"));
                        }
                    } catch (NullPointerException e) {

                    }

                    if (fConfig.get(i + ".lore") instanceof List && !fConfig.get(i + ".lore").equals("%nolore%")) {
                        lore = fConfig.getStringList(i + ".lore");
                        im.setLore(lore);
                    }

                    // Enchantments are read by index up to enchantmentSize, as the parse step
                    // writes them.
                    Map<Enchantment, Integer> enchants = new HashMap<>();
                    if (fConfig.getBoolean(i + ".hasEnchantments")) {
                        if (fConfig.getInt(i + ".enchantmentSize") > 0) {
                            for (int j = 0; j < fConfig.getInt(i + ".enchantmentSize"); j++) {
                                enchantName = fConfig.getString(i + ".enchantments." + j + ".name");
                                enchantLevel = fConfig.getInt(i + ".enchantments." + j + ".level");
                                ench = Enchantment.getByName(enchantName);
                                enchants.put(ench, enchantLevel);
                            }
                        }
                    }
                    item.addUnsafeEnchantments(enchants);

                    // The meta was read before the enchantments were added, so they are applied to
                    // the stack again after it is set.
                    item.setItemMeta(im);
                    is[i] = item;
                    is[i].addUnsafeEnchantments(enchants);
                }
            }
        }
        inv.setContents(is);
        return inv;
    }
}
