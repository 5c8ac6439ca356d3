// Stands in for Minecraft's ServerLevel, all of it loaded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class ServerLevel {
    private static final BlockState AIR = new BlockState(new Block(0), 0, false);

    private final List<Player> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, Object> entities = new HashMap<>();
    private long clockTime;

    public long getOverworldClockTime() { return clockTime; }
    public void setOverworldClockTime(long clockTime) { this.clockTime = clockTime; }
    public List<Player> players() { return players; }
    public boolean isLoaded(BlockPos pos) { return true; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, AIR); }
    public void setBlock(BlockPos pos, Block block, int age) { states.put(pos, new BlockState(block, age, false)); }
    public Object getBlockEntity(BlockPos pos) { return entities.get(pos); }

    public void setBlockEntity(BlockPos pos, Object entity) {
        states.put(pos, new BlockState(new Block(0), 0, true));
        entities.put(pos, entity);
    }
}
