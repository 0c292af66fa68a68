/*
 * Runs the plug-in's features against the test Server and checks both the messages and the files
 * they leave under plugins/WarRealm. Joining a realm saves the player's items to a per-player YAML
 * file and hands out a fixed kit; leaving, or being banned while inside, gives the own items back
 * at the main spawn, and a failed save keeps them in place. The ban list is one YAML file, read on
 * enable and rewritten on each ban and unban. Realms are looked up in the static
 * WarRealms.warRealms map.
 */
package dk.zenrira.warrealm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dk.zenrira.warrealm.storage.Parser;
import dk.zenrira.warrealm.storage.WarRealms;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class WarRealmJobsTest extends ServerTest {
    /**
     * Relative to the working directory; the plug-in's data folder is plugins/ followed by its
     * plugin.yml name, as Server.loadPlugin sets it.
     */
    private static final File BAN_FILE = new File("plugins/WarRealm/Banned_Players.YML");

    @Test
    void enableLoadsBanListAndRegistersTemplateRealm() throws Exception {
        BAN_FILE.getParentFile().mkdirs();
        // The server from the per-test setup has already enabled with no ban file, so the file is
        // written first and start() boots a new server that reads it.
        Files.writeString(BAN_FILE.toPath(), "Banned Players:\n- Alex\n");
        start();
        server.connect("Alex");
        server.as("Alex", "WRjoin template_sand");
        assertTrue(output().contains("[Alex] You have been banned from using War Realm"));

        assertSame(Bukkit.getWorld("template_sand"), WarRealms.warRealms.get("template_sand").world);
        // worlds() logs each loaded world's doMobSpawning rule, which the plug-in is expected to
        // have turned off for the template realm.
        server.worlds();
        assertTrue(output().contains("template_sand doMobSpawning=false"));
    }

    @Test
    void joinSavesInventoryAndGivesKitInRealm() {
        Player alex = playerWithItems("Alex");
        server.as("Alex", "WRjoin template_sand");

        // Saved keys are the slot index, with armor under ARMOR_ and its index, so the helmet at
        // armor index 3 becomes ARMOR_3; enchantments are numbered under each item.
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/WarRealm/PlayerInventories/Alex.YML"));
        assertEquals("STONE 5", saved.getString("0.id") + " " + saved.getInt("0.amount"));
        assertEquals("Old Blade", saved.getString("1.name"));
        assertEquals(List.of("first line", "second line"), saved.getStringList("1.lore"));
        assertEquals("DAMAGE_ALL 3", saved.getString("1.enchantments.0.name") + " " + saved.getInt("1.enchantments.0.level"));
        assertEquals(12, saved.getInt("2.amount"));
        assertEquals("IRON_HELMET", saved.getString("ARMOR_3.id"));

        ItemStack[] contents = alex.getInventory().getContents();
        assertEquals(Material.BOW, contents[0].getType());
        assertEquals(1, contents[0].getEnchantments().get(Enchantment.ARROW_INFINITE));
        assertEquals(Material.ARROW, contents[1].getType());
        // Only the bow and arrows are handed out; every later slot must be empty, so no own item
        // stays behind in the realm.
        assertTrue(Stream.of(contents).skip(2).allMatch(item -> item == null));
        assertEquals("[DIAMOND_BOOTS, DIAMOND_LEGGINGS, DIAMOND_CHESTPLATE, DIAMOND_HELMET]",
                Stream.of(alex.getInventory().getArmorContents()).map(ItemStack::getType).toList().toString());
        // The realm spawn 1, 69, 1 differs from the main world's 0, 64, 0, which tells the two
        // apart.
        assertEquals("template_sand 1.0, 69.0, 1.0", alex.getLocation().toString());
    }

    @Test
    void joinKeepsOwnItemsOutsideRealmsAndWhenTheyCannotBeSaved() {
        Player alex = playerWithItems("Alex");
        server.as("Alex", "WRjoin world");
        // A folder at the save file's path makes saving fail; the join then goes through
        // Server.console, which catches and logs a RuntimeException, so the test goes on to check
        // that Alex kept his items and his place.
        new File("plugins/WarRealm/PlayerInventories/Alex.YML").mkdirs();
        server.console("as Alex WRjoin template_sand");

        assertHasOwnItems(alex);
        assertEquals("world 0.0, 64.0, 0.0", alex.getLocation().toString());
    }

    @Test
    void leaveGivesItemsBackAtMainSpawn() {
        Player alex = playerWithItems("Alex");
        server.as("Alex", "WRjoin template_sand");
        server.as("Alex", "WRleave");

        assertHasOwnItems(alex);
        assertEquals("world 0.0, 64.0, 0.0", alex.getLocation().toString());
    }

    @Test
    void banAndUnbanKeepFileAndBanMovesPlayerOutOfRealm() throws Exception {
        server.console("WRban Steve");
        assertTrue(Files.readString(BAN_FILE.toPath()).contains("Steve"));
        // Lower-case steve is expected to remove Steve, so unban must match names without regard
        // to case.
        server.console("WRunban steve");
        assertFalse(Files.readString(BAN_FILE.toPath()).contains("Steve"));

        Player alex = playerWithItems("Alex");
        server.as("Alex", "WRjoin template_sand");
        // Banning while Alex is inside a realm must also give his items back and move him to the
        // main spawn.
        server.console("WRban alex");
        assertHasOwnItems(alex);
        assertEquals("world 0.0, 64.0, 0.0", alex.getLocation().toString());
        server.as("Alex", "WRjoin template_sand");
        assertTrue(output().contains("[Alex] You have been banned from using War Realm"));
    }

    @Test
    void deathInRealmRespawnsAtRealmSpawnPoint() {
        Player alex = server.connect("Alex");
        Player bob = server.connect("Bob");
        server.as("Alex", "WRjoin template_sand");
        // Bob dies outside any realm and keeps the main spawn that Server.kill offers in the
        // respawn event; only Alex's respawn is moved to one of the realm's spawn points.
        server.kill("Alex");
        server.kill("Bob");

        assertTrue(WarRealms.warRealms.get("template_sand").spawnPoints.contains(alex.getLocation()));
        assertEquals("world 0.0, 64.0, 0.0", bob.getLocation().toString());
    }

    @Test
    void genericInventoryRoundTrip() {
        Inventory chest = new Inventory(9);
        ItemStack stone = new ItemStack(Material.STONE);
        ItemMeta meta = stone.getItemMeta();
        meta.setDisplayName("Marker");
        stone.setItemMeta(meta);
        stone.addEnchantment(Enchantment.DURABILITY, 2);
        ItemStack arrows = new ItemStack(Material.ARROW);
        arrows.setAmount(7);
        // Slot 0 is null so the round trip also checks that an empty slot comes back empty instead
        // of later items shifting down.
        chest.setContents(new ItemStack[] {null, stone, arrows});
        Parser parser = WarRealmPlugin.getPlugin().parser;
        parser.parseInventory("Chests", "chest.YML", chest);

        ItemStack[] restored = parser.unparseInventory("Chests", "chest.YML", new Inventory(9)).getContents();
        assertEquals(null, restored[0]);
        assertEquals("STONE Marker {DURABILITY=2}", restored[1].getType() + " " + restored[1].getItemMeta().getDisplayName() + " " + restored[1].getEnchantments());
        assertEquals("ARROW 7", restored[2].getType() + " " + restored[2].getAmount());
        // As in the join test, a folder at the file's path makes the write fail, here surfacing as
        // an UncheckedIOException.
        new File("plugins/WarRealm/Chests/blocked.YML").mkdirs();
        assertThrows(UncheckedIOException.class, () -> parser.parseInventory("Chests", "blocked.YML", chest));
    }

    @Test
    void commandsRefuseWhatTheCodeChecks() {
        server.connect("Alex");
        Player bob = server.connect("Bob");
        server.console("WRjoin template_sand");
        server.as("Alex", "WRjoin");
        server.as("Alex", "WRjoin nowhere");
        server.console("WRban Bob");
        server.as("Bob", "WRjoin template_sand");
        // Bob was banned two lines earlier, so his join is refused; Alex's first join here
        // succeeds and the repeat is refused because he is already inside.
        server.as("Alex", "WRjoin template_sand");
        server.as("Alex", "WRjoin template_sand");
        server.console("WRleave");
        server.console("WRban");
        server.console("WRunban");

        String output = output();
        assertTrue(output.contains("[CONSOLE] Im sorry, The console can't join Realms."));
        assertTrue(output.contains("[Alex] Missing arguments. correct use: /WRJoin [World]"));
        assertTrue(output.contains("[Alex] Missing World, please use a existing world"));
        assertTrue(output.contains("[Bob] You have been banned from using War Realm"));
        assertTrue(output.contains("[Alex] You cannot join a realm, if you are already inside a realm."));
        assertTrue(output.contains("[CONSOLE] Im sorry, The console can't leave Realms."));
        assertTrue(output.contains("[CONSOLE] You are missing arguments, correct use is /WRban [USER]"));
        assertTrue(output.contains("[CONSOLE] Missing arguments, correct use is /WRunban [USER]"));
        // The refused join left Bob in the main world.
        assertEquals("world", bob.getWorld().getName());
    }
}
