/*
 * Server side of the block lookup: registers both payload types and answers each request with a
 * response for the same position. The receiver queues the work on the server's executor. There,
 * sendBlockInfo checks range and chunk loading, and snapshot reads the block entity's saved NBT
 * and, for containers, its slots. The result goes only to the requesting player. A request that
 * fails the checks gets no reply.
 */
package com.example.lookinfo.fabric;

import com.example.lookinfo.BlockVisualInfo;
import com.example.lookinfo.BlockVisualInfo.Kind;
import com.example.lookinfo.LookInfoNetworking;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class LookInfoFabricServer implements ModInitializer {
    /**
     * Squared so it compares directly with distanceToSqr; 64 allows a block center up to 8 blocks
     * from the player.
     */
    private static final double MAX_LOOKUP_DISTANCE_SQUARED = 64.0;

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.serverboundPlay().register(
                LookInfoNetworking.BlockInfoRequest.ID,
                LookInfoNetworking.BlockInfoRequest.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(
                LookInfoNetworking.BlockInfoResponse.ID,
                LookInfoNetworking.BlockInfoResponse.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(
                LookInfoNetworking.BlockInfoRequest.ID,
                (payload, context) -> context.server().execute(() -> sendBlockInfo(context.player(), payload.pos())));
    }

    private static void sendBlockInfo(ServerPlayer player, BlockPos pos) {
        // Only answer for nearby blocks in loaded chunks
        double distanceSquared = player.distanceToSqr(
                pos.getX() + 0.5,
                pos.getY() + 0.5,
                pos.getZ() + 0.5);
        if (distanceSquared > MAX_LOOKUP_DISTANCE_SQUARED
                || !player.level().hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
            return;
        }

        BlockVisualInfo info = snapshot(player.level().getBlockEntity(pos));
        ServerPlayNetworking.send(player, new LookInfoNetworking.BlockInfoResponse(pos, info));
    }

    private static float ratio(int value, int max) {
        // Clamps to 0–1 and returns 0 for a zero or negative max, e.g. ratio(150, 200) = 0.75 and
        // ratio(5, 0) = 0.
        return max <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, value / (float) max));
    }

    private static BlockVisualInfo snapshot(BlockEntity blockEntity) {
        if (blockEntity == null) {
            // A position with no block entity still gets a reply: an OTHER snapshot with no
            // stacks.
            return new BlockVisualInfo(Kind.OTHER, List.of(), 0.0F, 0.0F, 0, 0);
        }

        // Timers and fuel come from the block entity's saved NBT under the tag names below; a
        // missing tag reads as 0.
        var nbt = blockEntity.saveWithoutMetadata(blockEntity.getLevel().registryAccess());
        Kind kind = Kind.OTHER;
        float progress = 0.0F;
        float fuel = 0.0F;
        List<ItemStack> items = new ArrayList<>();
        int occupied = 0;
        int capacity = 0;

        if (blockEntity instanceof AbstractFurnaceBlockEntity) {
            kind = Kind.FURNACE;
            progress = ratio(nbt.getShortOr("cooking_time_spent", (short) 0), nbt.getShortOr("cooking_total_time", (short) 0));
            // Fuel is only on or off: any remaining burn time shows as a full bar.
            fuel = nbt.getShortOr("lit_time_remaining", (short) 0) > 0 ? 1.0F : 0.0F;
        } else if (blockEntity instanceof BrewingStandBlockEntity) {
            kind = Kind.BREWING;
            // Progress is the elapsed part of a 400-tick brew: BrewTime 100 gives 1 - 0.25 = 0.75,
            // and 0 shows no progress.
            progress = nbt.getShortOr("BrewTime", (short) 0) > 0
                    ? 1.0F - ratio(nbt.getShortOr("BrewTime", (short) 0), 400)
                    : 0.0F;
            // Fuel is out of 20, so Fuel 10 gives 0.5.
            fuel = ratio(nbt.getByteOr("Fuel", (byte) 0), 20);
        } else if (blockEntity instanceof BeehiveBlockEntity) {
            kind = Kind.BEEHIVE;
            // occupied counts the entries in the bees list; capacity takes the block state's
            // honey_level value.
            occupied = nbt.getListOrEmpty("bees").size();
            for (var property : blockEntity.getBlockState().getProperties()) {
                if (property instanceof IntegerProperty integerProperty
                        && integerProperty.getName().equals("honey_level")) {
                    capacity = blockEntity.getBlockState().getValue(integerProperty);
                    break;
                }
            }
        } else if (nbt.contains("CookingTimes")) {
            kind = Kind.CAMPFIRE;
            int[] times = nbt.getIntArray("CookingTimes").orElseGet(() -> new int[0]);
            int[] totals = nbt.getIntArray("CookingTotalTimes").orElseGet(() -> new int[0]);
            // Only indexes in both arrays are compared, and the slot closest to done wins, e.g.
            // times {30, 300} with totals {600, 600} gives 0.5.
            for (int i = 0; i < Math.min(times.length, totals.length); i++) {
                progress = Math.max(progress, ratio(times[i], totals[i]));
            }
            if (nbt.contains("Items")) {
                for (var rawItem : nbt.getListOrEmpty("Items")) {
                    if (rawItem instanceof CompoundTag itemTag) {
                        ItemStack item = ItemStack.CODEC.parse(
                                blockEntity.getLevel().registryAccess().createSerializationContext(NbtOps.INSTANCE),
                                itemTag)
                                .result()
                                .orElse(ItemStack.EMPTY);
                        // Unparseable and empty entries are dropped, and at most 4 stacks are
                        // kept.
                        if (!item.isEmpty() && items.size() < 4) {
                            items.add(item);
                        }
                    }
                }
            }
        }

        // Runs after the kind-specific branch and replaces capacity with the container's slot
        // count.
        if (blockEntity instanceof Container container) {
            capacity = container.getContainerSize();
            if (kind == Kind.OTHER) {
                kind = Kind.INVENTORY;
            }
            if (kind == Kind.FURNACE) {
                // Furnace stacks go in a fixed order: input from slot 0, then output, then fuel
                // from slot 1; occupied is the count in output slot 2.
                items.add(container.getItem(0).copy());
                occupied = container.getItem(2).getCount();
                ItemStack output = container.getItem(2).copy();
                // When the output slot is empty and the input is not, the matching recipe's result
                // is shown instead. Blasting, smoking or smelting is chosen by furnace type, and
                // no match leaves it empty.
                if (output.isEmpty() && blockEntity.getLevel() != null && !items.get(0).isEmpty()) {
                    SingleRecipeInput recipeInput = new SingleRecipeInput(items.get(0));
                    RecipeManager recipes = (RecipeManager) blockEntity.getLevel().recipeAccess();
                    if (blockEntity instanceof BlastFurnaceBlockEntity) {
                        output = recipes.getRecipeFor(RecipeType.BLASTING, recipeInput, blockEntity.getLevel())
                                .map(recipe -> recipe.value().assemble(recipeInput).copy())
                                .orElse(ItemStack.EMPTY);
                    } else if (blockEntity instanceof SmokerBlockEntity) {
                        output = recipes.getRecipeFor(RecipeType.SMOKING, recipeInput, blockEntity.getLevel())
                                .map(recipe -> recipe.value().assemble(recipeInput).copy())
                                .orElse(ItemStack.EMPTY);
                    } else {
                        output = recipes.getRecipeFor(RecipeType.SMELTING, recipeInput, blockEntity.getLevel())
                                .map(recipe -> recipe.value().assemble(recipeInput).copy())
                                .orElse(ItemStack.EMPTY);
                    }
                }
                items.add(output);
                items.add(container.getItem(1).copy());
            } else if (kind == Kind.BREWING) {
                // Up to the first 5 slots are sent in slot order, empty ones included, so
                // positions stay fixed.
                for (int i = 0; i < Math.min(container.getContainerSize(), 5); i++) {
                    items.add(container.getItem(i).copy());
                }
            } else {
                // Every non-empty slot adds to occupied, but only the first 9 are sent, matching
                // the 9-stack limit in BlockVisualInfo.read.
                for (int i = 0; i < container.getContainerSize(); i++) {
                    ItemStack stack = container.getItem(i);
                    if (!stack.isEmpty()) {
                        occupied++;
                        if (items.size() < 9) {
                            items.add(stack.copy());
                        }
                    }
                }
            }
        }

        return new BlockVisualInfo(kind, items, progress, fuel, occupied, capacity);
    }
}
