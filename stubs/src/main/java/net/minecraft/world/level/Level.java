// Stand-in for Minecraft's Level: blocks, block entities and loaded chunks, with no simulation.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Set<Long> chunks;
    private final RecipeManager recipes;
    private final RegistryAccess registryAccess;

    protected Level() {
        this(new HashMap<>(), new HashMap<>(), new HashSet<>(), new RecipeManager(), new RegistryAccess());
    }

    // A view of another level's world, as the client's level is of the integrated server's
    protected Level(Level world) {
        this(world.blocks, world.blockEntities, world.chunks, world.recipes, world.registryAccess);
    }

    private Level(Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities, Set<Long> chunks,
            RecipeManager recipes, RegistryAccess registryAccess) {
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.chunks = chunks;
        this.recipes = recipes;
        this.registryAccess = registryAccess;
    }

    private static long chunk(int x, int z) {
        return (long) x << 32 | (z & 0xFFFFFFFFL);
    }

    /**
     * An unset position reads as air at any height, with no world-height limit.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * A chunk counts as loaded only once a block is set in it, which makes hasChunk true; no
     * neighbor updates follow, unlike in Minecraft.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        chunks.add(chunk(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public <T extends BlockEntity> T setBlockEntity(T blockEntity) {
        setBlock(blockEntity.getBlockPos(), blockEntity.getBlockState());
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        return blockEntity;
    }

    public boolean hasChunk(int x, int z) {
        return chunks.contains(chunk(x, z));
    }

    public void unloadChunk(int x, int z) {
        chunks.remove(chunk(x, z));
    }

    public RecipeManager recipeAccess() {
        return recipes;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
