/*
 * Screen for editing the toggle slots. Each row has an on/off button, two language buttons that
 * open the picker for langA or langB, and a key button. The key button starts listening for a key,
 * or clears the binding when shift is held. Every change rebuilds the widgets so labels show the
 * slot's current state. While a row listens, keyPressed captures the next key. Edits change the
 * shared LangConfig instance directly and reach disk only in onClose, which then shows the parent.
 */
package de.zaltatia.saroseasylangswitcher.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import de.zaltatia.saroseasylangswitcher.LangConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class LangSwitcherScreen extends Screen {
    /**
     * Null when opened by the hotkey; onClose passes it to setScreenAndShow as is.
     */
    private final Screen parent;
    /**
     * Sorted language codes with an en_us fallback, so the list is never empty and the modulo in
     * cycle never divides by zero.
     */
    private List<String> languageCodes = new ArrayList<>();
    /** Slot currently listening for a key press, -1 = none. */
    private int listeningSlot = -1;

    public LangSwitcherScreen(Screen parent) {
        super(Component.translatable("gui.saroseasylangswitcher.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Re-read on every init, and rebuildWidgets runs init again.
        languageCodes = new ArrayList<>(Minecraft.getInstance().getLanguageManager().getLanguages().keySet());
        languageCodes.sort(String::compareTo);
        if (languageCodes.isEmpty()) {
            languageCodes.add("en_us");
        }

        LangConfig cfg = LangConfig.get();
        int rowH = 24;
        int totalW = 348;
        // Centers a 348 px row: toggle 40 px, langA at +44 (96 px), langB at +156 (96 px), key at
        // +256 (92 px), ending at 348. At width 854, leftX = 427 - 174 = 253.
        int leftX = this.width / 2 - totalW / 2;
        int startY = 50;

        for (int i = 0; i < LangConfig.SLOTS; i++) {
            // Relies on load having padded the list to at least SLOTS entries; otherwise get(i)
            // would throw.
            LangConfig.ToggleSlot slot = cfg.slots.get(i);
            // Copies of the loop values, because lambdas can only capture effectively final
            // locals.
            final int idx = i;
            final int x = leftX;
            final int y = startY + i * rowH;

            this.addRenderableWidget(Button.builder(
                            Component.literal(slot.enabled ? "On" : "Off"),
                            b -> {
                                slot.enabled = !slot.enabled;
                                // rebuildWidgets reruns init, so the label flips between On and
                                // Off.
                                this.rebuildWidgets();
                            })
                    .bounds(x, y, 40, 20).build());

            this.addRenderableWidget(Button.builder(
                            Component.literal(slot.langA),
                            b -> Minecraft.getInstance().setScreenAndShow(new LanguagePickerScreen(this, slot, true)))
                    .bounds(x + 44, y, 96, 20).build());

            this.addRenderableWidget(Button.builder(
                            Component.literal(slot.langB),
                            b -> Minecraft.getInstance().setScreenAndShow(new LanguagePickerScreen(this, slot, false)))
                    .bounds(x + 44 + 112, y, 96, 20).build());

            this.addRenderableWidget(Button.builder(
                            keyLabel(idx, slot),
                            b -> {
                                // Shift-click clears the binding with the unknown-key value, which
                                // isUnbound accepts, and cancels any row that is listening.
                                if (shiftDown()) {
                                    slot.keyCode = InputConstants.UNKNOWN.getValue();
                                    this.listeningSlot = -1;
                                } else {
                                    this.listeningSlot = idx;
                                }
                                this.rebuildWidgets();
                            })
                    .bounds(x + 44 + 112 + 100, y, 92, 20).build());
        }

        // Sits 10 px under the last row: 50 + 5 × 24 + 10 = 180.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.onClose())
                .bounds(this.width / 2 - 100, startY + LangConfig.SLOTS * rowH + 10, 200, 20).build());
    }

    private Component keyLabel(int idx, LangConfig.ToggleSlot slot) {
        // The listening row shows a placeholder instead of its current key.
        if (listeningSlot == idx) return Component.literal("> ? <");
        if (slot.isUnbound()) return Component.translatable("gui.saroseasylangswitcher.key", Component.translatable("gui.none"));
        return Component.translatable("gui.saroseasylangswitcher.key",
                InputConstants.Type.KEYSYM.getOrCreate(slot.keyCode).getDisplayName());
    }

    // Reads the left and right shift key state from the window via InputConstants.
    private static boolean shiftDown() {
        Window w = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(w, GLFW.GLFW_KEY_LEFT_SHIFT)
                || InputConstants.isKeyDown(w, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    private void cycle(LangConfig.ToggleSlot slot, boolean isA, boolean prev) {
        String cur = isA ? slot.langA : slot.langB;
        int i = languageCodes.indexOf(cur);
        // A code not in the list starts from index 0.
        if (i < 0) i = 0;
        // Adding the size before the modulo keeps the index non-negative. With 3 codes and i = 0
        // going back: (0 - 1 + 3) % 3 = 2, the last code.
        i = (i + (prev ? -1 : 1) + languageCodes.size()) % languageCodes.size();
        String next = languageCodes.get(i);
        if (isA) slot.langA = next; else slot.langB = next;
    }

    // While a slot is listening, the pressed key becomes its binding.
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (listeningSlot >= 0) {
            // While listening, every key is consumed. Escape leaves the binding unchanged, and
            // any other code becomes the binding. Listening ends either way.
            if (event.key() != InputConstants.KEY_ESCAPE) {
                // Stores the raw key code; ClientEvents compares it with the key event's code.
                LangConfig.get().slots.get(listeningSlot).keyCode = event.key();
            }
            this.listeningSlot = -1;
            this.rebuildWidgets();
            return true;
        }
        // When no row is listening, the Screen default handling applies.
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Title at y 16 and hint at y 30 sit above the first row at y 50.
        graphics.centeredText(this.font, this.title, this.width / 2, 16, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("gui.saroseasylangswitcher.hint"),
                this.width / 2, 30, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        // Saves every edit made since load, including picker choices written into the slots,
        // before leaving.
        LangConfig.save();
        Minecraft.getInstance().setScreenAndShow(parent);
    }
}
