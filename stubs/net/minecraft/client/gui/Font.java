// Stand-in for the game's font, not the real class: every character is 6 px wide; a text line is 9 px high.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
