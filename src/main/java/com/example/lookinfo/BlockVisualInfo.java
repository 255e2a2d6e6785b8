/*
 * Carries a snapshot of a block's visible state over the network: a kind, a few item stacks, two
 * fractions and two counters. read must pull fields in exactly the order write emits them: kind,
 * progress, fuel, occupied, capacity, stack count, then each stack.
 */
package com.example.lookinfo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public record BlockVisualInfo(
        Kind kind,
        List<ItemStack> items,
        float progress,
        float fuel,
        int occupied,
        int capacity) {
    public enum Kind {
        FURNACE,
        BREWING,
        INVENTORY,
        CAMPFIRE,
        OTHER,
        BEEHIVE
    }

    public static BlockVisualInfo read(RegistryFriendlyByteBuf buf) {
        // An out-of-range ordinal is clamped to the last constant, so a byte of 200 decodes as
        // BEEHIVE.
        Kind kind = Kind.values()[Math.min(buf.readUnsignedByte(), Kind.values().length - 1)];
        float progress = buf.readFloat();
        float fuel = buf.readFloat();
        int occupied = buf.readVarInt();
        int capacity = buf.readVarInt();
        // At most 9 stacks are decoded, whatever count was sent.
        int stacks = Math.min(buf.readVarInt(), 9);
        List<ItemStack> items = new ArrayList<>(stacks);
        for (int i = 0; i < stacks; i++) {
            items.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
        }
        return new BlockVisualInfo(kind, items, progress, fuel, occupied, capacity);
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeByte(kind.ordinal());
        buf.writeFloat(progress);
        buf.writeFloat(fuel);
        buf.writeVarInt(occupied);
        buf.writeVarInt(capacity);
        buf.writeVarInt(items.size());
        for (ItemStack stack : items) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
        }
    }

    public ItemStack item(int index) {
        // An index past the list end gives the empty stack, so callers can ask for a fixed slot
        // even when fewer stacks arrived.
        return index < items.size() ? items.get(index) : ItemStack.EMPTY;
    }
}
