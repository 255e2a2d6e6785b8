/*
 * Checks the details the server sends back about a looked-at block. The first frame from lookAt
 * shows only what the client already has; TestGame.answered runs one tick, in which the server
 * replies and the client keeps the reply, then draws again. smeltingFurnace gives a furnace four
 * raw iron and nothing else, and newWorld registers raw iron smelting to one iron ingot, so an
 * ingot on the card is the server's predicted output.
 */
package com.example.lookinfo;

import static com.example.lookinfo.TestGame.answered;
import static com.example.lookinfo.TestGame.drawn;
import static com.example.lookinfo.TestGame.lookAt;
import static com.example.lookinfo.TestGame.newWorld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class ServerBlockInfoTest {
    private static final String INGOT = "1 minecraft:iron_ingot";

    private static void smeltingFurnace(ServerLevel level, BlockPos pos) {
        level.setBlockEntity(new FurnaceBlockEntity(pos, Blocks.FURNACE.defaultBlockState()))
                .setItem(0, new ItemStack(Items.RAW_IRON, 4));
    }

    @Test
    void furnaceAnswerHoldsThePredictedOutput() {
        BlockPos pos = new BlockPos(0, 64, -3);
        smeltingFurnace(newWorld(), pos);
        assertFalse(drawn(lookAt(pos), "item").contains(INGOT));
        assertTrue(drawn(answered(), "item").contains(INGOT));
    }

    @Test
    void farOrUnloadedBlocksGetNoAnswer() {
        // Two cases: at z -9 the furnace is about 9.5 blocks from the player's z 0.5 but still
        // loaded; at z -3 it is close, but chunk z -1 covers block z -16 to -1, so unloading chunk
        // (0, -1) drops it. Either way the local raw iron still shows and no ingot arrives.
        for (boolean unloaded : new boolean[] {false, true}) {
            ServerLevel level = newWorld();
            BlockPos pos = new BlockPos(0, 64, unloaded ? -3 : -9);
            smeltingFurnace(level, pos);
            if (unloaded) {
                level.unloadChunk(0, -1);
            }
            // Only aims the player; this frame is not checked, the one after the tick is.
            lookAt(pos);
            List<String> items = drawn(answered(), "item");
            assertTrue(items.contains("4 minecraft:raw_iron"));
            assertFalse(items.contains(INGOT));
        }
    }

    @Test
    void blockWithoutBlockEntityGetsNoPanel() {
        BlockPos pos = new BlockPos(0, 64, -3);
        newWorld().setBlock(pos, Blocks.STONE.defaultBlockState());
        lookAt(pos);
        // The whole item list is just the block's own icon, so nothing is added after the tick.
        assertEquals(List.of("1 minecraft:stone"), drawn(answered(), "item"));
    }

    @Test
    void chestShowsItsOwnStacksBeforeTheAnswer() {
        BlockPos pos = new BlockPos(0, 64, -3);
        newWorld().setBlockEntity(new ChestBlockEntity(pos, Blocks.CHEST.defaultBlockState()))
                .setItem(5, new ItemStack(Items.COAL, 16));
        // Checked on the first frame, before any tick, so the chest's stacks must show before the
        // server answers.
        assertTrue(drawn(lookAt(pos), "item").contains("16 minecraft:coal"));
    }

    @Test
    void beehiveAndCampfireAnswerWithCountsAndItems() {
        ServerLevel level = newWorld();
        BlockPos hive = new BlockPos(0, 64, -3);
        BlockPos campfire = new BlockPos(1, 64, -3);
        level.setBlockEntity(new BeehiveBlockEntity(hive,
                Blocks.BEEHIVE.defaultBlockState().setValue(BlockStateProperties.LEVEL_HONEY, 4))).bees = 2;
        level.setBlockEntity(new CampfireBlockEntity(campfire, Blocks.CAMPFIRE.defaultBlockState())).items[2] = new ItemStack(Items.BEEF);

        lookAt(hive);
        GuiGraphicsExtractor card = answered();
        // The bee count 2 and the honey level 4 are expected as separate text records.
        assertTrue(drawn(card, "text").containsAll(List.of("2", "4")));
        assertTrue(drawn(card, "item").contains("1 minecraft:honey_bottle"));
        lookAt(campfire);
        assertTrue(drawn(answered(), "item").contains("1 minecraft:beef"));
    }

    @Test
    void readKeepsTheKindInRangeAndAtMostNineStacks() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(200);
        buf.writeFloat(0.5f);
        buf.writeFloat(1f);
        buf.writeVarInt(2);
        buf.writeVarInt(5);
        buf.writeVarInt(12);
        for (int i = 1; i <= 12; i++) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, new ItemStack(Items.COAL, i));
        }
        // The buffer holds a kind byte of 200, two floats, three varints and twelve stacks, twelve
        // matching the last varint; read is expected to bring the out-of-range kind back as
        // BEEHIVE and keep only 9 stacks.
        BlockVisualInfo info = BlockVisualInfo.read(buf);
        assertEquals(BlockVisualInfo.Kind.BEEHIVE, info.kind());
        assertEquals(9, info.items().size());
    }
}
