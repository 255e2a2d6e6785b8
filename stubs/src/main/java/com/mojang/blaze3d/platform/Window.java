// Stand-in for blaze3d's game window: its size and GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /**
     * Rounds down, while Minecraft rounds up.
     */
    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
