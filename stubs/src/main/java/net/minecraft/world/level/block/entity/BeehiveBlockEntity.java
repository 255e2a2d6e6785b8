// Stand-in for Minecraft's beehive: the bees inside it; its honey level is in the block state.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    public int bees;

    public BeehiveBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < bees; i++) {
            list.add(new CompoundTag());
        }
        tag.put("bees", list);
    }
}
