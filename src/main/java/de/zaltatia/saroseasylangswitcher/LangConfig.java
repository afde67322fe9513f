/*
 * Keeps the language-toggle slots in one process-wide instance, loaded from a pretty-printed UTF-8
 * JSON file and written back by save. load replaces the instance. A missing or unreadable file
 * yields defaults, and the slot list is padded to SLOTS entries so callers can index slots 0 to
 * SLOTS-1. save serializes get(), so calling it before any load loads first. The config directory
 * takes effect only if it is set before that first load.
 */
package de.zaltatia.saroseasylangswitcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Persistent language-toggle configuration.
 * Stored as JSON at config/saroseasylangswitcher.json.
 *
 * Call {@link #setConfigDir(File)} with the loader's config directory
 * before the first {@link #get()} / {@link #load()} call; otherwise new File("config") is used.
 */
public class LangConfig {
    /**
     * Minimum slot count. load pads shorter lists up to this size but keeps longer lists as read.
     * The screen reads exactly this many rows.
     */
    public static final int SLOTS = 5;

    public static class ToggleSlot {
        public boolean enabled = false;
        public String langA = "en_us";
        public String langB = "de_de";
        /** Key code; -1 (or unknown) = unbound. */
        public int keyCode = -1;
        /**
         * Both -1 and the platform's unknown-key value count as unbound. The screen's shift-click
         * writes the latter.
         */
        public boolean isUnbound() { return keyCode == -1 || keyCode == InputConstants.UNKNOWN.getValue(); }
    }

    /**
     * Gson fills this from the JSON "slots" array. It can come back null, and load replaces that.
     */
    public List<ToggleSlot> slots = new ArrayList<>();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File configDir = new File("config");
    /**
     * Stays null until load runs; get triggers load lazily on first use.
     */
    private static LangConfig instance;

    public static void setConfigDir(File dir) {
        // A null argument is ignored, so the previous directory stays.
        if (dir != null) configDir = dir;
    }

    public static LangConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static void load() {
        LangConfig cfg = null;
        File f = configFile();
        if (f.exists()) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                // Any read or parse exception is swallowed and leaves cfg null. An empty file also
                // yields null from Gson, and the next step turns that into defaults.
                cfg = GSON.fromJson(r, LangConfig.class);
            } catch (Exception ignored) { }
        }
        if (cfg == null) cfg = new LangConfig();
        if (cfg.slots == null) cfg.slots = new ArrayList<>();
        while (cfg.slots.size() < SLOTS) cfg.slots.add(new ToggleSlot());
        instance = cfg;
    }

    public static void save() {
        try {
            // Creates the directory so the writer can open the file. Any failure here or while
            // writing is silently dropped.
            if (configDir != null && !configDir.exists()) configDir.mkdirs();
            try (Writer w = Files.newBufferedWriter(configFile().toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(get(), w);
            }
        } catch (Exception ignored) { }
    }

    private static File configFile() {
        return new File(configDir, "saroseasylangswitcher.json");
    }
}
