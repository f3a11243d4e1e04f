// Stand-in for the Bukkit API's org.bukkit.block.Block: a block at a position whose state is a
// sign (or null for a block that holds none).
package org.bukkit.block;

import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private final Sign state;

    public Block(World world, int x, int y, int z, Sign state) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.state = state;
    }

    public Sign getState() {
        return state;
    }

    @Override
    public String toString() {
        return world.getName() + " (" + x + ", " + y + ", " + z + ")";
    }
}
