// Stand-in for the game's client: options, languages, strings, window, screen and player.
package net.minecraft.client;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final MouseHandler mouseHandler = new MouseHandler();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** The loaded strings of the game and its mods, by translation key. */
    public final Map<String, String> strings = new HashMap<>();
    public LocalPlayer player;
    public Screen screen;
    /** The loader's screen-init event, posted after a shown screen's init. */
    public Consumer<Screen> screenInitEvent = screen -> { };
    public int reloads;
    private final Window window = new Window();
    private final LanguageManager languageManager;
    private final List<String> namespaces;

    public Minecraft(File gameDirectory, List<String> languages, List<String> namespaces) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory);
        this.languageManager = new LanguageManager(languages, options.languageCode);
        this.namespaces = namespaces;
        loadStrings();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    /** Null closes the screen; the mouse is grabbed again when none is open in a world. */
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        mouseHandler.grabbed = screen == null && player != null;
        if (screen != null) {
            screen.init(window.width, window.height);
            screenInitEvent.accept(screen);
        }
    }

    public void reloadResourcePacks() {
        reloads++;
        loadStrings();
    }

    // en_us first, so the selected language's strings replace it where they exist.
    @SuppressWarnings("unchecked")
    private void loadStrings() {
        strings.clear();
        for (String code : List.of("en_us", languageManager.getSelected())) {
            for (String namespace : namespaces) {
                String path = "/assets/" + namespace + "/lang/" + code + ".json";
                try (InputStream in = Minecraft.class.getResourceAsStream(path)) {
                    if (in != null) {
                        strings.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
