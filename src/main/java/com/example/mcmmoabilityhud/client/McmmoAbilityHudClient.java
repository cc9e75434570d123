/*
 * Wires the cooldown HUD into the client at startup. It loads the saved layout, registers the
 * editor key, and attaches the bar renderer before the vanilla chat layer. It then registers two
 * server-to-client payload types, whose receivers pass updates and clears to
 * CooldownTracker.INSTANCE on the client thread. The tracker is also cleared on disconnect, and a
 * check at the end of each tick opens HudEditScreen from the key binding.
 */
package com.example.mcmmoabilityhud.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class McmmoAbilityHudClient implements ClientModInitializer {
    /**
     * This namespace and path form the key binding category shown in the controls menu.
     */
    private static final Identifier CATEGORY_ID = Identifier.fromNamespaceAndPath("mcmmoabilityhud", "main");
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(CATEGORY_ID);

    /** Opens the layout editor; unbound by default. */
    public static final KeyMapping OPEN_EDIT_SCREEN_KEY = new KeyMapping(
            "key.mcmmoabilityhud.open_edit", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY);

    @Override
    public void onInitializeClient() {
        // Restore the saved HUD layout.
        HudConfig.INSTANCE.load();

        KeyMappingHelper.registerKeyMapping(OPEN_EDIT_SCREEN_KEY);

        // Attaching before chat draws the bars first, so chat messages render over them.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("mcmmoabilityhud", "cooldown_bars"),
                CooldownHudRenderer::render);

        // Registering the codecs lets incoming packets of these types be decoded into the payload
        // records that the receivers below get.
        PayloadTypeRegistry.clientboundPlay().register(AbilityHudUpdatePayload.TYPE, AbilityHudUpdatePayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(AbilityHudClearPayload.TYPE, AbilityHudClearPayload.CODEC);

        // Receivers are called off the main thread, so each one passes its work to client.execute
        // before touching the tracker.
        ClientPlayNetworking.registerGlobalReceiver(AbilityHudUpdatePayload.TYPE, (payload, context) ->
                context.client().execute(() -> CooldownTracker.INSTANCE.update(
                        payload.abilityName(), payload.kind(), payload.totalSeconds())));

        ClientPlayNetworking.registerGlobalReceiver(AbilityHudClearPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // An empty ability name clears every tracked ability; any other name clears
                    // only that one.
                    if (payload.abilityName().isEmpty()) {
                        CooldownTracker.INSTANCE.clearAll();
                    } else {
                        CooldownTracker.INSTANCE.clear(payload.abilityName());
                    }
                }));

        // Dropping all entries on disconnect keeps cooldowns from one server from showing after
        // joining another.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CooldownTracker.INSTANCE.clearAll());

        // Drain every queued press; only open the editor when no other screen is showing.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (OPEN_EDIT_SCREEN_KEY.consumeClick()) {
                // Presses made while another screen is open are still consumed and thrown away, so
                // they do not open the editor later.
                if (client.gui.screen() == null) {
                    client.setScreenAndShow(new HudEditScreen());
                }
            }
        });
    }
}
