// Stand-in for Minecraft's cooking recipes: one ingredient item gives a result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record CookingRecipe(Item ingredient, ItemStack result) {
    public ItemStack assemble(SingleRecipeInput input) {
        return result.copy();
    }
}
