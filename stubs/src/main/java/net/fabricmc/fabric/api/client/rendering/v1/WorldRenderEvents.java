// Stand-in for Fabric API's WorldRenderEvents; only LAST, fired at the end of world rendering.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>(listeners -> context -> {
        for (Last listener : listeners) {
            listener.onLast(context);
        }
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
