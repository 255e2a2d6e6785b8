// Stand-in for Minecraft's KeyMapping: a key and the clicks on it not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        // The name and category are ignored here; Minecraft records each mapping under its name.
        this.key = key;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }

    public void click(int pressed) {
        if (pressed == key) {
            clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
