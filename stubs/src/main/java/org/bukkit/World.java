// Stand-in of the Bukkit API: a loaded world, its id, spawn and game rules.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class World {
    final String name;
    final UUID uid;
    final Map<String, String> gameRules = new TreeMap<>();

    World(String name, UUID uid) {
        this.name = name;
        this.uid = uid;
        gameRules.put("doMobSpawning", "true");
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }
}
