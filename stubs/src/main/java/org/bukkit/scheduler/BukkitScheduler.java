// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs repeating tasks as the server's ticks go by; the server calls tick() once a tick. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** The task runs first after delay ticks, then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + delay, period));
        return tasks.size();
    }

    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextTick <= currentTick) {
                task.nextTick += task.period;
                task.runnable.run();
            }
        }
    }

    private static final class Task {
        final Runnable runnable;
        long nextTick;
        final long period;

        Task(Runnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }
}
