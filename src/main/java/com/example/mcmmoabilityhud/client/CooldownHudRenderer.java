/*
 * Draws the live cooldown panel each frame. It skips drawing while the edit screen reports open,
 * takes a pruned snapshot from the tracker, and hands that snapshot to the panel renderer anchored
 * by the saved config.
 */
package com.example.mcmmoabilityhud.client;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Renders the multi-cooldown HUD panel in the configured anchor corner.
 */
public final class CooldownHudRenderer {
    private CooldownHudRenderer() {
    }

    public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();

        if (HudEditScreen.isOpen()) {
            return;
        }

        List<CooldownTracker.RenderBar> bars = CooldownTracker.INSTANCE.snapshotAndPrune();
        if (bars.isEmpty()) {
            return;
        }

        HudConfig config = HudConfig.INSTANCE;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Offsets count inward from the right and bottom edges, so the panel's bottom-right corner
        // keeps its distance from that screen corner at any window size.
        int anchorX = screenWidth - config.offsetX;
        int anchorY = screenHeight - config.offsetY;

        CooldownBarPanel.render(guiGraphics, client.font, anchorX, anchorY, config.scale, bars);
    }
}
