// Stand-in for Minecraft's BlockEntity: data at a block, saved to NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private Level level;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * registries is ignored here, while the game uses it to encode registry-based data.
     */
    public CompoundTag saveWithoutMetadata(RegistryAccess registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        return tag;
    }

    protected void saveAdditional(CompoundTag tag) {
    }
}
