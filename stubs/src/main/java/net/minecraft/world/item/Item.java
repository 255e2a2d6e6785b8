// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Item {
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"));
    }
}
