/*
 * Each test begins from an empty test-server folder: startInEmptyFolder deletes everything inside
 * it, sends System.out into a buffer and only then starts a Server and loads the plug-in, so the
 * enabling messages are captured too. Subclasses read that buffer through output() and may call
 * start() again to boot a second server over files they prepared. playerWithItems and
 * assertHasOwnItems are a pair: one hands out a fixed set of items, the other checks that exactly
 * that set came back, for tests where the plug-in takes items away and returns them.
 */
package dk.zenrira.warrealm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server in the emptied test server folder (Maven's working directory) with the plug-in from target/classes. */
abstract class ServerTest {
    /**
     * Taken at class loading, before any redirection, so restoreConsole and output() can still
     * reach the real standard output.
     */
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected Server server;

    @BeforeEach
    void startInEmptyFolder() throws Exception {
        Path folder = new File(".").getCanonicalFile().toPath();
        // Fails the test before anything is deleted unless the working directory is the
        // test-server folder, since the next step empties it.
        assertEquals("test-server", folder.getFileName().toString());
        try (Stream<Path> paths = Files.walk(folder)) {
            // Reverse order puts every child before its parent, so each folder is already empty
            // when File.delete reaches it; the root folder itself stays.
            paths.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(folder)).map(Path::toFile).forEach(File::delete);
        }
        System.setOut(new PrintStream(output, true));
        start();
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(CONSOLE);
    }

    /**
     * A second call builds a new Server, whose constructor replaces Bukkit.server, and enables the
     * plug-in again over whatever files are already in the folder.
     */
    protected void start() throws Exception {
        server = new Server(new File("."));
        // toURI turns the code source URL into a File even when the path holds escaped characters.
        server.loadPlugin(new File(WarRealmPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    /** What the server printed since the last call. */
    protected String output() {
        String text = output.toString();
        // Reset so the next call returns only newer text; the echo keeps the log visible in the
        // build output.
        output.reset();
        CONSOLE.print(text);
        return text;
    }

    /** Connects a player holding five stone, a named, lored and enchanted sword, twelve arrows and an iron helmet. */
    protected Player playerWithItems(String name) {
        Player player = server.connect(name);
        // Items go in this order so that stone, sword and arrows are expected in slots 0, 1 and 2,
        // where assertHasOwnItems looks for them.
        server.give(name, Material.STONE, 5, null);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("Old Blade");
        meta.setLore(List.of("first line", "second line"));
        sword.setItemMeta(meta);
        sword.addEnchantment(Enchantment.DAMAGE_ALL, 3);
        player.getInventory().addItem(sword);
        server.give(name, Material.ARROW, 12, null);
        player.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        return player;
    }

    /** Checks that the player holds exactly what playerWithItems gave. */
    protected static void assertHasOwnItems(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        assertEquals("STONE 5", contents[0].getType() + " " + contents[0].getAmount());
        ItemMeta sword = contents[1].getItemMeta();
        assertEquals("DIAMOND_SWORD Old Blade [first line, second line] {DAMAGE_ALL=3}",
                contents[1].getType() + " " + sword.getDisplayName() + " " + sword.getLore() + " " + contents[1].getEnchantments());
        assertEquals("ARROW 12", contents[2].getType() + " " + contents[2].getAmount());
        assertEquals(null, contents[3]);
        ItemStack[] armor = player.getInventory().getArmorContents();
        // Armor is listed as boots, leggings, chestplate, helmet, so the helmet must be the fourth
        // entry.
        assertEquals("[null, null, null, IRON_HELMET]", Stream.of(armor).map(item -> item == null ? null : item.getType()).toList().toString());
    }
}
