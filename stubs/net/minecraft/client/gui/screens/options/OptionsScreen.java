// Stand-in for the game's Options screen: only its title, for the loaders' screen events.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    public OptionsScreen() {
        super(Component.translatable("options.title"));
    }
}
