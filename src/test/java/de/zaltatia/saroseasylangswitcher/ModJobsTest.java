/*
 * End-to-end tests that boot the mod in the Main host for each loader and drive it with the host's
 * text commands. They check the returned screen text, the open screen, LangConfig and the selected
 * language. Each test gets a new game folder under target, and LangConfig's folder is set to its
 * config subfolder before booting. The switcher draws four widgets per slot, so slot n's key
 * button is at 4n+3 (slot 1's at 7), and Done follows the five slots at 20. Key 295 shows as F6
 * and 290 as F1.
 */
package de.zaltatia.saroseasylangswitcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Boots the mod through the example host, as each loader does, and plays the game's part. */
class ModJobsTest {

    private static File newGameDir() throws Exception {
        return Files.createTempDirectory(Path.of("target"), "game").toFile();
    }

    /**
     * Each boot makes a new Minecraft instance and replaces the Fabric tick event and the NeoForge
     * game bus, so only the latest Main receives events.
     */
    private static Main boot(String loader, File gameDir, String... languages) throws Exception {
        // NeoForge's start reads config/ from the working folder; point every loader at the game folder.
        LangConfig.setConfigDir(new File(gameDir, "config"));
        return new Main(loader, gameDir, List.of(languages));
    }

    /**
     * Edits a slot of the shared config in place; a key of -1 leaves the slot unbound, as
     * isUnbound reports.
     */
    private static LangConfig.ToggleSlot slot(int index, boolean enabled, String langA, String langB, int key) {
        LangConfig.ToggleSlot slot = LangConfig.get().slots.get(index);
        slot.enabled = enabled;
        slot.langA = langA;
        slot.langB = langB;
        slot.keyCode = key;
        return slot;
    }

