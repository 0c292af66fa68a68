/*
 * Respawns players who died in a registered war realm world at a random spawn point of that realm.
 * Death events record each player's world by name, and the respawn handler looks that name up in
 * the shared WarRealms map.
 */
package dk.zenrira.warrealm.listeners;

import dk.zenrira.warrealm.storage.WarRealm;
import dk.zenrira.warrealm.storage.WarRealms;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerListeners implements Listener {
    /**
     * Maps a player name to the world name of their latest death; each death overwrites the entry,
     * and entries are never removed.
     */
    Map<String, String> deathPointWorlds = new HashMap<String, String>();

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        deathPointWorlds.put(event.getEntity().getName(), event.getEntity().getLocation().getWorld().getName());
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        String playerName = event.getPlayer().getName();
        // A player with no recorded death, or whose death world is not a key in WarRealms, keeps
        // the respawn location the event already holds.
        if (deathPointWorlds.containsKey(playerName) && WarRealms.warRealms.containsKey(deathPointWorlds.get(playerName))) {
            WarRealm realm = WarRealms.warRealms.get(deathPointWorlds.get(playerName));
            Location loc = realm.getRandomLocation();
            event.setRespawnLocation(loc);
        }
    }
}
