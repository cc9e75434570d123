/*
 * Defines the network message that names one ability to remove from the display, along with its
 * channel identifier and a codec that writes and reads that name. The writer and the reader must
 * stay symmetric: a two-byte length comes first, then that many UTF-8 bytes.
 */
package com.example.mcmmoabilityhud.client;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Custom payload that clears an ability display.
 */
public record AbilityHudClearPayload(String abilityName) implements CustomPacketPayload {
    public static final Type<AbilityHudClearPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mcmmoabilityhud", "clear"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AbilityHudClearPayload> CODEC =
        StreamCodec.of(
            (buf, payload) -> {
                // Write string: length (2 bytes) + UTF-8 bytes
                byte[] nameBytes = payload.abilityName().getBytes(StandardCharsets.UTF_8);
                buf.writeShort(nameBytes.length);
                buf.writeBytes(nameBytes);
            },
            buf -> {
                // Read string: length (2 bytes) + UTF-8 bytes
                int nameLen = buf.readUnsignedShort();
                // The unsigned length sizes the array exactly, so the read takes only this
                // payload's name; "Berserk" arrives as length 7 plus 7 bytes, 9 in all.
                byte[] nameBytes = new byte[nameLen];
                buf.readBytes(nameBytes);
                return new AbilityHudClearPayload(new String(nameBytes, StandardCharsets.UTF_8));
            }
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
