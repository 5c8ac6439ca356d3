// Stands in for Minecraft's Block, with the age random ticks grow it to.
package net.minecraft.world.level.block;

public class Block {
    private final int maxAge;

    public Block(int maxAge) { this.maxAge = maxAge; }
    public int getMaxAge() { return maxAge; }
}
