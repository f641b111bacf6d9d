// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit;

public enum DyeColor {
    GREEN(13), YELLOW(4), ORANGE(1), RED(14);

    private final byte data;

    DyeColor(int data) {
        this.data = (byte) data;
    }

    /** The data value that gives a block of stained clay this colour. */
    public byte getData() {
        return data;
    }
}
