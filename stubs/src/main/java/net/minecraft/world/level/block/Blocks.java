// Stand-in for Minecraft's Blocks: the blocks that the mod and the stand-in's world use, each with its item.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", "air"), new Block());
    public static final Block STONE = register("stone");
    public static final Block CHEST = register("chest");
    public static final Block FURNACE = register("furnace", BlockStateProperties.LIT);
    public static final Block BREWING_STAND = register("brewing_stand");
    public static final Block CAMPFIRE = register("campfire", BlockStateProperties.LIT);
    public static final Block BEEHIVE = register("beehive", BlockStateProperties.LEVEL_HONEY);

    private static Block register(String name, Property<?>... properties) {
        return register(Identifier.fromNamespaceAndPath("minecraft", name), properties);
    }

    public static Block register(Identifier id, Property<?>... properties) {
        Block block = BuiltInRegistries.BLOCK.register(id, new Block(properties));
        // Also registers the block's item under the same id, whereas the game registers block
        // items separately in Items.
        block.setItem(BuiltInRegistries.ITEM.register(id, new BlockItem(block)));
        return block;
    }

    private Blocks() {
    }
}
