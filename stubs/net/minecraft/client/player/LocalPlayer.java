// Stand-in for the game's player: it exists while a world is joined.
package net.minecraft.client.player;

public class LocalPlayer {
}
