// Stand-in for Fabric API's HUD element registry, not the real class: the HUD elements in draw order;
// the game's own elements draw nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    private static final Map<Identifier, HudElement> ELEMENTS =
            new HashMap<>(Map.of(VanillaHudElements.CHAT, (guiGraphics, deltaTracker) -> { }));

    private HudElementRegistry() {
    }

    public static void attachElementBefore(Identifier beforeThis, Identifier identifier, HudElement element) {
        int index = ORDER.indexOf(beforeThis);
        if (index < 0) {
            throw new IllegalArgumentException("no HUD element " + beforeThis);
        }
        ORDER.add(index, identifier);
        ELEMENTS.put(identifier, element);
    }

    /** Draws every element, in order. */
    public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        for (Identifier identifier : ORDER) {
            ELEMENTS.get(identifier).render(guiGraphics, deltaTracker);
        }
    }
}
