// Stand-in for Minecraft's EditBox: typed text up to a maximum length, a hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.empty();
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String value) {
        // Unlike Minecraft's EditBox, setting the value here does not call the responder; only
        // typed characters do.
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public boolean charTyped(char character) {
        if (value.length() >= maxLength) {
            return false;
        }
        value += character;
        if (responder != null) {
            responder.accept(value);
        }
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.text(font, value.isEmpty() ? hint.getString() : value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
