/*
 * Picks an item stack to stand for an entity, trying the most specific source first and returning
 * the empty stack when nothing fits. forEntity handles cases that need the live entity: dropped
 * items, players and falling blocks. Every other entity goes to forType, which works from the type
 * alone. It tries the spawn egg, then an item registered under the same id, then a fixed table of
 * vanilla paths.
 */
package com.example.lookinfo;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;

public final class LookInfoEntityIcons {
    public static ItemStack forEntity(Entity entity) {
        if (entity instanceof ItemEntity itemEntity) {
            // Copied so a caller changing the returned stack leaves the entity's own item
            // untouched.
            return itemEntity.getItem().copy();
        }
        if (entity instanceof Player) {
            return new ItemStack(Items.PLAYER_HEAD);
        }
        if (entity instanceof FallingBlockEntity fallingBlock) {
            ItemStack block = fallingBlock.getBlockState().getBlock().asItem().getDefaultInstance();
            // A block with no item form gives an empty stack here, and the type lookup below is
            // used instead.
            if (!block.isEmpty()) {
                return block;
            }
        }

        return forType(entity.getType());
    }

    public static ItemStack forType(EntityType<?> type) {
        ItemStack spawnEgg = SpawnEggItem.byId(type)
            .map(Holder::value)
            .map(Item::getDefaultInstance)
            .orElse(ItemStack.EMPTY);
        if (!spawnEgg.isEmpty()) {
            return spawnEgg;
        }

        Identifier typeId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (typeId == null) {
            return ItemStack.EMPTY;
        }
        // Only the path is matched, so a "player" type in any namespace gets a head.
        if (typeId.getPath().equals("player")) {
            return new ItemStack(Items.PLAYER_HEAD);
        }

        // The item registry gives AIR for an id it lacks, so a type like minecraft:tnt finds the
        // tnt item while unmatched ids fall through.
        Item itemWithSameId = BuiltInRegistries.ITEM.getValue(typeId);
        if (itemWithSameId != Items.AIR) {
            return new ItemStack(itemWithSameId);
        }

        // Non-vanilla types without a same-named item stop here, since the table below names only
        // vanilla paths.
        if (!"minecraft".equals(typeId.getNamespace())) {
            return ItemStack.EMPTY;
        }

        Item representativeItem = switch (typeId.getPath()) {
            case "arrow" -> Items.ARROW;
            case "spectral_arrow" -> Items.SPECTRAL_ARROW;
            case "trident" -> Items.TRIDENT;
            case "fireball", "small_fireball" -> Items.FIRE_CHARGE;
            case "dragon_fireball" -> Items.DRAGON_BREATH;
            case "wither_skull" -> Items.WITHER_SKELETON_SKULL;
            case "shulker_bullet" -> Items.SHULKER_SHELL;
            case "experience_orb" -> Items.EXPERIENCE_BOTTLE;
            case "area_effect_cloud" -> Items.LINGERING_POTION;
            case "lightning_bolt" -> Items.LIGHTNING_ROD.weathering().unaffected();
            case "fishing_bobber" -> Items.FISHING_ROD;
            case "leash_knot" -> Items.LEAD;
            case "chest_minecart" -> Items.CHEST_MINECART;
            case "furnace_minecart" -> Items.FURNACE_MINECART;
            case "hopper_minecart" -> Items.HOPPER_MINECART;
            case "tnt_minecart" -> Items.TNT_MINECART;
            case "command_block_minecart" -> Items.COMMAND_BLOCK_MINECART;
            case "spawner_minecart" -> Items.MINECART;
            default -> Items.AIR;
        };
        // Table misses come back as AIR and are turned into the empty stack rather than an air
        // stack.
        return representativeItem == Items.AIR
            ? ItemStack.EMPTY
            : new ItemStack(representativeItem);
    }

    private LookInfoEntityIcons() {
    }
}
