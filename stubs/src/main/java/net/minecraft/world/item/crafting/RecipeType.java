// Stand-in for Minecraft's recipe types: the three cooking ones.
package net.minecraft.world.item.crafting;

public enum RecipeType {
    SMELTING,
    BLASTING,
    SMOKING
}
