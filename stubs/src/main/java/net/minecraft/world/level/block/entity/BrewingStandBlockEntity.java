// Stand-in for Minecraft's brewing stand: slots 0-2 bottles, 3 ingredient, 4 fuel, its brew time and fuel.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BaseContainerBlockEntity {
    public int brewTime;
    public int fuel;

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 5);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        tag.putShort("BrewTime", (short) brewTime);
        tag.putByte("Fuel", (byte) fuel);
    }
}
