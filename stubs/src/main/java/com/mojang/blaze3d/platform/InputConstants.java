// Stand-in for blaze3d's input constants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /**
     * Minecraft also has SCANCODE and MOUSE.
     */
    public enum Type {
        KEYSYM
    }

    private InputConstants() {
    }
}
