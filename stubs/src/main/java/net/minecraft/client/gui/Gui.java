// Stand-in for Minecraft's GUI: the open screen and whether the HUD is hidden.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /**
     * Unlike Minecraft.setScreen, never calls removed() on the replaced screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        }
    }

    public static final class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void toggle() {
            hidden = !hidden;
        }
    }
}
