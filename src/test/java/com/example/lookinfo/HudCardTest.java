/*
 * Checks the card drawn for what the player looks at, by filtering the recording
 * GuiGraphicsExtractor's records by kind: text, item, texture or sprite. Each test starts from
 * TestGame.newWorld, which deletes and reloads the visibility file so nothing hidden carries over
 * from an earlier test, then places a block or entity and aims at it with lookAt. Item records
 * read "count id", such as "1 minecraft:furnace".
 */
package com.example.lookinfo;

import static com.example.lookinfo.TestGame.CLIENT;
import static com.example.lookinfo.TestGame.drawn;
import static com.example.lookinfo.TestGame.lookAt;
import static com.example.lookinfo.TestGame.newWorld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

class HudCardTest {
    /**
     * Three blocks north of the player, who stands at (0.5, 64, 0.5); lookAt aims at its south
     * face, the side turned toward the player.
     */
    private static final BlockPos POS = new BlockPos(0, 64, -3);

    private static LivingEntity zombie(ServerLevel level) {
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level, 20);
        zombie.setPos(0.5, 64, -3);
        return zombie;
    }

    @Test
    void furnaceCardShowsNameItemsAndArrow() {
        FurnaceBlockEntity furnace = newWorld().setBlockEntity(new FurnaceBlockEntity(POS, Blocks.FURNACE.defaultBlockState()));
        furnace.setItem(0, new ItemStack(Items.RAW_IRON, 8));
        furnace.setItem(1, new ItemStack(Items.COAL, 12));
        furnace.setItem(2, new ItemStack(Items.IRON_INGOT, 3));
        // Halfway through the cook, 100 of 200, so the progress arrow has a part to fill.
        furnace.cookingTimer = 100;
        furnace.cookingTotalTime = 200;

        GuiGraphicsExtractor card = lookAt(POS);
        assertTrue(drawn(card, "text").contains("Furnace"));
        assertTrue(drawn(card, "item").containsAll(
                List.of("1 minecraft:furnace", "8 minecraft:raw_iron", "12 minecraft:coal", "3 minecraft:iron_ingot")));
        // A whole-list match also fixes the order: the fill is recorded before the base, and no
        // other texture is drawn.
        assertEquals(List.of("lookinfo:lookinfo_arrow_fill", "lookinfo:lookinfo_arrow_base"), drawn(card, "texture"));
        // The arrow texture must be registered with the client's texture manager, not only named
        // in a draw call.
        assertNotNull(CLIENT.getTextureManager().getTexture(Identifier.fromNamespaceAndPath("lookinfo", "lookinfo_arrow_fill")));
    }

    @Test
    void moddedBlockWithoutLangEntryShowsReadableNameAndModTag() {
        newWorld().setBlock(POS, Blocks.register(Identifier.fromNamespaceAndPath("examplemod", "copper_crate")).defaultBlockState());
        // With no language entry, the path copper_crate is expected to appear as Copper Crate,
        // followed by (Mod).
        assertTrue(drawn(lookAt(POS), "text").contains("Copper Crate (Mod)"));
    }

    @Test
    void damagedZombieDrawsFullAndHalfHearts() {
        LivingEntity zombie = zombie(newWorld());
        zombie.setHealth(15);
        // At 15 health: 7 full hearts for 14 points, 1 half heart for the last point, and all 10
        // containers, 2 of them left empty.
        List<String> sprites = drawn(lookAt(zombie), "sprite");
        assertEquals(10, Collections.frequency(sprites, "minecraft:hud/heart/container"));
        assertEquals(7, Collections.frequency(sprites, "minecraft:hud/heart/full"));
        assertEquals(1, Collections.frequency(sprites, "minecraft:hud/heart/half"));
    }

    @Test
    void itemFrameShowsItsItemAsDetail() {
        ItemFrame frame = new ItemFrame(newWorld(), new ItemStack(Items.TRIDENT));
        frame.setPos(0.5, 65, -3);
        // Exact list: the frame's own name first, then the framed item's name, and no other text.
        assertEquals(List.of("Item Frame", "Trident"), drawn(lookAt(frame), "text"));
    }

    @Test
    void hiddenBlockOrEntityGetsNoCard() {
        ServerLevel level = newWorld();
        level.setBlock(POS, Blocks.STONE.defaultBlockState());
        LookInfoVisibility.setVisible(Identifier.fromNamespaceAndPath("minecraft", "stone"), "block", false);
        // An empty record list means nothing at all was drawn, not only that the name is missing.
        assertTrue(lookAt(POS).drawn.isEmpty());
        LookInfoVisibility.setVisible(Identifier.fromNamespaceAndPath("minecraft", "zombie"), "entity", false);
        assertTrue(lookAt(zombie(level)).drawn.isEmpty());
    }

    @Test
    void entityIconIsSpawnEggElseSameIdItemElseFallback() {
        assertSame(Items.ZOMBIE_SPAWN_EGG, LookInfoEntityIcons.forType(EntityType.ZOMBIE).getItem());
        assertSame(Items.ITEM_FRAME, LookInfoEntityIcons.forType(EntityType.ITEM_FRAME).getItem());
        assertSame(Items.LIGHTNING_ROD.weathering().unaffected(), LookInfoEntityIcons.forType(EntityType.LIGHTNING_BOLT).getItem());
        // The lightning bolt is expected to get the lightning rod's unweathered item, and the
        // newly registered modded type, with no matching item, an empty stack.
        assertTrue(LookInfoEntityIcons.forType(EntityType.register(Identifier.fromNamespaceAndPath("examplemod", "ghost"), 1, 1)).isEmpty());
    }
}
