// Stand-in for NeoForge's game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** Made anew by the host at each game start. */
    public static IEventBus EVENT_BUS;
}
