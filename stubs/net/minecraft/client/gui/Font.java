// Stand-in for the game's font: the host draws text as plain lines.
package net.minecraft.client.gui;

public class Font {
}
