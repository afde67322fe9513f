/*
 * Shows a settings screen with one row per LangConfig toggle slot: an on/off button, two buttons
 * that open LanguagePickerScreen to choose the slot's two language codes, and a key-binding
 * button. Every button callback changes the shared LangConfig slot object directly and then calls
 * rebuildWidgets, which runs init again so the labels show the new state. A click on a key button
 * sets listeningSlot, and keyPressed then takes the next key press as that slot's bind. Closing
 * the screen saves the config and shows the parent screen.
 */
package de.zaltatia.saroseasylangswitcher;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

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
    private final Screen parent;
    private List<String> languageCodes = new ArrayList<>();
    /**
     * Index of the slot whose key button waits for a key press, or -1 when no slot does; keyLabel
     * reads it to draw the prompt and keyPressed reads it to store the key.
     */
    private int listeningSlot = -1;

    public LangSwitcherScreen(Screen parent) {
        super(Component.translatable("gui.saroseasylangswitcher.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Codes are reloaded and sorted every time init runs, including after each rebuildWidgets;
        // an empty language map falls back to a single en_us entry so the list is never empty.
        languageCodes = new ArrayList<>(Minecraft.getInstance().getLanguageManager().getLanguages().keySet());
        languageCodes.sort(String::compareTo);
        if (languageCodes.isEmpty()) languageCodes.add("en_us");

        LangConfig cfg = LangConfig.get();
        int rowH = 24;
        int totalW = 348;
        // The row is centred on its full width: 40 (toggle) + 4 + 96 (first language) + 16 + 96
        // (second language) + 4 + 92 (key) = 348, which matches totalW and the x steps below.
        int leftX = this.width / 2 - totalW / 2;
        int startY = 50;

        for (int i = 0; i < LangConfig.SLOTS; i++) {
            final LangConfig.ToggleSlot slot = cfg.slots.get(i);
            final int idx = i;
            int x = leftX;
            int y = startY + i * rowH;

            // Flips the slot in place, then rebuilds the widgets so the label switches between On
            // and Off.
            this.addRenderableWidget(Button.builder(Component.literal(slot.enabled ? "On" : "Off"),
                    b -> { slot.enabled = !slot.enabled; rebuildWidgets(); })
                    .bounds(x, y, 40, 20).build());
            x += 44;

            // Passes this screen as the back screen, so the picker returns here and init builds
            // the label again from the newly chosen code.
            this.addRenderableWidget(Button.builder(Component.literal(slot.langA),
                    b -> Minecraft.getInstance().setScreenAndShow(new LanguagePickerScreen(this, slot, true)))
                    .bounds(x, y, 96, 20).build());
            x += 96 + 16;

            this.addRenderableWidget(Button.builder(Component.literal(slot.langB),
                    b -> Minecraft.getInstance().setScreenAndShow(new LanguagePickerScreen(this, slot, false)))
                    .bounds(x, y, 96, 20).build());
            x += 100;

            // A plain click starts listening for this row; if another row was listening, that row
            // simply stops because listeningSlot holds only one index.
            this.addRenderableWidget(Button.builder(keyLabel(idx, slot),
                    b -> {
                        if (shiftDown()) { // shift-click clears the bind
                            slot.keyCode = -1;
                            listeningSlot = -1;
                        } else {
                            listeningSlot = idx;
                        }
                        rebuildWidgets();
                    })
                    .bounds(x, y, 92, 20).build());
        }

        // Placed 10 pixels below the last row, so its position follows LangConfig.SLOTS.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.onClose())
                .bounds(this.width / 2 - 100, startY + LangConfig.SLOTS * rowH + 10, 200, 20).build());
    }

    /**
     * Shows the prompt while this row is listening, "none" when keyCode is -1, and otherwise the
     * GLFW key's display name.
     */
    private Component keyLabel(int idx, LangConfig.ToggleSlot slot) {
        if (listeningSlot == idx) return Component.literal("> ? <");
        if (slot.keyCode == -1)
            return Component.translatable("gui.saroseasylangswitcher.key", Component.translatable("gui.none"));
        return Component.translatable("gui.saroseasylangswitcher.key",
                InputConstants.Type.KEYSYM.getOrCreate(slot.keyCode).getDisplayName());
    }

    /**
     * True while either shift key is held; separates a plain click from the modified click.
     */
    private static boolean shiftDown() {
        Window window = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_SHIFT)
                || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    private void cycle(LangConfig.ToggleSlot slot, boolean isA, boolean prev) {
        String cur = isA ? slot.langA : slot.langB;
        int i = languageCodes.indexOf(cur);
        if (i < 0) i = 0;
        i = (i + (prev ? -1 : 1) + languageCodes.size()) % languageCodes.size();
        String next = languageCodes.get(i);
        if (isA) slot.langA = next; else slot.langB = next;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While a row is listening, any key except Escape becomes the bind. Escape only cancels
        // listening and returns true, so it does not also close the screen; when no row is
        // listening, Escape reaches the default handling.
        if (listeningSlot >= 0) {
            if (event.key() != InputConstants.KEY_ESCAPE) {
                LangConfig.get().slots.get(listeningSlot).keyCode = event.key();
            }
            listeningSlot = -1;
            rebuildWidgets();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The title at y 16 and the hint at y 30 sit above the first row, which starts at y 50.
        graphics.centeredText(this.font, this.title, this.width / 2, 16, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("gui.saroseasylangswitcher.hint"),
                this.width / 2, 30, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        // Edits made here and in the picker only change the in-memory config, so saving happens
        // here; the client tick opens this screen with a null parent.
        LangConfig.save();
        Minecraft.getInstance().setScreenAndShow(parent);
    }
}
