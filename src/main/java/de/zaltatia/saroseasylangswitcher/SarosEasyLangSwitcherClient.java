/*
 * Client entry point: points LangConfig at the loader's config directory, loads it, and registers
 * a key mapping (G by default) that opens LangSwitcherScreen. At the end of every client tick it
 * polls the raw key state of each enabled, bound slot. Keys held at the last tick are kept in
 * downLastTick, so a key fires once per press rather than every tick while held. A fired slot
 * switches between its two languages through applyLanguage.
 */
package de.zaltatia.saroseasylangswitcher;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.LanguageManager;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SarosEasyLangSwitcherClient implements ClientModInitializer {

    private static KeyMapping openGuiKey;
    /**
     * GLFW key codes of slot keys that were down at the last in-game tick.
     */
    private static final Set<Integer> downLastTick = new HashSet<>();

    @Override
    public void onInitializeClient() {
        LangConfig.setConfigDir(FabricLoader.getInstance().getConfigDir().toFile());
        LangConfig.load();

        openGuiKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.saroseasylangswitcher.open",
                GLFW.GLFW_KEY_G,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> onClientTick());
    }

    private void onClientTick() {
        Minecraft client = Minecraft.getInstance();

        // Open the GUI from anywhere
        while (openGuiKey.consumeClick()) {
            // Opened with a null parent, so closing it passes null to setScreenAndShow.
            client.setScreenAndShow(new LangSwitcherScreen(null));
        }

        // Hotkeys only fire in-game, not while the cursor is free (menus, chat, other GUIs)
        if (client.player != null && client.mouseHandler.isMouseGrabbed()) {
            Window window = client.getWindow();
            Set<Integer> nowDown = new HashSet<>();
            // If two enabled slots share a key, both see the same new press and both toggle, one
            // after the other.
            for (LangConfig.ToggleSlot slot : LangConfig.get().slots) {
                if (!slot.enabled || slot.keyCode == -1) continue;
                if (InputConstants.isKeyDown(window, slot.keyCode)) {
                    nowDown.add(slot.keyCode);
                    if (!downLastTick.contains(slot.keyCode)) toggle(slot);
                }
            }
            downLastTick.clear();
            downLastTick.addAll(nowDown);
        } else {
            // Cleared while in menus, so a key that is still held when play resumes counts as a
            // new press.
            downLastTick.clear();
        }
    }

    private void toggle(LangConfig.ToggleSlot slot) {
        Minecraft mc = Minecraft.getInstance();
        String current = mc.getLanguageManager().getSelected();
        // Any current language other than langA leads to langA; for example, with current de_de,
        // langA en_us and langB fr_fr, the target is en_us, and the next press gives fr_fr.
        String target = current.equals(slot.langA) ? slot.langB : slot.langA;
        applyLanguage(target);
    }

    public static void applyLanguage(String code) {
        Minecraft mc = Minecraft.getInstance();
        LanguageManager lm = mc.getLanguageManager();
        // Returns early so that picking the language already in use causes no resource reload.
        if (code == null || code.equals(lm.getSelected())) return;
        lm.setSelected(code);
        mc.options.languageCode = code;
        // The reload applies the new strings, and saving the options keeps the choice after a
        // restart.
        mc.reloadResourcePacks();
        mc.options.save();
    }
}
