// Stand-in for Minecraft's RecipeManager: the cooking recipes that the host adds.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<RecipeType, List<CookingRecipe>> recipes = new EnumMap<>(RecipeType.class);

    public void add(RecipeType type, Item ingredient, ItemStack result) {
        recipes.computeIfAbsent(type, ignored -> new ArrayList<>()).add(new CookingRecipe(ingredient, result));
    }

    /**
     * Only the item is matched, by identity, and level is ignored, so the first recipe added for
     * that item wins; Minecraft checks each recipe's own ingredient test.
     */
    public Optional<Holder<CookingRecipe>> getRecipeFor(RecipeType type, SingleRecipeInput input, Level level) {
        return recipes.getOrDefault(type, List.of()).stream()
                .filter(recipe -> recipe.ingredient() == input.item().getItem())
                .findFirst()
                .map(recipe -> () -> recipe);
    }
}
