// Stand-in for the game's window: its GUI size and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final int width = 427;
    public final int height = 240;
    public final Set<Integer> keysDown = new HashSet<>();
}
