// Stand-in for Minecraft's one-item recipe input.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) {
}
