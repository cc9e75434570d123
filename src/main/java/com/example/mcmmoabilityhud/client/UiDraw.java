package com.example.mcmmoabilityhud.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Rounded boxes drawn with plain fills: each corner of [x1, x2) x [y1, y2) is cut to a quarter circle.
 */
public final class UiDraw {
    private UiDraw() {
    }

    public static void fillRoundedRect(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int radius, int color) {
        int width = x2 - x1;
        int height = y2 - y1;
        int r = clampRadius(radius, width, height);
        if (r < 0) {
            return;
        }
        // The middle block first, then one row at a time at the top and bottom, so no pixel is
        // filled twice and a translucent colour blends once.
        g.fill(x1, y1 + r, x2, y2 - r, color);
        for (int row = 0; row < r; row++) {
            int inset = inset(row, r);
            g.fill(x1 + inset, y1 + row, x2 - inset, y1 + row + 1, color);
            g.fill(x1 + inset, y2 - row - 1, x2 - inset, y2 - row, color);
        }
    }

    public static void outlineRoundedRect(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int radius, int color) {
        int width = x2 - x1;
        int height = y2 - y1;
        int r = clampRadius(radius, width, height);
        if (r < 0) {
            return;
        }
        for (int row = 0; row < height; row++) {
            int inset = rowInset(row, height, r, width);
            // A pixel is on the edge when its left neighbour, or the one above or below, is outside.
            int edge = Math.max(inset + 1, Math.max(rowInset(row - 1, height, r, width), rowInset(row + 1, height, r, width)));
            int y = y1 + row;
            if (2 * edge >= width) {
                g.fill(x1 + inset, y, x2 - inset, y + 1, color);
            } else {
                g.fill(x1 + inset, y, x1 + edge, y + 1, color);
                g.fill(x2 - edge, y, x2 - inset, y + 1, color);
            }
        }
    }

    /** The radius that fits the box, or -1 for an empty box. */
    private static int clampRadius(int radius, int width, int height) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        return Math.max(0, Math.min(radius, Math.min(width, height) / 2));
    }

    /** How far in from each side a row starts; a row outside the box is wholly outside. */
    private static int rowInset(int row, int height, int r, int width) {
        if (row < 0 || row >= height) {
            return width;
        }
        int fromEdge = Math.min(row, height - 1 - row);
        return fromEdge < r ? inset(fromEdge, r) : 0;
    }

    /** The inset of the corner row that many rows from the top or bottom: pixels whose centres lie in the circle. */
    private static int inset(int rowFromEdge, int r) {
        double dy = r - rowFromEdge - 0.5D;
        return Math.max(0, (int) Math.ceil(r - 0.5D - Math.sqrt(r * r - dy * dy)));
    }
}
