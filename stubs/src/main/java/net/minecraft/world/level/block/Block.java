// Stand-in for Minecraft's Block: a registered block with its default state and its item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState;
    private Item item;

    public Block(Property<?>... properties) {
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            // Each property starts at its first possible value, whereas a game block may set other
            // defaults with registerDefaultState.
            values.put(property, property.getPossibleValues().get(0));
        }
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Component getName() {
        return Component.translatable(BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block"));
    }

    public Item asItem() {
        return item == null ? Items.AIR : item;
    }

    void setItem(Item item) {
        this.item = item;
    }
}
