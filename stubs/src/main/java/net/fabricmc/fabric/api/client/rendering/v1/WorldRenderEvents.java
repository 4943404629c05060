package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's WorldRenderEvents. */
public class WorldRenderEvents {
    /**
     * Only LAST here, though Fabric API has more render stages.
     */
    public static final Event<Last> LAST = new Event<>();

    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
