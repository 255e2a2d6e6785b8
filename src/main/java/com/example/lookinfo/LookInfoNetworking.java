/*
 * Defines the two payloads of the block lookup exchange. The client sends a block position, and
 * the server answers with that position plus a BlockVisualInfo snapshot. Each record pairs a type
 * id under the lookinfo namespace with a stream codec, and both must be registered for their
 * direction before use.
 */
package com.example.lookinfo;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class LookInfoNetworking {
    public record BlockInfoRequest(BlockPos pos) implements CustomPacketPayload {
        public static final Type<BlockInfoRequest> ID = new Type<>(
                Identifier.fromNamespaceAndPath("lookinfo", "block_info_request"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BlockInfoRequest> CODEC = StreamCodec.ofMember(
                (value, buf) -> buf.writeBlockPos(value.pos), buf -> new BlockInfoRequest(buf.readBlockPos()));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return ID;
        }
    }

    public record BlockInfoResponse(BlockPos pos, BlockVisualInfo info)
            implements CustomPacketPayload {
        public static final Type<BlockInfoResponse> ID = new Type<>(
                Identifier.fromNamespaceAndPath("lookinfo", "block_info_response"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BlockInfoResponse> CODEC = StreamCodec.ofMember(
                (value, buf) -> {
                    buf.writeBlockPos(value.pos);
                    // The position is written before the snapshot, matching the decoder, which
                    // reads the position and then passes the rest of the buffer to
                    // BlockVisualInfo.read.
                    value.info.write(buf);
                },
                buf -> new BlockInfoResponse(buf.readBlockPos(), BlockVisualInfo.read(buf)));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return ID;
        }
    }

    private LookInfoNetworking() {
    }
}
