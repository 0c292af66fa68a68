/*
 * Keeps an in-memory list of banned player names and mirrors it to Banned_Players.YML in the
 * plugin's data folder, under the key "Banned Players". Each ban or unban rewrites the whole file
 * from the list, and loadFromFile appends the stored names to whatever the list already holds.
 * Names are matched without regard to case.
 */
package dk.zenrira.warrealm.storage;

import dk.zenrira.warrealm.WarRealmPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BannedPlayers {

    List<String> bannedPlayers = new ArrayList<String>();

    /**
     * Duplicates are kept: banning a name twice and then unbanning it once leaves one entry, so
     * isBanned still returns true.
     */
    public void banPlayer (String name) {
        bannedPlayers.add(name);
        saveToFile();
    }

    public void unbanPlayer (String name) {
        bannedPlayers.stream().filter(name::equalsIgnoreCase).findFirst().ifPresent(bannedPlayers::remove);
        saveToFile();
    }

    public boolean isBanned (String name) {
        return bannedPlayers.stream().anyMatch(name::equalsIgnoreCase);
    }

    public void saveToFile () {
        FileConfiguration config = new YamlConfiguration();
        config.set("Banned Players", bannedPlayers);
        try {
            config.save(new File(WarRealmPlugin.getPlugin().getDataFolder(), "Banned_Players.YML"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadFromFile() {
        FileConfiguration config = new YamlConfiguration();
        File configFile = new File(WarRealmPlugin.getPlugin().getDataFolder(), "Banned_Players.YML");

        // With no file, the list is left as it is.
        if (!configFile.exists()) return;

        try {
            config.load(configFile);
            // Names are appended rather than replacing the list, so calling this twice doubles
            // every entry.
            List<String> bannedPlayers = config.getStringList("Banned Players");
            for (String playerName : bannedPlayers) {
                this.bannedPlayers.add(playerName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
