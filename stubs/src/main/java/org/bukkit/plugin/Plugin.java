// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();
}
