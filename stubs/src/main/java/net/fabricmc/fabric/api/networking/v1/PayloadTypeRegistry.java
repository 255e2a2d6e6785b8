// Stand-in for Fabric API's payload registry: each payload type's codec, one registry for each direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
    private final Map<Identifier, StreamCodec> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // A repeated id overwrites the earlier codec here; Fabric API rejects a second
        // registration of the same payload type with an exception.
        codecs.put(type.id(), codec);
    }

    // The packet's bytes: its type's id, then the payload as its codec writes it
    public RegistryFriendlyByteBuf encode(CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buf.writeUtf(payload.type().id().toString());
        codecs.get(payload.type().id()).encode(buf, payload);
        return buf;
    }

    public CustomPacketPayload decode(RegistryFriendlyByteBuf buf) {
        return (CustomPacketPayload) codecs.get(Identifier.parse(buf.readUtf())).decode(buf);
    }
}
