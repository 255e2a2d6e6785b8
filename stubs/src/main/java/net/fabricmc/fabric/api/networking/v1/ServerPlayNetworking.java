// Stand-in for Fabric API's server-side play networking, over the integrated server's connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, ServerPlayer player) {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type.id());
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored, and the payload always goes to the one local client;
        // Fabric API sends it over that player's connection.
        ClientPlayNetworking.receive(PayloadTypeRegistry.clientboundPlay().encode(payload));
    }

    public static void receive(ServerPlayer player, RegistryFriendlyByteBuf buf) {
        CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().decode(buf);
        PlayPayloadHandler handler = RECEIVERS.get(payload.type().id());
        if (handler != null) {
            handler.receive(payload, new Context(player.level().getServer(), player));
        }
    }

    private ServerPlayNetworking() {
    }
}
