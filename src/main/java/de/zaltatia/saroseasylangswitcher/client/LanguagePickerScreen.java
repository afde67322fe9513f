/*
 * Lets the user choose one language code for one side of a slot. It lists installed codes filtered
 * by case-insensitive substring and rebuilds the result buttons whenever tick sees the search text
 * change. Choosing a code writes it into the slot's langA or langB and returns to the back screen
 * without saving. Cancel returns with the slot unchanged. Saving is left to the toggle screen's
 * onClose.
 */
package de.zaltatia.saroseasylangswitcher.client;

import de.zaltatia.saroseasylangswitcher.LangConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Searchable language picker: type to filter a live list. */
public class LanguagePickerScreen extends Screen {
    private final Screen back;
    private final LangConfig.ToggleSlot slot;
    private final boolean isA;
    private final List<String> allCodes = new ArrayList<>();
    private final List<Button> results = new ArrayList<>();
    private EditBox search;
    /**
     * Null never equals the box text, so after init the next tick runs refresh once more.
     */
    private String lastQuery = null;

    public LanguagePickerScreen(Screen back, LangConfig.ToggleSlot slot, boolean isA) {
        super(Component.translatable("gui.saroseasylangswitcher.pick"));
        this.back = back;
        this.slot = slot;
        this.isA = isA;
    }

    @Override
    protected void init() {
        // Cleared first because init runs again on resize, which would otherwise duplicate the
        // codes.
        allCodes.clear();
        allCodes.addAll(Minecraft.getInstance().getLanguageManager().getLanguages().keySet());
        allCodes.sort(String::compareTo);

        search = new EditBox(this.font, this.width / 2 - 100, 36, 200, 20,
                Component.translatable("gui.saroseasylangswitcher.search"));
        this.addRenderableWidget(search);
        this.setInitialFocus(search);

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());

        lastQuery = null;
        refresh();
    }

    private int maxRows() {
        // Row count is clamped to 5..14. Height 480 gives (480 - 96) / 22 = 17, capped to 14.
        // Height 200 gives 4, raised to 5.
        return Math.max(5, Math.min(14, (this.height - 96) / 22));
    }

    private void refresh() {
        // Removes the previous result buttons so only those for the current filter remain.
        for (Button b : results) this.removeWidget(b);
        results.clear();

        String q = search.getValue().toLowerCase(Locale.ROOT);
        int y = 62;
        int shown = 0;
        int limit = maxRows();
        for (String code : allCodes) {
            // An empty query matches every code.
            if (!q.isEmpty() && !code.toLowerCase(Locale.ROOT).contains(q)) continue;
            Button b = Button.builder(Component.literal(code), btn -> choose(code))
                    .bounds(this.width / 2 - 100, y, 200, 20).build();
            this.addRenderableWidget(b);
            results.add(b);
            y += 22;
            // Stops at the row limit. Further matches are not shown until the query narrows the
            // list.
            if (++shown >= limit) break;
        }
    }

    private void choose(String code) {
        // Writes straight into the shared slot object, so the toggle screen sees the choice after
        // rebuilding.
        if (isA) slot.langA = code; else slot.langB = code;
        Minecraft.getInstance().setScreenAndShow(back);
    }

    @Override
    public void tick() {
        String q = search.getValue();
        // Refreshes only when the text differs from the last one seen, so unchanged ticks rebuild
        // nothing.
        if (!q.equals(lastQuery)) {
            lastQuery = q;
            refresh();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreenAndShow(back);
    }
}
