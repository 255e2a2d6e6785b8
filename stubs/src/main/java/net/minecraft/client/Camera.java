// Stand-in for Minecraft's camera: at an entity's eyes, looking where it looks (the view down -Z).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private final Quaternionf rotation = new Quaternionf();
    private Vec3 position = Vec3.ZERO;

    public void setup(Entity entity) {
        // No partial-tick interpolation, unlike Minecraft.
        position = entity.getEyePosition();
        rotation.rotationYXZ((float) (Math.PI - Math.toRadians(entity.getYRot())), (float) -Math.toRadians(entity.getXRot()), 0f);
    }

    public Vec3 position() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
