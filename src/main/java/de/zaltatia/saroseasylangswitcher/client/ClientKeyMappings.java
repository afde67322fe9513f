/*
 * Creates and registers the key mapping that opens the toggle screen, bound by default to G in the
 * MISC category. The static field stays null until the registration event fires, so readers such
 * as the key handler must null-check it before polling.
 */
package de.zaltatia.saroseasylangswitcher.client;

import de.zaltatia.saroseasylangswitcher.SarosEasyLangSwitcherMod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = SarosEasyLangSwitcherMod.MODID, value = Dist.CLIENT)
public class ClientKeyMappings {
    public static KeyMapping openGuiKey;

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registered with default key G in the MISC category.
        openGuiKey = new KeyMapping("key.saroseasylangswitcher.open",
                GLFW.GLFW_KEY_G,
                KeyMapping.Category.MISC);
        // Registering hands the mapping to the game's key handling, where the controls menu can
        // rebind it.
        event.register(openGuiKey);
    }
}
