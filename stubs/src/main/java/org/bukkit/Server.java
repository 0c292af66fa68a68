// Stand-in of a Bukkit server: keeps worlds and players, loads plug-ins by their plugin.yml and runs console lines on one thread, 20 ticks a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File container;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    private boolean running = true;

    public Server(File container) {
        this.container = container;
        Bukkit.server = this;
        createWorld(new WorldCreator("world"));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        jars = jars == null ? new File[0] : jars;
        Arrays.sort(jars);
        for (File jar : jars) {
            server.loadPlugin(jar);
        }
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    server.input.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            server.input.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        log("Done! Type a command, connect NAME, op, give, as, kill, look, worlds or stop");
        while (server.running) {
            long start = System.currentTimeMillis();
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    static void log(String message) {
        System.out.printf("[%tT INFO]: %s%n", System.currentTimeMillis(), message);
    }

    public void tick() {
        scheduler.tick();
        for (String line; running && (line = input.poll()) != null; ) {
            console(line);
        }
    }

    public JavaPlugin loadPlugin(File jarOrFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(container, "plugins" + File.separator + description.getName()));
        plugins.add(plugin);
        log("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        running = false;
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        String rest = String.join(" ", Arrays.copyOfRange(words, Math.min(2, words.length), words.length));
        try {
            switch (words[0].toLowerCase()) {
                case "" -> { }
                case "stop" -> stop();
                case "connect" -> connect(words[1]);
                case "op" -> player(words[1]).setOp(true);
                case "give" -> give(words[1], Material.getMaterial(words[2].toUpperCase()),
                        words.length > 3 ? Integer.parseInt(words[3]) : 1,
                        words.length > 4 ? String.join(" ", Arrays.copyOfRange(words, 4, words.length)) : null);
                case "as" -> as(words[1], rest);
                case "kill" -> kill(words[1]);
                case "look" -> look(words[1]);
                case "worlds" -> worlds();
                default -> dispatch(console, line);
            }
        } catch (RuntimeException e) {
            log("Could not run '" + line + "': " + e);
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player online named " + name);
        }
        return player;
    }

    public Player connect(String name) {
        Player player = new Player(name, getWorld("world").getSpawnLocation());
        players.put(name.toLowerCase(), player);
        log(name + " joined the game");
        return player;
    }

    public void give(String name, Material material, int amount, String displayName) {
        ItemStack item = new ItemStack(material);
        item.setAmount(amount);
        if (displayName != null) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(displayName);
            item.setItemMeta(meta);
        }
        player(name).getInventory().addItem(item);
    }

    public void as(String name, String line) {
        dispatch(player(name), line);
    }

    public void kill(String name) {
        Player player = player(name);
        pluginManager.callEvent(new PlayerDeathEvent(player));
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, getWorld("world").getSpawnLocation());
        pluginManager.callEvent(respawn);
        player.teleport(respawn.getRespawnLocation());
    }

    public void look(String name) {
        Player player = player(name);
        log(player.getName() + " is in " + player.getLocation());
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            describe("slot " + i, contents[i]);
        }
        String[] pieces = {"boots", "leggings", "chestplate", "helmet"};
        ItemStack[] armor = player.getInventory().getArmorContents();
        for (int i = 0; i < armor.length; i++) {
            describe(pieces[i], armor[i]);
        }
    }

    private static void describe(String place, ItemStack item) {
        if (item != null) {
            ItemMeta meta = item.getItemMeta();
            log(place + ": " + item.getType() + " x" + item.getAmount()
                    + (meta.hasDisplayName() ? " named \"" + meta.getDisplayName() + "\"" : "")
                    + (meta.hasLore() ? " lore " + meta.getLore() : "")
                    + (meta.hasEnchants() ? " enchanted " + meta.getEnchants() : ""));
        }
    }

    public void worlds() {
        for (World world : worlds.values()) {
            log(world.name + " doMobSpawning=" + world.gameRules.get("doMobSpawning"));
        }
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * Exact name match, ignoring case; Bukkit's getPlayer also accepts a unique prefix of an
     * online name, which this stub does not.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /**
     * Only uid.dat is read or written here; Bukkit also loads or generates the level's terrain and
     * other files in that folder.
     */
    public World createWorld(WorldCreator creator) {
        String name = creator.name();
        if (worlds.containsKey(name)) {
            return worlds.get(name);
        }
        File uidFile = new File(new File(container, name), "uid.dat");
        try {
            uidFile.getParentFile().mkdirs();
            UUID uid = uidFile.exists() ? UUID.fromString(Files.readString(uidFile.toPath()).trim()) : UUID.randomUUID();
            Files.writeString(uidFile.toPath(), uid.toString());
            for (World world : worlds.values()) {
                if (world.uid.equals(uid)) {
                    log("World " + name + " is a duplicate of another world and has been prevented from loading");
                    return null;
                }
            }
            World world = new World(name, uid);
            worlds.put(name, world);
            log("Preparing level \"" + name + "\"");
            return world;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The save flag is ignored and nothing is written to disk, whereas Bukkit saves the world when
     * it is true; unlike Bukkit, which never unloads the default world, this stub removes it once
     * no player is in it.
     */
    public boolean unloadWorld(World world, boolean save) {
        for (Player player : players.values()) {
            if (player.getWorld() == world) {
                return false;
            }
        }
        return worlds.remove(world.getName(), world);
    }

    public File getWorldContainer() {
        return container;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
