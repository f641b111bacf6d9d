// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    World getWorld(String name);

    BukkitScheduler getScheduler();
}
