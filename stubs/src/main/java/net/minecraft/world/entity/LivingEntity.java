// Stand-in for Minecraft's LivingEntity: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;

    public LivingEntity(EntityType<?> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(maxHealth, health));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public ItemStack getMainHandItem() {
        // Always empty, unlike the game, which returns the main-hand item.
        return ItemStack.EMPTY;
    }
}
