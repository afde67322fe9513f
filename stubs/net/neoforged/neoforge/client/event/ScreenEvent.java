// Stand-in for NeoForge's screen events: after a screen's init, listeners may add widgets.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public class ScreenEvent extends Event {
    public static class Init {
        /**
         * Post extends ScreenEvent directly here and Init is empty; in NeoForge, Post extends
         * Init, which itself extends ScreenEvent.
         */
        public static class Post extends ScreenEvent {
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
