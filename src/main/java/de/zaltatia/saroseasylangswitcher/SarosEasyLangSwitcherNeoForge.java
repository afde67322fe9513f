/*
 * NeoForge builds this client-only class with the mod's event bus. It passes that bus to
 * ClientHandler.init for the mod's client setup.
 */
package de.zaltatia.saroseasylangswitcher;

import de.zaltatia.saroseasylangswitcher.client.ClientHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = SarosEasyLangSwitcherMod.MODID, dist = Dist.CLIENT)
public class SarosEasyLangSwitcherNeoForge {
    public SarosEasyLangSwitcherNeoForge(IEventBus modBus) {
        ClientHandler.init(modBus);
    }
}
