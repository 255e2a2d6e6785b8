// Stand-in for Minecraft's Screen: a title, its widgets, and the input that reaches them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    protected void clearWidgets() {
        widgets.clear();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void setFocused(AbstractWidget widget) {
        focused = widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        widgets.forEach(widget -> widget.extractRenderState(graphics, font));
    }

    /**
     * Takes no mouse button; any click reaches the first widget under it in the order added.
     */
    public boolean mouseClicked(double x, double y) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.isMouseOver(x, y)) {
                setFocused(widget);
                widget.onClick();
                return true;
            }
        }
        return false;
    }

    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    /**
     * Always false; Minecraft's screen passes scrolling to the child under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }
}
