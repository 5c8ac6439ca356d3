// Stands in for Fabric API's ServerTickEvents: an event is the list of its listeners.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents extends ArrayList<Consumer<ServerLevel>> {
    public static final ServerTickEvents END_LEVEL_TICK = new ServerTickEvents();

    public void register(Consumer<ServerLevel> listener) { add(listener); }
}
