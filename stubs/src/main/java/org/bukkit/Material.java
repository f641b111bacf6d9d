// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, REDSTONE_LAMP_OFF, STAINED_CLAY, REDSTONE
}
