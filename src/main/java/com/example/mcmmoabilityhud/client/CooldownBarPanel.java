/*
 * Draws the ability panel in a local space whose origin is the panel's bottom-right corner. render
 * pushes a translate-then-scale transform, paints the card, header and divider, then one row per
 * bar with a pictogram, truncated name, status, remaining time and progress bar, and pops the
 * transform. computeBounds repeats the same size arithmetic in screen pixels without drawing. Both
 * use totalHeight, so the header and row constants must stay in step with the y advances inside
 * render.
 */
package com.example.mcmmoabilityhud.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

/**
 * Panel renderer: rounded card, procedural tool pictograms, text rows and progress bars.
 */
public final class CooldownBarPanel {
    /**
     * Width in unscaled pixels; after PAD_X on both sides the content area is 170 wide.
     */
    public static final int PANEL_WIDTH = 190;

    private static final int TEXT_HEIGHT = 9;
    private static final int PAD_X = 10;
    private static final int PAD_TOP = 10;
    private static final int PAD_BOTTOM = 3;
    private static final int CORNER_RADIUS = 8;

    private static final int ICON_SIZE = 10;
    private static final int ICON_GAP = 4;
    private static final int BAR_THICKNESS = 3;

    /**
     * Must equal the header advance in render: 15 (text height plus 6) down to the divider, then 7
     * past it.
     */
    private static final int HEADER_BLOCK = 15 + 7;
    /**
     * Name line, 3 gap, status line, 4 gap, bar, 9 gap: 9+3+9+4+3+9 = 37 pixels per row.
     */
    private static final int ROW_HEIGHT = TEXT_HEIGHT + 3 + TEXT_HEIGHT + 4 + BAR_THICKNESS + 9;

    /**
     * Colors are ARGB with alpha in the top byte, so the card and lines are translucent while text
     * and accents are opaque.
     */
    private static final int COLOR_CARD = 0xC8101014;
    private static final int COLOR_CARD_EDGE = 0x30FFFFFF;
    private static final int COLOR_DIVIDER = 0x38FFFFFF;
    private static final int COLOR_SEPARATOR = 0x1FFFFFFF;
    private static final int COLOR_TRACK = 0x40000000;

    private static final int COLOR_HEADER = 0xFFB9A8D8;
    private static final int COLOR_NAME = 0xFFF2F2F5;
    private static final int COLOR_TIME = 0xFFA9A9B4;

    private static final int COLOR_ACTIVE = 0xFF2ECC71;
    private static final int COLOR_COOLDOWN = 0xFFE74C3C;
    private static final int COLOR_TIRED = 0xFFF1C40F;
    private static final int COLOR_READY = 0xFF2ECC71;

    public record PanelBounds(int x1, int y1, int x2, int y2) {
    }

    private enum ToolIcon {
        PICKAXE, AXE, SWORD, SHOVEL, HOE, BOW, CROSSBOW, TRIDENT, FIST
    }

    private CooldownBarPanel() {
    }

