// Stand-in for Minecraft's RegistryFriendlyByteBuf: the game's wire types on a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public float readFloat() {
        return source.readFloat();
    }

    public void writeFloat(float value) {
        source.writeFloat(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte part = source.readByte();
            value |= (part & 0x7F) << shift;
            // After the fifth byte this returns whatever it has; Minecraft's VarInt reader throws
            // once a VarInt runs past five bytes.
            if ((part & 0x80) == 0 || shift >= 28) {
                return value;
            }
        }
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public BlockPos readBlockPos() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    public void writeBlockPos(BlockPos pos) {
        source.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }
}
