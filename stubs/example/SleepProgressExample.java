// The host's part, not the mod's: Fabric Loader's start, then a server's ticks through a skipped night.
package example;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

public final class SleepProgressExample {
    public static void main(String[] args) throws Exception {
        load();
        ServerLevel level = new ServerLevel();
        level.players().add(new Player(new BlockPos(0, 64, 0)));
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity() { };
        level.setBlockEntity(new BlockPos(3, 64, 0), furnace);
        BlockPos crop = new BlockPos(0, 64, 3);
        level.setBlock(crop, new CropBlock(), 0);
        sleepThrough(level, 12_000L);
        System.out.println("Furnace cooked " + furnace.getCookingProgress() + " ticks; crop at age " + level.getBlockState(crop).age() + " of 7.");
    }

    public static ModInitializer load() throws Exception {
        String json = new String(ClassLoader.getSystemResourceAsStream("fabric.mod.json").readAllBytes());
        var mod = (ModInitializer) Class.forName(json.split("\"main\"")[1].split("\"")[1]).getDeclaredConstructor().newInstance();
        mod.onInitialize();
        return mod;
    }

    // The clock moves a tick, plus any skipped ones; then the level's tick ends.
    public static void tick(ServerLevel level, long skipped) {
        level.setOverworldClockTime(level.getOverworldClockTime() + 1L + skipped);
        ServerTickEvents.END_LEVEL_TICK.forEach(listener -> listener.accept(level));
    }

    // The players sleep a tick; then the night is skipped as they wake.
    public static void sleepThrough(ServerLevel level, long skipped) {
        level.players().forEach(player -> player.setSleeping(true));
        tick(level, 0L);
        level.players().forEach(player -> player.setSleeping(false));
        tick(level, skipped);
    }
}
