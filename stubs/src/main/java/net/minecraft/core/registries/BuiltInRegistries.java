// Stand-in for Minecraft's built-in registries of blocks, items, entity types and fluids.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    private static final Identifier AIR = Identifier.fromNamespaceAndPath("minecraft", "air");
    public static final Registry<Block> BLOCK = new Registry<>(AIR);
    public static final Registry<Item> ITEM = new Registry<>(AIR);
    /**
     * Unknown ids give null here; Minecraft defaults entity types to pig and fluids to empty.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(null);
    public static final Registry<Fluid> FLUID = new Registry<>(null);

    private BuiltInRegistries() {
    }
}
