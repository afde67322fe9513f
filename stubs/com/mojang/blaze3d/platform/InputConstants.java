// Stand-in for the game's InputConstants: GLFW key codes and their names.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int code) {
            return new Key(code);
        }
    }

    public static class Key {
        private final int value;

        Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // GLFW's printable keys carry their ASCII code; F1 to F25 are 290 to 314.
        public Component getDisplayName() {
            if (value >= 290 && value <= 314) return Component.literal("F" + (value - 289));
            if (value > 32 && value < 97) return Component.literal(String.valueOf((char) value));
            return Component.literal("Key " + value);
        }
    }
}
