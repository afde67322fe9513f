/*
 * Lists the available language codes as buttons, filtered by a case-insensitive substring typed
 * into a search box. Clicking a code writes it into the given slot's first or second language,
 * then shows the back screen again. Each tick compares the box text with lastQuery and calls
 * refresh only when the text changed; refresh removes the earlier result buttons, which it tracks
 * in results, before adding new ones.
 */
package de.zaltatia.saroseasylangswitcher;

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

public class LanguagePickerScreen extends Screen {
    private final Screen back;
    private final LangConfig.ToggleSlot slot;
    private final boolean isA;
    private final List<String> allCodes = new ArrayList<>();
    private final List<Button> results = new ArrayList<>();
    private EditBox search;
    private String lastQuery = null;

    public LanguagePickerScreen(Screen back, LangConfig.ToggleSlot slot, boolean isA) {
        super(Component.translatable("gui.saroseasylangswitcher.pick"));
        this.back = back;
        this.slot = slot;
        this.isA = isA;
    }

    @Override
    protected void init() {
        allCodes.clear();
        allCodes.addAll(Minecraft.getInstance().getLanguageManager().getLanguages().keySet());
        allCodes.sort(String::compareTo);

        this.search = new EditBox(this.font, this.width / 2 - 100, 36, 200, 20,
                Component.translatable("gui.saroseasylangswitcher.search"));
        this.addRenderableWidget(this.search);
        this.setInitialFocus(this.search);

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());

        lastQuery = null;
        refresh();
    }

    private int maxRows() {
        // Fits as many 22-pixel rows as the space between the search box and the cancel button
        // allows, kept between 5 and 14; for example, height 480 gives 384/22 = 17, capped to 14,
        // and height 240 gives 144/22 = 6.
        return Math.max(5, Math.min(14, (this.height - 96) / 22));
    }

    private void refresh() {
        // Only the result buttons are removed; the search box and the cancel button stay.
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
            // Stops after limit buttons, so later matches stay hidden until the query narrows the
            // list.
            if (++shown >= limit) break;
        }
    }

    private void choose(String code) {
        // Changes the shared slot object only; the config is saved when LangSwitcherScreen closes.
        if (isA) slot.langA = code; else slot.langB = code;
        Minecraft.getInstance().setScreenAndShow(back);
    }

    @Override
    public void tick() {
        String q = search.getValue();
        // lastQuery is null after init, and equals(null) is false, so the first tick always calls
        // refresh.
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
        // Cancel returns without changing the slot.
        Minecraft.getInstance().setScreenAndShow(back);
    }
}