    public static void render(
        GuiGraphicsExtractor guiGraphics,
        Font font,
        int anchorRightX,
        int anchorBottomY,
        float scale,
        List<CooldownTracker.RenderBar> bars
    ) {
        // An empty list draws nothing at all, not even the card.
        if (bars.isEmpty()) {
            return;
        }

        Matrix3x2fStack pose = guiGraphics.pose();
        // Translation comes before scaling, so the anchor stays fixed on screen and a larger scale
        // grows the panel up and to the left from it.
        pose.pushMatrix();
        pose.translate(anchorRightX, anchorBottomY);
        pose.scale(scale, scale);

        int totalHeight = totalHeight(bars.size());
        // All drawing uses negative coordinates relative to the anchor: the card spans x from -190
        // to 0 and y from -totalHeight to 0.
        int left = -PANEL_WIDTH;
        int right = 0;
        int top = -totalHeight;

        UiDraw.fillRoundedRect(guiGraphics, left, top, right, 0, CORNER_RADIUS, COLOR_CARD);
        UiDraw.outlineRoundedRect(guiGraphics, left, top, right, 0, CORNER_RADIUS, COLOR_CARD_EDGE);

        int contentX1 = left + PAD_X;
        int contentX2 = right - PAD_X;
        int innerWidth = contentX2 - contentX1;

        int y = top + PAD_TOP;
        guiGraphics.text(font, Component.literal("ABILITIES"), contentX1, y, COLOR_HEADER, false);
        // A short bar 9 wide and 2 tall, flush with the right content edge beside the header text.
        guiGraphics.fill(contentX2 - 9, y + 3, contentX2, y + 5, COLOR_HEADER);

        y += TEXT_HEIGHT + 6;
        guiGraphics.fill(contentX1, y, contentX2, y + 1, COLOR_DIVIDER);
        y += 7;

        for (int i = 0; i < bars.size(); i++) {
            CooldownTracker.RenderBar bar = bars.get(i);

            if (i > 0) {
                guiGraphics.fill(contentX1, y - 5, contentX2, y - 4, COLOR_SEPARATOR);
            }

            int accent;
            String status;
            // ACTIVE is not listed, so it lands in the default branch with the active color.
            switch (bar.phase()) {
                case COOLDOWN -> {
                    accent = COLOR_COOLDOWN;
                    status = "[Cooldown]";
                }
                case TIRED -> {
                    accent = COLOR_TIRED;
                    status = "[Tired]";
                }
                case READY -> {
                    accent = COLOR_READY;
                    status = "[Ready]";
                }
                default -> {
                    accent = COLOR_ACTIVE;
                    status = "[Active]";
                }
            }

            // READY rows show "--" instead of a count, because their seconds value carries no
            // time.
            String time = bar.phase() == CooldownTracker.RenderBar.Phase.READY
                ? "--"
                : bar.secondsLeft() + "s";

            // The icon starts one pixel above the name so its 10-pixel height sits centred on the
            // 9-pixel text line.
            drawToolIcon(guiGraphics, contentX1, y - 1, iconFor(bar.name()), accent);

            int nameX = contentX1 + ICON_SIZE + ICON_GAP;
            String name = truncate(font, bar.name(), contentX2 - nameX);
            guiGraphics.text(font, Component.literal(name), nameX, y, COLOR_NAME, false);

            int statusY = y + TEXT_HEIGHT + 3;
            // Time is right-aligned first so its width can be reserved; the status then gets what
            // remains, minus a 6-pixel gap.
            int timeWidth = font.width(time);
            guiGraphics.text(font, Component.literal(time), contentX2 - timeWidth, statusY, COLOR_TIME, false);
            String statusFitted = truncate(font, status, innerWidth - timeWidth - 6);
            guiGraphics.text(font, Component.literal(statusFitted), contentX1, statusY, accent, false);

            int barY = statusY + TEXT_HEIGHT + 4;
            guiGraphics.fill(contentX1, barY, contentX2, barY + BAR_THICKNESS, COLOR_TRACK);
            // The fill is the clamped progress times the content width; for example, 0.6 of 170
            // rounds to 102 pixels, and a zero fill skips the second draw.
            int filled = (int) Math.round(innerWidth * clamp01(bar.progress()));
            if (filled > 0) {
                guiGraphics.fill(contentX1, barY, contentX1 + filled, barY + BAR_THICKNESS, accent);
            }

            y += ROW_HEIGHT;
        }

        // Restores the transform pushed above, so later HUD drawing is neither translated nor
        // scaled.
        pose.popMatrix();
    }

    /**
     * Mirrors render's geometry in screen pixels, and an empty list is sized as one row so there
     * is still an area to show. For example, one row at scale 1.0 anchored at (500, 300) gives a
     * height of 10+22+37+3 = 72 and bounds (310, 228, 500, 300).
     */
    public static PanelBounds computeBounds(
        int anchorRightX,
        int anchorBottomY,
        float scale,
        List<CooldownTracker.RenderBar> bars
    ) {
        int totalHeight = totalHeight(Math.max(bars.size(), 1));
        int x1 = anchorRightX - Math.round(PANEL_WIDTH * scale);
        int y1 = anchorBottomY - Math.round(totalHeight * scale);
        return new PanelBounds(x1, y1, anchorRightX, anchorBottomY);
    }

