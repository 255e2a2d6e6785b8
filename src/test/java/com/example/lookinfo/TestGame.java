package com.example.lookinfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

// The host's part for the tests: the game started once with the mod loaded through its fabric.mod.json
final class TestGame {
    /**
     * Deleted by newWorld, so each test starts with nothing hidden.
     */
    static final Path CONFIG = Path.of("target", "test-run", "config", "lookinfo-visibility.json");
    /**
     * Started once, when TestGame is first used, and shared by every test class.
     */
    static final Minecraft CLIENT = start();

    private static Minecraft start() {
        try {
            Bootstrap.bootStrap();
            FabricLoader.getInstance().launch(Path.of("target", "test-run"));
        } catch (Exception exception) {
            // Checked exceptions cannot leave a static initializer. A failed start shows up as
            // ExceptionInInitializerError on first use.
            throw new IllegalStateException(exception);
        }
        return Minecraft.getInstance();
    }

    // A new world, joined with nothing hidden, the player at the origin
    static ServerLevel newWorld() {
        try {
            Files.deleteIfExists(CONFIG);
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
        // Reloaded after deleting, so hiding from an earlier test does not carry over.
        LookInfoVisibility.load();
        MinecraftServer server = new MinecraftServer();
        CLIENT.join(server);
        // Closes any screen an earlier test left open.
        CLIENT.gui.setScreen(null);
        // Blocks at z -3 are then 3.5 blocks north.
        CLIENT.player.setPos(0.5, 64, 0.5);
        // The furnace tests rely on this recipe for the predicted iron ingot.
        server.overworld().recipeAccess().add(RecipeType.SMELTING, Items.RAW_IRON, new ItemStack(Items.IRON_INGOT));
        return server.overworld();
    }

    // The first frame looking at a block's south face, before the server has answered
    static GuiGraphicsExtractor lookAt(BlockPos pos) {
        CLIENT.hitResult = new BlockHitResult(Direction.SOUTH, pos);
        // z + 1 is the south face, and the player looks at its centre.
        CLIENT.player.lookAt(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 1));
        return CLIENT.frame();
    }

    static GuiGraphicsExtractor lookAt(Entity entity) {
        CLIENT.hitResult = new EntityHitResult(entity);
        CLIENT.player.lookAt(entity.getBoundingBox().getCenter());
        return CLIENT.frame();
    }

    // A tick, in which the server answers and the client keeps the answer, then a frame
    static GuiGraphicsExtractor answered() {
        CLIENT.tick();
        return CLIENT.frame();
    }

    static List<String> drawn(GuiGraphicsExtractor frame, String kind) {
        // Values come in draw order.
        return frame.drawn.stream().filter(drawn -> drawn.kind().equals(kind)).map(GuiGraphicsExtractor.Drawn::value).toList();
    }

    static GuiGraphicsExtractor.Drawn text(GuiGraphicsExtractor frame, String text) {
        // Returns the first match and throws NoSuchElementException when nothing shows this value.
        return frame.drawn.stream().filter(drawn -> drawn.value().equals(text)).findFirst().orElseThrow();
    }

    private TestGame() {
    }
}
