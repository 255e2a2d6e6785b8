// Stand-in for Minecraft's furnaces: slots 0 input, 1 fuel, 2 output, and their cooking timers.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    public int litTimeRemaining;
    public int cookingTimer;
    public int cookingTotalTime;

    protected AbstractFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 3);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        // Only timers are saved, whereas the game also saves items and used recipes.
        tag.putShort("cooking_time_spent", (short) cookingTimer);
        tag.putShort("cooking_total_time", (short) cookingTotalTime);
        tag.putShort("lit_time_remaining", (short) litTimeRemaining);
    }
}
