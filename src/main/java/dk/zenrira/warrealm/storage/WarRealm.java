/*
 * Holds a world and twelve fixed spawn points in it, and hands out one of them at random. Building
 * a realm also sets the world's doMobSpawning game rule to false.
 */
package dk.zenrira.warrealm.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;

public class WarRealm {

    public List<Location> spawnPoints = new ArrayList<>();

    public final World world;

    private Random random = new Random();

    public WarRealm (World world) {
        this.world = world;
        spawnPoints.add(new Location(world, 1, 76, 39));
        spawnPoints.add(new Location(world, 2, 69, 2));
        spawnPoints.add(new Location(world, 1, 75, 89));
        spawnPoints.add(new Location(world, 68, 76, 2));
        spawnPoints.add(new Location(world, 121, 78, 41));
        spawnPoints.add(new Location(world, 92, 101, 91));
        spawnPoints.add(new Location(world, 68, 101, 69));
        spawnPoints.add(new Location(world, 45, 101, 91));
        spawnPoints.add(new Location(world, 121, 78, 112));
        spawnPoints.add(new Location(world, 70, 66, 118));
        spawnPoints.add(new Location(world, 48, 64, 126));
        spawnPoints.add(new Location(world, 34, 80, 123));
        
        world.setGameRuleValue("doMobSpawning", "false");
    }

    /**
     * Needs a non-empty spawnPoints list, since nextInt(0) throws. Returns the stored Location
     * instance itself, so a caller that changes it also changes that spawn point.
     */
    public Location getRandomLocation () {
        int spawnPointNumber = random.nextInt(spawnPoints.size());
        return spawnPoints.get(spawnPointNumber);
    }

}