    private static String language(Main game) {
        return game.mc.getLanguageManager().getSelected();
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void eachLoaderStartsFromItsMetadataAndGOpensTheSwitcher(String loader) throws Exception {
        // No world is joined, so no screen is open until key 71 (G) opens the switcher; widgets 0
        // to 3 are slot 0's toggle, A, B and key.
        Main game = boot(loader, newGameDir(), "en_us", "de_de");
        assertNull(game.mc.screen);
        String shown = game.command("key 71");
        assertInstanceOf(LangSwitcherScreen.class, game.mc.screen);
        assertTrue(shown.contains("[0] Off\n  [1] en_us\n  [2] de_de\n  [3] Key: None"), shown);
        assertTrue(shown.contains("[20] Done\n  Language Toggles\n"), shown);
    }

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void optionsScreenButtonOpensTheSwitcherAndDoneReturns(String loader) throws Exception {
        // Fabric is left out because the host posts a screen-init event only for forge and
        // neoforge, and that is how the Options button gets added.
        Main game = boot(loader, newGameDir(), "en_us");
        assertTrue(game.command("options").contains("[0] Language Toggles..."));
        game.command("click 0");
        assertInstanceOf(LangSwitcherScreen.class, game.mc.screen);
        game.command("click 20");
        assertInstanceOf(OptionsScreen.class, game.mc.screen);
    }

    @Test
    void switcherFlipsBindsAndSavesForTheNextStart() throws Exception {
        File gameDir = newGameDir();
        Main game = boot("forge", gameDir, "en_us", "de_de");
        game.command("key 71");
        game.command("click 0");
        assertTrue(LangConfig.get().slots.get(0).enabled);

        // Clicking the key button starts listening, shown as > ? <; the next key pressed becomes
        // the bind.
        assertTrue(game.command("click 3").contains("[3] > ? <"));
        assertTrue(game.command("key 295").contains("[3] Key: F6"));
        // Listening again, Escape must only cancel: the screen's default keyPressed would close on
        // Escape, and the next assertion checks that the switcher stays open.
        game.command("click 3");
        assertTrue(game.command("key 256").contains("[3] Key: F6"), "Escape keeps the bind");
        assertInstanceOf(LangSwitcherScreen.class, game.mc.screen);
        // Clicking the key button while key 340 is held clears the bind instead of listening.
        game.command("hold 340");
        game.command("click 3");
        game.command("release 340");
        assertTrue(LangConfig.get().slots.get(0).isUnbound());

        // Slot 1's key button (4·1+3) gets F1. Done then closes the switcher, which was opened
        // from no screen, and by then the config file must exist.
        game.command("click 7");
        game.command("key 290");
        game.command("click 20");
        assertNull(game.mc.screen);
        assertTrue(new File(gameDir, "config/saroseasylangswitcher.json").isFile());

        // Clearing the flag in memory before booting again shows that the boot reloads the saved
        // file, so slot 0 reads On.
        LangConfig.get().slots.get(0).enabled = false;
        String shown = boot("forge", gameDir, "en_us", "de_de").command("key 71");
        assertTrue(shown.contains("[0] On") && shown.contains("[7] Key: F1"), shown);
    }

    @Test
    void pickerListsSortedFiltersAndSetsTheSlot() throws Exception {
        // Languages are given out of order, so the sorted list in the picker opened by click 2
        // (slot 0's B) comes from the picker.
        Main game = boot("fabric", newGameDir(), "fr_fr", "en_us", "de_de");
        game.command("key 71");
        String shown = game.command("click 2");
        assertTrue(shown.contains("[2] de_de\n  [3] en_us\n  [4] fr_fr\n"), shown);
        // "R_F" matches fr_fr only if case is ignored. The list is read after a tick, when the
        // picker can refilter it.
        game.command("type R_F");
        shown = game.command("tick");
        assertTrue(shown.contains("[2] fr_fr") && !shown.contains("] en_us") && !shown.contains("] de_de"), shown);
        game.command("click 2");
        assertInstanceOf(LangSwitcherScreen.class, game.mc.screen);
        assertEquals("fr_fr", LangConfig.get().slots.get(0).langB);

        // Opens the picker for A, then presses its [1] button, which must cancel without changing
        // A.
        game.command("click 1");
        game.command("click 1");
        assertInstanceOf(LangSwitcherScreen.class, game.mc.screen);
        assertEquals("en_us", LangConfig.get().slots.get(0).langA, "Cancel changes nothing");
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void slotKeyFlipsTheLanguageInAWorld(String loader) throws Exception {
        File gameDir = newGameDir();
        Main game = boot(loader, gameDir, "en_us", "de_de");
        // join adds a player and closes any screen, so the key presses below reach the slot's
        // handler.
        slot(0, true, "en_us", "de_de", 295);
        game.command("join");
        game.command("key 295");
        assertEquals("de_de", language(game));
        assertEquals("de_de", game.mc.options.languageCode);
        // One switch causes exactly one resource reload, and the new code is written to
        // options.txt as the stub's only line.
        assertEquals(1, game.mc.reloads);
        assertEquals("lang:de_de\n", Files.readString(new File(gameDir, "options.txt").toPath()));
        game.command("key 295");
        assertEquals("en_us", language(game));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void toggleRules(String loader) throws Exception {
        Main game = boot(loader, newGameDir(), "en_us", "de_de", "fr_fr");
        // fr_fr is outside slot 0's pair, so F6 must pick A (en_us) and reload once. Slot 1's pair
        // is en_us twice, so 296 selects what is already set and the count stays 1.
        game.mc.getLanguageManager().setSelected("fr_fr");
        slot(0, true, "en_us", "de_de", 295);
        slot(1, true, "en_us", "en_us", 296);
        slot(2, false, "de_de", "de_de", 297);
        slot(3, true, "de_de", "de_de", -1);
        game.command("join");
        game.command("key 295");
        assertEquals("en_us", language(game), "a language outside the pair goes to A");
        game.command("key 296");
        assertEquals(1, game.mc.reloads, "the language already selected reloads nothing");
        game.command("key 297");
        assertEquals("en_us", language(game), "a disabled slot is ignored");
        // Code -1 equals the unbound slot's key, so only skipping unbound slots keeps the language
        // unchanged.
        game.command("key -1");
        assertEquals("en_us", language(game), "an unbound slot is ignored");
    }

    @Test
    void fabricFiresOncePerHoldAndNotWithAScreenOpen() throws Exception {
        Main game = boot("fabric", newGameDir(), "en_us", "de_de");
        slot(0, true, "en_us", "de_de", 295);
        game.command("join");
        // The key is held through three ticks with no release in between, yet it must switch only
        // once.
        game.command("hold 295");
        game.command("tick 3");
        game.command("release 295");
        assertEquals(1, game.mc.reloads);
        // With the switcher open, presses go to the screen and not to key mappings, so F6 must
        // leave de_de selected.
        game.command("key 71");
        game.command("key 295");
        assertEquals("de_de", language(game));
    }

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void forgeAndNeoForgeToggleOnlyWithAPlayerAndOnPress(String loader) throws Exception {
        Main game = boot(loader, newGameDir(), "en_us", "de_de");
        slot(0, true, "en_us", "de_de", 295);
        // No player exists before join, so this press must not switch or reload.
        game.command("key 295");
        assertEquals(0, game.mc.reloads);
        game.command("join");
        // Press and release are sent without ticks in between, so the switch must come from the
        // key event itself, and only once over press and release.
        game.command("hold 295");
        game.command("release 295");
        assertEquals("de_de", language(game));
        assertEquals(1, game.mc.reloads);
    }
}
