// Stand-in for Minecraft's GUI drawing: records what it is asked to draw, where the current pose puts it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public record Drawn(String kind, String value, int x, int y) {
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void record(String kind, String value, float x, float y) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Drawn(kind, value, Math.round(at.x), Math.round(at.y)));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        record("text", text, x, y);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    /**
     * Only the top-left corner and colour are kept; the game fills the whole rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", Integer.toHexString(color), x1, y1);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            record("item", stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()), x, y);
        }
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("sprite", sprite.toString(), x, y);
    }

    /**
     * Records only the texture and its top-left; size and UV are dropped, unlike a real blit.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        record("texture", texture.toString(), x, y);
    }
}
