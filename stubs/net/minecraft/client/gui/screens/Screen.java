// Stand-in for the game's screen: a title and numbered widgets, initialised at the window's size.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width;
    public int height;
    protected final Component title;
    protected final Font font = new Font();
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private EditBox focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        focused = null;
        init();
    }

    public <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void removeWidget(AbstractWidget widget) {
        widgets.remove(widget);
    }

    protected void setInitialFocus(EditBox box) {
        focused = box;
    }

    public Component getTitle() {
        return title;
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    public EditBox getFocused() {
        return focused;
    }

    public void tick() {
    }

    /**
     * This stub handles only Escape, whereas the game's screen also passes keys to its focused
     * child and moves focus with Tab and the arrow keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != InputConstants.KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    /**
     * Instead of drawing anything, this stub emits each widget as a "[i] label" line, with an edit
     * box's value after a colon; these are the lines the tests match.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            String label = widget.getMessage().getString();
            if (widget instanceof EditBox box) label += ": " + box.getValue();
            graphics.centeredText(font, Component.literal("[" + i + "] " + label), width / 2, 0, 0xFFFFFFFF);
        }
    }

    public void onClose() {
        Minecraft.getInstance().setScreenAndShow(null);
    }
}
