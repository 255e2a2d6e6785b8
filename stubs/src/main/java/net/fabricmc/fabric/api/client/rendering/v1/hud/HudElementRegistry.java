// Stand-in for Fabric API's HUD element registry: elements drawn in order each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    public interface HudElement {
        void render(GuiGraphicsExtractor graphics, DeltaTracker tickCounter);
    }

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    /**
     * Draws only the added elements, without the vanilla HUD layers around them.
     */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        ELEMENTS.values().forEach(element -> element.render(graphics, tickCounter));
    }

    private HudElementRegistry() {
    }
}
