// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Material getType() {
        return type;
    }

    /** Setting a type resets the data value, as a new block starts with none. */
    public void setType(Material type) {
        this.type = type;
        data = 0;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }
}
