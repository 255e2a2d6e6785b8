// Stand-in for Minecraft's BlockItem: the item that places a block, named as the block.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public Component getName(ItemStack stack) {
        return block.getName();
    }
}
