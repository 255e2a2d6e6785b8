// Stand-in for Minecraft's client connection: joined to the integrated server as its player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player) {
}
