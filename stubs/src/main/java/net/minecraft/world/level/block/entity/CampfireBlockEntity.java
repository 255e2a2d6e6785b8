// Stand-in for Minecraft's campfire: four cooking items and their timers.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlockEntity extends BlockEntity {
    public final ItemStack[] items = new ItemStack[4];
    public final int[] cookingProgress = new int[4];
    public final int[] cookingTime = new int[4];

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.length; slot++) {
            if (!items[slot].isEmpty()) {
                CompoundTag item = new CompoundTag();
                item.putByte("Slot", (byte) slot);
                item.putString("id", BuiltInRegistries.ITEM.getKey(items[slot].getItem()).toString());
                item.putInt("count", items[slot].getCount());
                list.add(item);
            }
        }
        tag.put("Items", list);
        tag.putIntArray("CookingTimes", cookingProgress);
        tag.putIntArray("CookingTotalTimes", cookingTime);
    }
}
