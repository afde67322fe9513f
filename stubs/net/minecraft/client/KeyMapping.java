// Stand-in for the game's key mapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        this.key = key;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Called by the game for each key pressed while no screen is open. */
    public void press(int code) {
        if (code == key) clicks++;
    }

    public enum Category { MISC }
}
