// Stand-in for blaze3d's NativeImage: pixels in memory.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int[] pixels;

    /**
     * useCalloc is ignored here, and the pixels live in a Java array; Minecraft's NativeImage
     * allocates native memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void setPixelABGR(int x, int y, int color) {
        pixels[y * width + x] = color;
    }

    public void fillRect(int x, int y, int width, int height, int color) {
        for (int py = y; py < y + height; py++) {
            for (int px = x; px < x + width; px++) {
                setPixelABGR(px, py, color);
            }
        }
    }
}
