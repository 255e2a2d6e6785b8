// Stand-in for Minecraft's item frame.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private final ItemStack item;

    /**
     * The item is fixed when the frame is made; Minecraft's item frame can change it later.
     */
    public ItemFrame(Level level, ItemStack item) {
        super(EntityType.ITEM_FRAME, level);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
