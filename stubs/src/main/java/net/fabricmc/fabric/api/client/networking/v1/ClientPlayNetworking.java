// Stand-in for Fabric API's client-side play networking, over the connection to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        // A second handler for the same id replaces the first here; Fabric API keeps the first and
        // returns false.
        RECEIVERS.put(type.id(), handler);
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return Minecraft.getInstance().getConnection() != null && ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(Minecraft.getInstance().getConnection().player(),
                PayloadTypeRegistry.serverboundPlay().encode(payload));
    }

    public static void receive(RegistryFriendlyByteBuf buf) {
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(buf);
        PlayPayloadHandler handler = RECEIVERS.get(payload.type().id());
        if (handler != null) {
            handler.receive(payload, new Context(Minecraft.getInstance()));
        }
    }

    private ClientPlayNetworking() {
    }
}
