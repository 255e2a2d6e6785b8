// Stand-in for Minecraft's launcher: starts the game with its mods, plays the host's part in a small world, and prints what LookInfo draws.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public final class Main {
    public static void main(String[] args) throws Exception {
        // Only --gameDir given as the first argument is read; Minecraft's launcher parses many
        // named options in any order.
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        // Each run starts from a game directory with nothing hidden
        Files.deleteIfExists(gameDir.resolve("config/lookinfo-visibility.json"));
        Bootstrap.bootStrap();
        FabricLoader.getInstance().launch(gameDir);
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = new MinecraftServer();
        client.join(server);
        client.player.setPos(0.5, 64, 0.5);
        ServerLevel level = server.overworld();
        level.recipeAccess().add(RecipeType.SMELTING, Items.RAW_IRON, new ItemStack(Items.IRON_INGOT));

        BlockPos furnacePos = new BlockPos(-2, 64, -3);
        FurnaceBlockEntity furnace = level.setBlockEntity(new FurnaceBlockEntity(furnacePos,
                Blocks.FURNACE.defaultBlockState().setValue(BlockStateProperties.LIT, true)));
        furnace.setItem(0, new ItemStack(Items.RAW_IRON, 8));
        furnace.setItem(1, new ItemStack(Items.COAL, 12));
        furnace.litTimeRemaining = 1200;
        furnace.cookingTimer = 80;
        furnace.cookingTotalTime = 200;
        ChestBlockEntity chest = level.setBlockEntity(new ChestBlockEntity(new BlockPos(-1, 64, -3), Blocks.CHEST.defaultBlockState()));
        chest.setItem(0, new ItemStack(Items.ARROW, 32));
        chest.setItem(4, new ItemStack(Items.COAL, 16));
        chest.setItem(9, new ItemStack(Items.RAW_IRON, 5));
        BrewingStandBlockEntity brewing = level.setBlockEntity(new BrewingStandBlockEntity(new BlockPos(0, 64, -3), Blocks.BREWING_STAND.defaultBlockState()));
        for (int slot = 0; slot < 3; slot++) {
            brewing.setItem(slot, new ItemStack(Items.POTION));
        }
        brewing.setItem(3, new ItemStack(Items.NETHER_WART));
        brewing.setItem(4, new ItemStack(Items.BLAZE_POWDER, 3));
        brewing.brewTime = 300;
        brewing.fuel = 15;
        CampfireBlockEntity campfire = level.setBlockEntity(new CampfireBlockEntity(new BlockPos(1, 64, -3),
                Blocks.CAMPFIRE.defaultBlockState().setValue(BlockStateProperties.LIT, true)));
        campfire.items[0] = new ItemStack(Items.BEEF);
        campfire.items[1] = new ItemStack(Items.BEEF);
        campfire.cookingProgress[0] = 450;
        campfire.cookingTime[0] = 600;
        campfire.cookingTime[1] = 600;
        BeehiveBlockEntity hive = level.setBlockEntity(new BeehiveBlockEntity(new BlockPos(2, 64, -3),
                Blocks.BEEHIVE.defaultBlockState().setValue(BlockStateProperties.LEVEL_HONEY, 3)));
        hive.bees = 2;
        BlockPos cratePos = new BlockPos(3, 64, -3);
        level.setBlock(cratePos, Blocks.register(Identifier.fromNamespaceAndPath("examplemod", "copper_crate")).defaultBlockState());
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level, 20);
        zombie.setPos(-1, 64, 3);
        zombie.setHealth(13);
        ItemFrame frame = new ItemFrame(level, new ItemStack(Items.TRIDENT));
        frame.setPos(1.5, 65, 3);

        for (int x = -2; x <= 3; x++) {
            lookAt(client, new BlockPos(x, 64, -3));
        }
        lookAt(client, zombie);
        lookAt(client, frame);

        System.out.println("Pressing O:");
        client.pressKey(GLFW.GLFW_KEY_O);
        client.tick();
        print(client.frame());
        System.out.println("Typing \"furnace\" into the search box:");
        GuiGraphicsExtractor.Drawn search = at(client.frame(), "Search by name or id", -1);
        client.click(search.x(), search.y());
        client.type("furnace");
        GuiGraphicsExtractor screen = client.frame();
        print(screen);
        System.out.println("Clicking the Furnace row's On:");
        GuiGraphicsExtractor.Drawn on = at(screen, "On", at(screen, "Furnace", -1).y());
        client.click(on.x(), on.y());
        print(client.frame());
        Path config = FabricLoader.getInstance().getConfigDir().resolve("lookinfo-visibility.json");
        System.out.println(config + ":\n" + Files.readString(config));
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        lookAt(client, furnacePos);
        System.out.println("Sending /lookinfo:");
        client.chat("/lookinfo");
        client.tick();
        System.out.println("  after one tick, screen open: " + (client.gui.screen() != null));
        client.tick();
        System.out.println("  after two ticks, screen open: " + (client.gui.screen() != null));
        print(client.frame());
    }

    private static void lookAt(Minecraft client, BlockPos pos) {
        client.hitResult = new BlockHitResult(Direction.SOUTH, pos);
        show(client, BuiltInRegistries.BLOCK.getKey(client.level.getBlockState(pos).getBlock()) + " at " + pos,
                new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 1));
    }

    private static void lookAt(Minecraft client, Entity entity) {
        client.hitResult = new EntityHitResult(entity);
        show(client, entity.getName().getString(), entity.getBoundingBox().getCenter());
    }

    private static void show(Minecraft client, String target, Vec3 point) {
        client.player.lookAt(point);
        GuiGraphicsExtractor frame = client.frame();
        for (int tick = 0; tick < 3; tick++) {
            client.tick();
            frame = client.frame();
        }
        System.out.println("Looking at " + target + ":");
        print(frame);
    }

    // Where a text is drawn, on the given row or on any where y is -1
    private static GuiGraphicsExtractor.Drawn at(GuiGraphicsExtractor frame, String text, int y) {
        return frame.drawn.stream().filter(drawn -> drawn.value().equals(text) && (y == -1 || drawn.y() == y)).findFirst().orElseThrow();
    }

    private static void print(GuiGraphicsExtractor frame) {
        if (frame.drawn.stream().allMatch(drawn -> drawn.kind().equals("fill"))) {
            System.out.println("  (nothing drawn)");
        }
        frame.drawn.stream().filter(drawn -> !drawn.kind().equals("fill"))
                .forEach(drawn -> System.out.printf("  %-7s %s @ %d,%d%n", drawn.kind(), drawn.value(), drawn.x(), drawn.y()));
    }

    private Main() {
    }
}