    private static int totalHeight(int rowCount) {
        return PAD_TOP + HEADER_BLOCK + rowCount * ROW_HEIGHT + PAD_BOTTOM;
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it appends characters one at a time while
     * the prefix plus the two-dot ellipsis still fits, trims trailing spaces and adds the dots. A
     * width of zero or less gives an empty string, and a width too small for any character gives
     * just the dots.
     */
    private static String truncate(Font font, String text, int maxWidth) {
        if (maxWidth <= 0) return "";
        if (font.width(text) <= maxWidth) return text;
        String ellipsis = "..";
        int ellipsisWidth = font.width(ellipsis);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String candidate = builder.toString() + text.charAt(i);
            if (font.width(candidate) + ellipsisWidth > maxWidth) {
                break;
            }
            builder.append(text.charAt(i));
        }
        return builder.toString().trim() + ellipsis;
    }

    /**
     * Tests lowercase substrings in order and returns the first hit, so a name holding two keys
     * gets the earlier icon; names matching none fall back to the fist.
     */
    private static ToolIcon iconFor(String abilityName) {
        String n = abilityName.toLowerCase(Locale.ROOT);
        if (n.contains("super breaker") || n.contains("blast mining")) return ToolIcon.PICKAXE;
        if (n.contains("giga drill")) return ToolIcon.SHOVEL;
        if (n.contains("tree feller") || n.contains("skull splitter")) return ToolIcon.AXE;
        if (n.contains("green terra")) return ToolIcon.HOE;
        if (n.contains("berserk")) return ToolIcon.FIST;
        if (n.contains("serrated")) return ToolIcon.SWORD;
        if (n.contains("explosive shot")) return ToolIcon.BOW;
        if (n.contains("shotgun") || n.contains("crossbow")) return ToolIcon.CROSSBOW;
        if (n.contains("trident")) return ToolIcon.TRIDENT;
        return ToolIcon.FIST;
    }

    /**
     * Each pictogram is a few solid rectangles inside a 10 by 10 grid starting at (x, y), all
     * filled in the row's accent color.
     */
    private static void drawToolIcon(GuiGraphicsExtractor g, int x, int y, ToolIcon icon, int color) {
        switch (icon) {
            case PICKAXE -> {
                g.fill(x + 1, y + 1, x + 9, y + 3, color);
                g.fill(x, y + 2, x + 2, y + 4, color);
                g.fill(x + 8, y + 2, x + 10, y + 4, color);
                g.fill(x + 4, y + 3, x + 6, y + 10, color);
            }
            case AXE -> {
                g.fill(x + 2, y + 1, x + 7, y + 5, color);
                g.fill(x + 1, y + 2, x + 2, y + 4, color);
                g.fill(x + 5, y + 5, x + 7, y + 10, color);
            }
            case SWORD -> {
                g.fill(x + 4, y, x + 6, y + 6, color);
                g.fill(x + 2, y + 6, x + 8, y + 7, color);
                g.fill(x + 4, y + 7, x + 6, y + 10, color);
            }
            case SHOVEL -> {
                g.fill(x + 3, y + 1, x + 7, y + 5, color);
                g.fill(x + 4, y + 5, x + 6, y + 10, color);
            }
            case HOE -> {
                g.fill(x + 1, y + 1, x + 6, y + 3, color);
                g.fill(x + 5, y + 2, x + 7, y + 10, color);
            }
            case BOW -> {
                g.fill(x + 7, y + 1, x + 9, y + 9, color);
                g.fill(x + 6, y, x + 8, y + 2, color);
                g.fill(x + 6, y + 8, x + 8, y + 10, color);
                g.fill(x + 2, y + 4, x + 7, y + 6, color);
            }
            case CROSSBOW -> {
                g.fill(x + 1, y + 3, x + 9, y + 5, color);
                g.fill(x + 4, y + 1, x + 6, y + 9, color);
            }
            case TRIDENT -> {
                g.fill(x + 2, y + 1, x + 3, y + 4, color);
                g.fill(x + 5, y + 1, x + 6, y + 4, color);
                g.fill(x + 8, y + 1, x + 9, y + 4, color);
                g.fill(x + 2, y + 4, x + 9, y + 5, color);
                g.fill(x + 5, y + 5, x + 6, y + 10, color);
            }
            case FIST -> {
                g.fill(x + 3, y + 2, x + 8, y + 3, color);
                g.fill(x + 2, y + 3, x + 9, y + 8, color);
                g.fill(x + 3, y + 8, x + 8, y + 9, color);
            }
        }
    }

    /**
     * Keeps progress between 0 and 1 so the fill never overruns the track or goes negative.
     */
    private static double clamp01(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }
}
