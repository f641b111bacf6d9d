// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Keeps each block that has been touched, with the type and data last set on it; all others are air. */
public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        List<Integer> key = Arrays.asList(x, y, z);
        Block block = blocks.get(key);
        if (block == null) {
            block = new Block(this, x, y, z);
            blocks.put(key, block);
        }
        return block;
    }
}
