package com.example.mcmmoabilityhud.client;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Custom payload that updates the ability HUD display.
 * State kinds use bundled constants:
 * 0 = Active
 * 1 = Cooldown
 * 2 = Tired
 */
public record AbilityHudUpdatePayload(byte kind, int totalSeconds, String abilityName) implements CustomPacketPayload {
    /**
     * These values are the raw wire bytes. The tracker maps any other kind value to COOLDOWN.
     */
    public static final byte KIND_ACTIVE = 0;
    public static final byte KIND_COOLDOWN = 1;
    public static final byte KIND_TIRED = 2;

    /**
     * Channel id "mcmmoabilityhud:update"; must match what the sender registers.
     */
    public static final Type<AbilityHudUpdatePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mcmmoabilityhud", "update"));

    /**
     * Field order on the wire is kind (1 byte), totalSeconds (4 bytes), name length (2 bytes),
     * name bytes. The encoder and decoder must keep this order. "Berserk" as active for 30s is 1 +
     * 4 + 2 + 7 = 14 bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AbilityHudUpdatePayload> CODEC =
        StreamCodec.of(
            (buf, payload) -> {
                // Write byte (kind)
                buf.writeByte(payload.kind());
                // Write int (totalSeconds)
                buf.writeInt(payload.totalSeconds());
                // Write string: length (2 bytes) + UTF-8 bytes
                byte[] nameBytes = payload.abilityName().getBytes(StandardCharsets.UTF_8);
                // Length is in UTF-8 bytes and read back unsigned, so names of up to 65535 encoded
                // bytes round-trip.
                buf.writeShort(nameBytes.length);
                buf.writeBytes(nameBytes);
            },
            buf -> {
                // Read byte (kind)
                byte kind = buf.readByte();
                // Read int (totalSeconds)
                int totalSeconds = buf.readInt();
                // Read string: length (2 bytes) + UTF-8 bytes
                int nameLen = buf.readUnsignedShort();
                byte[] nameBytes = new byte[nameLen];
                buf.readBytes(nameBytes);
                return new AbilityHudUpdatePayload(kind, totalSeconds, new String(nameBytes, StandardCharsets.UTF_8));
            }
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
