// Stand-in of the Bukkit API: runs tasks after a number of server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long dueTick, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), runnable));
    }

    /**
     * Tasks run only when tick is called; Bukkit's server advances ticks itself.
     */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        tasks.removeIf(task -> task.dueTick <= currentTick && due.add(task));
        due.forEach(task -> task.runnable.run());
    }
}
