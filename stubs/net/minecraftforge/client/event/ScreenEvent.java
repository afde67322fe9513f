// Stand-in for Forge's screen events: after a screen's init, listeners may add widgets.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {
    public static class Init {
        public static class Post {
            private final Screen screen;

            public Post(Screen screen) {
                this.screen = screen;
            }

            public Screen getScreen() {
                return screen;
            }

            public void addListener(AbstractWidget widget) {
                screen.addRenderableWidget(widget);
            }
        }
    }
}
