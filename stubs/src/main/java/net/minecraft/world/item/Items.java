// Stand-in for Minecraft's Items: the items that the mod and the stand-in's world use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item BARRIER = register("barrier");
    public static final Item PLAYER_HEAD = register("player_head");
    public static final Item ARROW = register("arrow");
    public static final Item SPECTRAL_ARROW = register("spectral_arrow");
    public static final Item TRIDENT = register("trident");
    public static final Item FIRE_CHARGE = register("fire_charge");
    public static final Item DRAGON_BREATH = register("dragon_breath");
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull");
    public static final Item SHULKER_SHELL = register("shulker_shell");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item LINGERING_POTION = register("lingering_potion");
    public static final CopperItems LIGHTNING_ROD = new CopperItems(new WeatheringItems(register("lightning_rod")));
    public static final Item FISHING_ROD = register("fishing_rod");
    public static final Item LEAD = register("lead");
    public static final Item MINECART = register("minecart");
    public static final Item CHEST_MINECART = register("chest_minecart");
    public static final Item FURNACE_MINECART = register("furnace_minecart");
    public static final Item HOPPER_MINECART = register("hopper_minecart");
    public static final Item TNT_MINECART = register("tnt_minecart");
    public static final Item COMMAND_BLOCK_MINECART = register("command_block_minecart");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item HONEY_BOTTLE = register("honey_bottle");
    public static final Item ITEM_FRAME = register("item_frame");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item COAL = register("coal");
    public static final Item BEEF = register("beef");
    public static final Item POTION = register("potion");
    public static final Item NETHER_WART = register("nether_wart");
    public static final Item BEE_SPAWN_EGG = register("bee_spawn_egg", new SpawnEggItem(EntityType.BEE));
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new SpawnEggItem(EntityType.ZOMBIE));

    public record WeatheringItems(Item unaffected) {
    }

    public record CopperItems(WeatheringItems weathering) {
    }

    /**
     * Every item here is a plain Item or a SpawnEggItem, so barrier, player_head,
     * wither_skeleton_skull, nether_wart and lightning_rod are not block items, as they are in
     * Minecraft, and their names come from the item key.
     */
    private static Item register(String name) {
        return register(name, new Item());
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", name), item);
    }

    private Items() {
    }
}
