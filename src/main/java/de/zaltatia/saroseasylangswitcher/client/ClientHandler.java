/*
 * Lets the player switch the game language from the client. init loads the config and registers
 * listeners: a key mapping opens the switcher screen, the options screen gets a button that opens
 * it, and configured key slots toggle between two languages. toggle and applyLanguage both read
 * the LanguageManager's selected code to decide what to switch to and whether anything changes.
 */
package de.zaltatia.saroseasylangswitcher.client;

import de.zaltatia.saroseasylangswitcher.LangConfig;
import de.zaltatia.saroseasylangswitcher.LangSwitcherScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public class ClientHandler {

    /**
     * Stays null until onRegisterKeyMappings runs, which is why onKeyInput checks it first.
     */
    public static KeyMapping openGuiKey;

    public static void init(IEventBus modBus) {
        // Loaded before any listener is registered, so onKeyInput reads loaded slots.
        LangConfig.load();

        // Keybinding registrieren
        modBus.addListener(ClientHandler::onRegisterKeyMappings);

        // Events auf dem Game-Event-Bus (NeoForge)
        NeoForge.EVENT_BUS.addListener(ClientHandler::onScreenInit);
        NeoForge.EVENT_BUS.addListener(ClientHandler::onKeyInput);
    }

    // -----------------------------------------------------------------------
    // Keybinding
    // -----------------------------------------------------------------------

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        openGuiKey = new KeyMapping(
                "key.saroseasylangswitcher.open",
                GLFW.GLFW_KEY_G,
                KeyMapping.Category.MISC
        );
        event.register(openGuiKey);
    }

    // -----------------------------------------------------------------------
    // Button in den Optionsmenüs
    // -----------------------------------------------------------------------

    private static void onScreenInit(ScreenEvent.Init.Post event) {
        // The pattern match binds options, used for the button's position and handed to the screen
        // it opens.
        if (!(event.getScreen() instanceof OptionsScreen options)) return;

        Button btn = Button.builder(
                        Component.translatable("gui.saroseasylangswitcher.button"),
                        b -> Minecraft.getInstance().setScreenAndShow(new LangSwitcherScreen(options))
                )
                .bounds(options.width / 2 - 155, options.height - 27, 150, 20)
                .build();

        event.addListener(btn);
    }

    // -----------------------------------------------------------------------
    // Tastendruck → Sprache umschalten
    // -----------------------------------------------------------------------

    private static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();

        // Returning after opening the screen keeps the same key event from also toggling a slot.
        if (openGuiKey != null && openGuiKey.consumeClick()) {
            mc.setScreenAndShow(new LangSwitcherScreen(null));
            return;
        }

        // Only toggles in a world and only on press, so release and repeat events don't switch
        // again.
        if (mc.player == null || event.getAction() != GLFW.GLFW_PRESS) return;

        int key = event.getKey();
        for (LangConfig.ToggleSlot slot : LangConfig.get().slots) {
            // -1 marks a slot without a key; every enabled slot matching the key toggles, not just
            // the first.
            if (!slot.enabled || slot.keyCode == -1) continue;
            if (slot.keyCode == key) {
                toggle(slot);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Toggle-Logik
    // -----------------------------------------------------------------------

    private static void toggle(LangConfig.ToggleSlot slot) {
        Minecraft mc = Minecraft.getInstance();
        String current = mc.getLanguageManager().getSelected();
        // With langA en_us and langB de_de, en_us gives de_de; any other current code, de_de
        // included, gives en_us.
        String newLang = current.equals(slot.langA) ? slot.langB : slot.langA;
        applyLanguage(newLang);
    }

    public static void applyLanguage(String langCode) {
        Minecraft mc = Minecraft.getInstance();
        LanguageManager lm = mc.getLanguageManager();

        // Skips null or unchanged codes, avoiding a needless resource reload.
        if (langCode == null || langCode.equals(lm.getSelected())) return;

        lm.setSelected(langCode);
        // The options field is set too so the choice persists, then reloading applies the new
        // texts before saving.
        mc.options.languageCode = langCode;
        mc.reloadResourcePacks();
        mc.options.save();
    }
}
