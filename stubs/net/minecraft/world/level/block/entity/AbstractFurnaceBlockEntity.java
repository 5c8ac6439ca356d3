// Stands in for Minecraft's AbstractFurnaceBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity {
    private long cookingProgress;

    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        furnace.cookingProgress++;
    }

    public long getCookingProgress() { return cookingProgress; }
}
