// Stand-in for Minecraft's Entity: a type, a level, a position and where it looks.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Component getName() {
        return type.getDescription();
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    /**
     * partialTick is ignored and the current position is returned, whereas the game interpolates
     * between the last and current tick.
     */
    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB getBoundingBox() {
        double radius = type.getWidth() / 2;
        return new AABB(position.x - radius, position.y, position.z - radius,
                position.x + radius, position.y + type.getHeight(), position.z + radius);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x;
        double dy = position.y - y;
        double dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, type.getHeight() * 0.85, 0));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void lookAt(Vec3 target) {
        Vec3 delta = target.subtract(getEyePosition());
        yRot = (float) Math.toDegrees(Math.atan2(-delta.x, delta.z));
        xRot = (float) Math.toDegrees(-Math.atan2(delta.y, Math.sqrt(delta.x * delta.x + delta.z * delta.z)));
    }
}
