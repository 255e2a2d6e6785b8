// Stand-in for Minecraft's BlockHitResult: a block and the face that the crosshair points at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;

    public BlockHitResult(Direction direction, BlockPos pos) {
        this.direction = direction;
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public Type getType() {
        return Type.BLOCK;
    }
}
