package com.jaldanex.sleepprogress;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SleepProgressMod implements ModInitializer {
    private static final int HORIZONTAL_RADIUS = 48;
    private static final int VERTICAL_RADIUS = 24;
    private static final long MIN_SLEEP_JUMP = 20L;
    private static final long MAX_ADVANCE_TICKS = 24_000L;
    private static final int RANDOM_TICK_SPEED = 3;
    private static final double BLOCKS_PER_SECTION = 16.0 * 16.0 * 16.0;

    private static final Map<ServerLevel, SleepState> STATES = new WeakHashMap<>();

    @Override
    public void onInitialize() {
        ServerTickEvents.END_LEVEL_TICK.register(SleepProgressMod::onEndLevelTick);
        System.out.println("[Sleep Progress] Loaded for Minecraft 26.2.");
    }

    private static void onEndLevelTick(ServerLevel level) {
        long dayTime = level.getOverworldClockTime();
        SleepState state = STATES.computeIfAbsent(level, ignored -> new SleepState(dayTime));
        long elapsedTicks = dayTime - state.lastDayTime;

        Player sleepingPlayer = null;
        for (Player player : level.players()) {
            if (player.isSleeping()) {
                sleepingPlayer = player;
                break;
            }
        }

        if (!state.sleepActive && sleepingPlayer != null) {
            state.sleepActive = true;
            state.sleepCenter = sleepingPlayer.blockPosition().immutable();
        }

        // A clock jump while someone was sleeping means the night was skipped.
        if (state.sleepActive && state.sleepCenter != null && elapsedTicks > MIN_SLEEP_JUMP) {
            long advance = Math.min(MAX_ADVANCE_TICKS, Math.max(0L, elapsedTicks - 1L));
            if (advance > 0L) {
                applySkippedTime(level, state.sleepCenter, advance);
                System.out.println("[Sleep Progress] Applied " + advance + " skipped ticks around " + state.sleepCenter.toShortString() + ".");
            }
            state.sleepActive = false;
            state.sleepCenter = null;
        } else if (state.sleepActive && sleepingPlayer == null) {
            state.sleepActive = false;
            state.sleepCenter = null;
        }

        state.lastDayTime = dayTime;
    }

    private static void applySkippedTime(ServerLevel level, BlockPos center, long advance) {
        int minX = center.getX() - HORIZONTAL_RADIUS;
        int maxX = center.getX() + HORIZONTAL_RADIUS;
        int minY = center.getY() - VERTICAL_RADIUS;
        int maxY = center.getY() + VERTICAL_RADIUS;
        int minZ = center.getZ() - HORIZONTAL_RADIUS;
        int maxZ = center.getZ() + HORIZONTAL_RADIUS;

        RandomSource random = RandomSource.create();
        // Each tick picks RANDOM_TICK_SPEED random blocks per section, so this is the mean random ticks per block.
        double expectedTicksPerBlock = advance * RANDOM_TICK_SPEED / BLOCKS_PER_SECTION;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    mutablePos.set(x, y, z);
                    if (!level.isLoaded(mutablePos)) {
                        continue;
                    }

                    BlockState state = level.getBlockState(mutablePos);
                    if (state.hasBlockEntity() && level.getBlockEntity(mutablePos) instanceof AbstractFurnaceBlockEntity furnace) {
                        advanceFurnace(level, mutablePos.immutable(), furnace, advance);
                        state = level.getBlockState(mutablePos);
                    }

                    if (isSupportedGrowable(state.getBlock())) {
                        advanceGrowable(level, mutablePos.immutable(), random, expectedTicksPerBlock);
                    }
                }
            }
        }
    }

    private static boolean isSupportedGrowable(Block block) {
        // Other growable blocks are matched by their exact class name.
        return block instanceof CropBlock || block instanceof SaplingBlock
                || switch (block.getClass().getSimpleName()) {
                    case "StemBlock", "NetherWartBlock", "CocoaBlock", "SugarCaneBlock",
                            "CactusBlock", "BambooStalkBlock", "SweetBerryBushBlock",
                            "PitcherCropBlock", "BambooSaplingBlock" -> true;
                    default -> false;
                };
    }

    private static void advanceGrowable(ServerLevel level, BlockPos pos, RandomSource random, double expectedTicks) {
        int ticks = samplePoisson(random, expectedTicks);
        for (int i = 0; i < ticks; i++) {
            BlockState state = level.getBlockState(pos);
            if (!isSupportedGrowable(state.getBlock()) || !state.isRandomlyTicking()) {
                break;
            }
            state.randomTick(level, pos, random);
        }
    }

    // Draws a Poisson-distributed count by multiplying uniform samples until they fall below e^-mean.
    private static int samplePoisson(RandomSource random, double expectedTicks) {
        if (expectedTicks <= 0.0D) {
            return 0;
        }

        double limit = Math.exp(-expectedTicks);
        int count = 0;
        double product = 1.0D;

        do {
            count++;
            product *= random.nextDouble();
        } while (product > limit);

        return count - 1;
    }

    private static void advanceFurnace(ServerLevel level, BlockPos pos, AbstractFurnaceBlockEntity furnace, long advance) {
        for (long tick = 0L; tick < advance; tick++) {
            BlockState state = level.getBlockState(pos);
            AbstractFurnaceBlockEntity.serverTick(level, pos, state, furnace);
        }
    }

    private static final class SleepState {
        private long lastDayTime;
        private boolean sleepActive;
        private BlockPos sleepCenter;

        private SleepState(long lastDayTime) {
            this.lastDayTime = lastDayTime;
        }
    }
}
