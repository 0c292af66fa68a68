// Stand-in of the Bukkit API: a plug-in's plugin.yml (name, main, version, commands).
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {
    private final FileConfiguration yml = new FileConfiguration();

    /**
     * Missing name, main or version only give null later; Bukkit rejects such a file here.
     */
    public PluginDescriptionFile(InputStream in) throws IOException, InvalidConfigurationException {
        yml.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getMain() {
        return yml.getString("main");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : new LinkedHashMap<>();
    }
}
