// Stand-in for Fabric API's HUD element, not the real interface.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudElement {
    void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker);
}
