/*
 * Client entry point: loads visibility settings, then registers the shared networking and a HUD
 * layer added after the other HUD elements. It also registers a key binding (default O) and a
 * /lookinfo client command, which both open the settings screen. The command does not open the
 * screen itself but sets a countdown that the end-of-tick handler runs down.
 */
package com.example.lookinfo.fabric;

import com.example.lookinfo.LookInfoCommon;
import com.example.lookinfo.LookInfoVisibility;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class LookInfoFabricClient implements ClientModInitializer {
    /**
     * Ticks left before the settings screen opens; zero means no opening is pending.
     */
    private int openSettingsAfterTicks;

    @Override
    public void onInitializeClient() {
        LookInfoVisibility.load();
        var settingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.lookinfo.settings",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_O,
                KeyMapping.Category.register(Identifier.fromNamespaceAndPath("lookinfo", "main"))));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every queued press so none carry over to later ticks.
            while (settingsKey.consumeClick()) {
                client.gui.setScreen(new LookInfoSettingsScreen());
            }
            // With the command's value of 2, the first tick end lowers it to 1 and the second to
            // 0, which opens the screen; the > 0 check keeps it from going below zero.
            if (openSettingsAfterTicks > 0 && --openSettingsAfterTicks == 0) {
                client.gui.setScreen(new LookInfoSettingsScreen());
            }
        });
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                LiteralArgumentBuilder.<FabricClientCommandSource>literal("lookinfo").executes(context -> {
                    openSettingsAfterTicks = 2;
                    return 1;
                })));

        LookInfoCommon.registerNetworking();

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("lookinfo", "hud"),
                (graphics, tickCounter) -> LookInfoCommon.renderHud(graphics, tickCounter.getGameTimeDeltaPartialTick(true)));
    }
}
