// Stand-in of the Bukkit API: a configuration read from and written to YAML.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (Exception e) {
            // A missing or unreadable file leaves the configuration empty.
        }
        return config;
    }
}
