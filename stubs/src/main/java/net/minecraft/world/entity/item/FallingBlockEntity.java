// Stand-in for Minecraft's falling block entity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState state;

    public FallingBlockEntity(Level level, BlockState state) {
        super(EntityType.FALLING_BLOCK, level);
        this.state = state;
    }

    public BlockState getBlockState() {
        return state;
    }
}
