/*
 * Client-side event handlers. One adds a button to the options screen that opens the toggle
 * screen. The other, on each key event, either opens that screen through the registered mapping or
 * flips the language for every enabled slot bound to the pressed key. A flip picks the other
 * language of the slot's pair and hands it to applyLanguage. applyLanguage updates the language
 * manager and options, reloads resources and saves options.
 */
package de.zaltatia.saroseasylangswitcher.client;

import de.zaltatia.saroseasylangswitcher.LangConfig;
import de.zaltatia.saroseasylangswitcher.LangSwitcherScreen;
import de.zaltatia.saroseasylangswitcher.SarosEasyLangSwitcherMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = SarosEasyLangSwitcherMod.MODID, value = Dist.CLIENT)
public class ClientEvents {

    /** Adds the language toggles button to the vanilla Options menu. */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The pattern variable lets the button pass the options screen as the toggle screen's
        // parent.
        if (event.getScreen() instanceof OptionsScreen options) {
            // Placed in the left half, 27 px above the bottom; at width 854 that is x = 427 - 155
            // = 272.
            Button button = Button.builder(
                            Component.translatable("gui.saroseasylangswitcher.button"),
                            b -> Minecraft.getInstance().setScreenAndShow(new LangSwitcherScreen(options)))
                    .bounds(options.width / 2 - 155, options.height - 27, 150, 20)
                    .build();
            event.addListener(button);
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        // consumeClick takes one queued press. Returning right after keeps that same event from
        // also toggling slots.
        if (ClientKeyMappings.openGuiKey != null && ClientKeyMappings.openGuiKey.consumeClick()) {
            mc.setScreenAndShow(new LangSwitcherScreen(null));
            return;
        }
        // Toggles run only while a player exists and only for presses. Every enabled slot
        // bound to the key toggles, in list order.
        if (mc.player != null && event.getAction() == GLFW.GLFW_PRESS) {
            int key = event.getKey();
            for (LangConfig.ToggleSlot slot : LangConfig.get().slots) {
                if (slot.enabled && !slot.isUnbound() && slot.keyCode == key) {
                    toggle(slot);
                }
            }
        }
    }

    private static void toggle(LangConfig.ToggleSlot slot) {
        Minecraft mc = Minecraft.getInstance();
        String current = mc.getLanguageManager().getSelected();
        // Goes to langB only when langA is current; from any other language it goes to langA. With
        // the pair en_us/de_de and current fr_fr, the first press selects en_us.
        String target = current.equals(slot.langA) ? slot.langB : slot.langA;
        applyLanguage(target);
    }

    public static void applyLanguage(String code) {
        Minecraft mc = Minecraft.getInstance();
        LanguageManager lm = mc.getLanguageManager();
        // Skips null and a language that is already selected, which avoids a needless resource
        // reload.
        if (code != null && !code.equals(lm.getSelected())) {
            lm.setSelected(code);
            mc.options.languageCode = code;
            // Reloading resources makes the new translations show. options.save then persists the
            // language code.
            mc.reloadResourcePacks();
            mc.options.save();
        }
    }
}
