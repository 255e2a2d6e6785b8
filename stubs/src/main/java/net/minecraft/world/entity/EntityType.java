// Stand-in for Minecraft's EntityType: a registered kind of entity and its size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", 0.6f, 1.8f);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", 0.6f, 1.95f);
    public static final EntityType<LivingEntity> BEE = register("bee", 0.7f, 0.6f);
    public static final EntityType<ItemEntity> ITEM = register("item", 0.25f, 0.25f);
    public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame", 0.5f, 0.5f);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", 0.98f, 0.98f);
    public static final EntityType<Entity> LIGHTNING_BOLT = register("lightning_bolt", 0f, 0f);

    private final float width;
    private final float height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, float width, float height) {
        return register(Identifier.fromNamespaceAndPath("minecraft", name), width, height);
    }

    /**
     * Only a size is kept, with no spawn factory or mob category, unlike Minecraft's EntityType.
     */
    public static <T extends Entity> EntityType<T> register(Identifier id, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(width, height));
    }

    public Component getDescription() {
        return Component.translatable(BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity"));
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
