// Stand-in for Minecraft's ItemStack: an item and a count, with its wire and NBT codecs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.ofMember(
            (stack, buf) -> {
                buf.writeVarInt(stack.getCount());
                if (!stack.isEmpty()) {
                    // Writes the item's identifier string and no data components, whereas the
                    // game's codec sends the registry id and component changes.
                    buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
                }
            },
            buf -> {
                int count = buf.readVarInt();
                return count <= 0 ? EMPTY : new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.readUtf())), count);
            });
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            // A tag without an id gives an empty result here rather than the game's error.
            if (!(input instanceof CompoundTag tag) || !tag.contains("id")) {
                return new DataResult<>(Optional.empty());
            }
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getStringOr("id", ""))), tag.getIntOr("count", 1));
            return new DataResult<>(stack.isEmpty() ? Optional.empty() : Optional.of(stack));
        }
    };

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public Component getHoverName() {
        return getItem().getName(this);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        // True for every block, since this stub's BlockState never requires a tool, whereas the
        // game checks the item's tool data.
        return !state.requiresCorrectToolForDrops();
    }
}
