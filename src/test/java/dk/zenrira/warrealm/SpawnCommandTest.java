/*
 * Checks WRspawn as an operator's command that copies a template world folder into a new realm
 * after a delay, and the messages it sends when it refuses. The first test puts a marker file in
 * the template folder, spawns a copy, counts ticks until it loads, then joins and leaves it to see
 * that the realm works and items come back. The second sends one unpermitted and several malformed
 * spawn commands and checks that no world or folder was made and the main world was left alone.
 */
package dk.zenrira.warrealm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dk.zenrira.warrealm.storage.WarRealms;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SpawnCommandTest extends ServerTest {

    @Test
    void spawnCopiesTemplateIntoJoinableRealm() throws Exception {
        // The template_sand folder already exists because enabling the plug-in loaded that world,
        // and createWorld makes the folder and its uid.dat.
        Files.writeString(Path.of("template_sand", "map.txt"), "sand dunes");
        Player alex = playerWithItems("Alex");
        server.console("op Alex");
        server.as("Alex", "WRspawn small sand arena");
        for (int tick = 1; tick < 100; tick++) {
            server.tick();
        }
        // After 99 ticks the realm must still be missing and the next tick must load it, which
        // pins the delay to exactly 100 ticks.
        assertNull(Bukkit.getWorld("arena"));
        server.tick();

        assertEquals("arena", Bukkit.getWorld("arena").getName());
        assertEquals("sand dunes", Files.readString(Path.of("arena", "map.txt")));
        // The copy needs its own id: an equal one in uid.dat would make createWorld refuse it as a
        // duplicate and return null.
        assertNotEquals(Files.readString(Path.of("template_sand", "uid.dat")), Files.readString(Path.of("arena", "uid.dat")));
        assertSame(Bukkit.getWorld("template_sand"), WarRealms.warRealms.get("template_sand").world);
        server.as("Alex", "WRjoin arena");
        assertEquals("arena 1.0, 69.0, 1.0", alex.getLocation().toString());
        server.as("Alex", "WRleave");
        assertHasOwnItems(alex);
        assertEquals("world", alex.getWorld().getName());
    }

    @Test
    void spawnRefusesWithoutPermissionOrRightArguments() {
        server.connect("Alex");
        server.as("Alex", "WRspawn small sand arena");
        server.console("op Alex");
        server.as("Alex", "WRspawn small sand");
        server.as("Alex", "WRspawn big sand arena");
        server.as("Alex", "WRspawn small sand world");
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
        }

        String output = output();
        assertTrue(output.contains("[Alex] You are not allowed to spawn worlds"));
        assertTrue(output.contains("[Alex] You are missing arguments. No world was made."));
        assertTrue(output.contains("[Alex] Your Arguments are invalid, no world was made :( "));
        assertNull(Bukkit.getWorld("arena"));
        assertFalse(Files.exists(Path.of("arena")));
        assertTrue(Files.exists(Path.of("world", "uid.dat")));
    }
}
