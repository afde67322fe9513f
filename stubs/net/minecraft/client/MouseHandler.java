// Stand-in for the game's mouse handler: grabbed while playing with no screen open.
package net.minecraft.client;

public class MouseHandler {
    boolean grabbed;

    public boolean isMouseGrabbed() {
        return grabbed;
    }
}
