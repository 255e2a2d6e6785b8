// Stand-in for Minecraft's font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int CHARACTER_WIDTH = 6;

    /**
     * Counts formatting codes, which the game's font skips.
     */
    public int width(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHARACTER_WIDTH));
    }
}
