/*
 * Checks how LangConfig loads, pads and saves its slot list, using throwaway folders under target.
 * Each test may write a saroseasylangswitcher.json, points LangConfig at the folder and loads it.
 * It then checks the slots returned by LangConfig.get(). LangConfig is driven only through static
 * calls, so each test sets the folder itself before it loads or saves.
 */
package de.zaltatia.saroseasylangswitcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LangConfigTest {

    /**
     * A null json writes no file, so load sees a missing config. createTempDirectory needs the
     * target folder to exist already. A new folder per call keeps runs from reading each other's
     * files.
     */
    private static File newConfigDir(String json) throws Exception {
        File dir = Files.createTempDirectory(Path.of("target"), "config").toFile();
        if (json != null) Files.writeString(new File(dir, "saroseasylangswitcher.json").toPath(), json);
        LangConfig.setConfigDir(dir);
        LangConfig.load();
        return dir;
    }

    @Test
    void missingOrUnparsableFileGivesFiveDefaultSlots() throws Exception {
        // A missing file and unparsable JSON must both fall back to the same defaults.
        for (String json : new String[] {null, "{ not json"}) {
            newConfigDir(json);
            assertEquals(LangConfig.SLOTS, LangConfig.get().slots.size());
            LangConfig.ToggleSlot slot = LangConfig.get().slots.get(0);
            assertFalse(slot.enabled);
            assertEquals("en_us", slot.langA);
            assertEquals("de_de", slot.langB);
            assertTrue(slot.isUnbound());
        }
    }

    @Test
    void shorterListIsPaddedAndLongerKept() throws Exception {
        // The slot count is a minimum, not a cap: this one-slot list must be padded to five
        // default slots, and the seven-slot list below keeps all seven.
        newConfigDir("{\"slots\":[{\"enabled\":true,\"langA\":\"fr_fr\",\"keyCode\":295}]}");
        assertEquals(5, LangConfig.get().slots.size());
        assertEquals("fr_fr", LangConfig.get().slots.get(0).langA);
        assertFalse(LangConfig.get().slots.get(1).enabled);

        newConfigDir("{\"slots\":[{},{},{},{},{},{},{}]}");
        assertEquals(7, LangConfig.get().slots.size());
    }

    @Test
    void saveCreatesTheFolderAndLoadReadsItBack() throws Exception {
        // The config folder is pointed at a sub folder that does not exist yet, so save itself has
        // to create it.
        File dir = new File(newConfigDir(null), "sub");
        LangConfig.setConfigDir(dir);
        LangConfig.get().slots.get(2).keyCode = 71;
        LangConfig.save();
        assertTrue(new File(dir, "saroseasylangswitcher.json").isFile());

        // The in-memory value is changed after saving, so the assertion below only passes if load
        // replaces it with the saved 71.
        LangConfig.get().slots.get(2).keyCode = -1;
        LangConfig.load();
        assertEquals(71, LangConfig.get().slots.get(2).keyCode);
    }
}
