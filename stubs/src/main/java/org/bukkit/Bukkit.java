// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server running) {
        // Unlike Bukkit, a second call replaces the server.
        server = running;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
