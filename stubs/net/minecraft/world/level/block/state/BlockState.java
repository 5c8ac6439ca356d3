// Stands in for Minecraft's BlockState: a block at an age.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int age, boolean hasBlockEntity) {
    public Block getBlock() { return block; }
    public boolean isRandomlyTicking() { return age < block.getMaxAge(); }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, block, age + 1);
    }
}
