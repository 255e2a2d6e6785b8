// Stand-in for Minecraft's shared block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final IntegerProperty LEVEL_HONEY = IntegerProperty.create("honey_level", 0, 5);

    private BlockStateProperties() {
    }
}
