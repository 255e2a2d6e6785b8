// Stand-in for Minecraft's Bootstrap: fills the registries, entity types first as spawn eggs name them.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    public static void bootStrap() {
        Objects.requireNonNull(EntityType.PLAYER);
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
    }

    private Bootstrap() {
    }
}
