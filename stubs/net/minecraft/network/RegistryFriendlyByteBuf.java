// Stand-in for the game's packet buffer, not the real class: the called reads and writes, done by Netty's ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeByte(int value) {
        this.source.writeByte(value);
    }

    public void writeShort(int value) {
        this.source.writeShort(value);
    }

    public void writeInt(int value) {
        this.source.writeInt(value);
    }

    public void writeBytes(byte[] bytes) {
        this.source.writeBytes(bytes);
    }

    public byte readByte() {
        return this.source.readByte();
    }

    public int readUnsignedShort() {
        return this.source.readUnsignedShort();
    }

    public int readInt() {
        return this.source.readInt();
    }

    public void readBytes(byte[] destination) {
        this.source.readBytes(destination);
    }
}
