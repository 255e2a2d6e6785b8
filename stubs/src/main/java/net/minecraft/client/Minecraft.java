// Stand-in for Minecraft's client: its state, and the part of the game loop that the host drives.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final Options options = new Options();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel level;
    public Player player;
    public HitResult hitResult;
    private final Window window = new Window(854, 480, 2);
    private final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private MinecraftServer server;
    private ClientPacketListener connection;
    private CommandDispatcher<FabricClientCommandSource> commands;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public void execute(Runnable task) {
        // Here a task always waits for the next tick; Minecraft's execute runs it at once when
        // called on the client's own thread with nothing queued.
        tasks.add(task);
    }

    // Joins the integrated server as its one player; the client's level is its view of the server's world
    public void join(MinecraftServer server) {
        this.server = server;
        ServerPlayer serverPlayer = new ServerPlayer(server.overworld());
        player = serverPlayer;
        level = new ClientLevel(server.overworld());
        connection = new ClientPacketListener(serverPlayer);
        commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.forEach(callback -> callback.register(commands, level.registryAccess()));
    }

    public void tick() {
        if (server != null) {
            server.tick();
        }
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        ClientTickEvents.END_CLIENT_TICK.forEach(handler -> handler.onEndTick(this));
    }

    public GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (player != null) {
            gameRenderer.mainCamera().setup(player);
        }
        if (!gui.hud.isHidden()) {
            HudElementRegistry.render(graphics, runsNormally -> 1f);
        }
        if (gui.screen() != null) {
            gui.screen().extractRenderState(graphics, -1, -1, 1f);
        }
        return graphics;
    }

    public void pressKey(int key) {
        if (key == GLFW.GLFW_KEY_F1) {
            gui.hud.toggle();
        } else if (gui.screen() == null) {
            options.keyMappings.forEach(mapping -> mapping.click(key));
        } else if (key == GLFW.GLFW_KEY_ESCAPE) {
            gui.setScreen(null);
        }
    }

    public void click(double x, double y) {
        gui.screen().mouseClicked(x, y);
    }

    public void type(String text) {
        text.chars().forEach(character -> gui.screen().charTyped((char) character));
    }

    public void scroll(double x, double y, double amount) {
        gui.screen().mouseScrolled(x, y, 0, amount);
    }

    public void chat(String line) {
        // Lines without a leading slash are dropped here, where Minecraft sends them to the server
        // as chat.
        if (line.startsWith("/")) {
            commands.execute(line.substring(1), new FabricClientCommandSource() {
            });
        }
    }
}
