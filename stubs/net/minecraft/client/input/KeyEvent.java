// Stand-in for the game's key event: the GLFW code of the key pressed.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
