// Stands in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;

public final class Player {
    private final BlockPos position;
    private boolean sleeping;

    public Player(BlockPos position) { this.position = position; }
    public BlockPos blockPosition() { return position; }
    public boolean isSleeping() { return sleeping; }
    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }
}
