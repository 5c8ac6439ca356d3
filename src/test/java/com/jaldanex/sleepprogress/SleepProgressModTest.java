package com.jaldanex.sleepprogress;

import static example.SleepProgressExample.sleepThrough;
import static org.junit.jupiter.api.Assertions.assertEquals;

import example.SleepProgressExample;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SleepProgressModTest {
    private final ServerLevel level = new ServerLevel();

    {
        level.players().add(new Player(new BlockPos(0, 64, 0)));
    }

    @BeforeAll
    static void load() throws Exception {
        SleepProgressExample.load();
    }

    @Test
    void loadsTheEntrypointAndRegistersItsHandler() {
        assertEquals(1, ServerTickEvents.END_LEVEL_TICK.size());
    }

    @Test
    void furnacesInRangeCookEachSkippedTickUpToADay() {
        AbstractFurnaceBlockEntity[] furnaces = {furnace(48, 88, 48), furnace(-48, 40, -48), furnace(49, 64, 0),
                furnace(-49, 64, 0), furnace(0, 89, 0), furnace(0, 39, 0), furnace(0, 64, 49), furnace(0, 64, -49)};
        sleepThrough(level, 30_000L);
        for (int i = 0; i < furnaces.length; i++) {
            assertEquals(i < 2 ? 24_000L : 0L, furnaces[i].getCookingProgress());
        }
    }

    @Test
    void growablesGetPoissonRandomTicksUntilFullyGrown() {
        put(1, new CropBlock(), 6);
        put(2, new SaplingBlock(), 0);
        put(3, new SugarCaneBlock(), 0);
        put(4, new Block(1), 0);
        sleepThrough(level, 24_000L);

        // 17.6 random ticks a block on average: odds of fewer are below 1e-7.
        assertEquals(7, age(1));
        assertEquals(1, age(2));
        assertEquals(1, age(3));
        assertEquals(0, age(4));
    }

    @Test
    void appliesNothingWithoutAJumpOfMoreThanTwentyTicksWhileAsleep() {
        var furnace = furnace(1, 64, 0);
        sleepThrough(level, 0L);
        SleepProgressExample.tick(level, 5_000L);
        sleepThrough(level, 19L);
        assertEquals(0L, furnace.getCookingProgress());
        sleepThrough(level, 20L);
        assertEquals(20L, furnace.getCookingProgress());
    }

    private AbstractFurnaceBlockEntity furnace(int x, int y, int z) {
        var furnace = new AbstractFurnaceBlockEntity() { };
        level.setBlockEntity(new BlockPos(x, y, z), furnace);
        return furnace;
    }

    private void put(int z, Block block, int age) {
        level.setBlock(new BlockPos(0, 64, z), block, age);
    }

    private int age(int z) {
        return level.getBlockState(new BlockPos(0, 64, z)).age();
    }

    // The mod knows it by its class name.
    private static final class SugarCaneBlock extends Block {
        SugarCaneBlock() { super(1); }
    }
}
