// Stand-in for Minecraft's BlockState: a block and the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        return (T) values.get(property);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean requiresCorrectToolForDrops() {
        // Always false, though in the game stone needs a tool.
        return false;
    }

    public FluidState getFluidState() {
        // Always empty, whereas the game can give water.
        return new FluidState(null);
    }
}
