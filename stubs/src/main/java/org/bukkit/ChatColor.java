// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit;

public enum ChatColor {
    AQUA('b');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
