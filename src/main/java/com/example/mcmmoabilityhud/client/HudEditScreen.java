/*
 * Lets the player move and resize the cooldown HUD by dragging over a dimmed full-screen overlay.
 * Each frame reads HudConfig.INSTANCE and draws mock bars through CooldownBarPanel at an anchor
 * found by subtracting the stored offsets from the screen size. It also draws a resize square that
 * ends at that anchor. A left click picks one drag mode and records the starting mouse position
 * and config values; mouseDragged rewrites the config from that snapshot, and mouseReleased ends
 * either mode. The static open flag is set in init and cleared in removed, which also saves the
 * config.
 */
package com.example.mcmmoabilityhud.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Full-screen layout editor for the HUD: scrim + framed instruction card,
 * mock preview bars drawn at the configured position, panel-drag-to-move,
 * corner-square-drag-to-scale. Changes apply live; the config file is written
 * when the screen closes.
 *
 * <p>Layout coordinates are resolution-relative: the panel is positioned as an
 * offset from the screen's bottom-right corner, so a layout made here stays
 * anchored to the same corner no matter what client window size is used later.
 */
public class HudEditScreen extends Screen {
    /**
     * Side length in pixels of the resize square; drawing and hit-testing both use it, so the
     * clickable area matches what is shown.
     */
    private static final int HANDLE_SIZE = 10;
    /**
     * Scale bounds apply only to handle drags; for example, a drag that would reach 3.4 stops at
     * 3.0.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;

    private static final int COLOR_SCRIM = 0xB4000000;
    private static final int COLOR_CARD = 0xE0121216;
    private static final int COLOR_CARD_EDGE = 0x33FFFFFF;
    private static final int COLOR_TITLE = 0xFFB9A8D8;
    private static final int COLOR_BODY = 0xFFD5D5DC;
    private static final int COLOR_MUTED = 0xFF8C8C98;
    private static final int COLOR_VALUE = 0xFFF2F2F5;
    private static final int COLOR_HANDLE = 0xFFFFFFFF;
    private static final int COLOR_HANDLE_EDGE = 0xFF6E6E7A;

    /**
     * Static so other code can ask whether an editor is showing without holding the instance; true
     * from init until removed.
     */
    private static boolean open;

    /**
     * A click sets at most one of these two flags, and any mouse release clears both.
     */
    private boolean draggingPanel;
    private boolean draggingHandle;
    /**
     * Snapshot taken at press time; drags compute totals from it instead of adding up per-event
     * deltas, so rounding does not build up.
     */
    private double dragStartMouseX;
    private double dragStartMouseY;
    private int dragStartOffsetX;
    private int dragStartOffsetY;
    private float dragStartScale;

    public HudEditScreen() {
        super(Component.literal("Cooldown HUD - Edit Layout"));
    }

    public static boolean isOpen() {
        return open;
    }

    @Override
    protected void init() {
        // init runs again when the window is resized, so the widgets are rebuilt from the new
        // width and height each time.
        open = true;

        // Both buttons are 104 wide and sit 34 pixels above the bottom edge, with an 8-pixel gap
        // at the centre: the left one spans width/2-108 to width/2-4, the right one width/2+4 to
        // width/2+108.
        int buttonY = this.height - 34;
        this.addRenderableWidget(Button.builder(Component.literal("Reset position"),
                        button -> HudConfig.INSTANCE.resetToDefault())
                .bounds(this.width / 2 - 108, buttonY, 104, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> this.onClose())
                .bounds(this.width / 2 + 4, buttonY, 104, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The scrim is filled first so everything after it draws on top; super is called last so
        // the buttons appear above the preview.
        guiGraphics.fill(0, 0, this.width, this.height, COLOR_SCRIM);

        HudConfig config = HudConfig.INSTANCE;
        drawInstructionCard(guiGraphics, config);

        // Example: on a 480x270 screen with offsets 10,20 the anchor is 470,250, the point where
        // the resize square ends.
        int anchorX = this.width - config.offsetX;
        int anchorY = this.height - config.offsetY;
        List<CooldownTracker.RenderBar> mockBars = CooldownTracker.mockPreviewBars();
        CooldownBarPanel.render(guiGraphics, this.font, anchorX, anchorY, config.scale, mockBars);
        drawResizeHandle(guiGraphics, anchorX, anchorY);

        guiGraphics.centeredText(this.font, Component.literal(Branding.DISPLAY_NAME + "  -  by ExampleDev"),
                this.width / 2, this.height - 12, COLOR_MUTED);

        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawInstructionCard(GuiGraphicsExtractor guiGraphics, HudConfig config) {
        int cardWidth = 250;
        int cardHeight = 74;
        // Centred horizontally; on a 480-wide screen left is 115 and right is 365.
        int left = (this.width - cardWidth) / 2;
        int top = 18;
        int right = left + cardWidth;
        int bottom = top + cardHeight;

        UiDraw.fillRoundedRect(guiGraphics, left, top, right, bottom, 8, COLOR_CARD);
        UiDraw.outlineRoundedRect(guiGraphics, left, top, right, bottom, 8, COLOR_CARD_EDGE);

        int textX = left + 14;
        int textY = top + 12;
        guiGraphics.text(this.font, this.title, textX, textY, COLOR_TITLE, false);
        textY += 15;
        guiGraphics.text(this.font, Component.literal("Drag the panel to move it"), textX, textY, COLOR_BODY, false);
        textY += 11;
        guiGraphics.text(this.font, Component.literal("Drag the white corner square to resize"), textX, textY, COLOR_BODY, false);
        textY += 14;

        String offsetText = config.offsetX + ", " + config.offsetY + " from corner";
        // Scale is shown as a rounded percentage, so 1.25 becomes 125%.
        String scaleText = Math.round(config.scale * 100) + "%";
        guiGraphics.text(this.font, Component.literal("Size"), textX, textY, COLOR_MUTED, false);
        guiGraphics.text(this.font, Component.literal(scaleText), textX + 30, textY, COLOR_VALUE, false);
        guiGraphics.text(this.font, Component.literal("Offset"), textX + 82, textY, COLOR_MUTED, false);
        guiGraphics.text(this.font, Component.literal(offsetText), textX + 122, textY, COLOR_VALUE, false);
    }

    private void drawResizeHandle(GuiGraphicsExtractor guiGraphics, int anchorX, int anchorY) {
        // The square lies up and to the left of the anchor, from anchorX-10,anchorY-10 to the
        // anchor itself, which matches the hit box in mouseClicked.
        int left = anchorX - HANDLE_SIZE;
        int top = anchorY - HANDLE_SIZE;
        UiDraw.fillRoundedRect(guiGraphics, left, top, anchorX, anchorY, 3, COLOR_HANDLE);
        UiDraw.outlineRoundedRect(guiGraphics, left, top, anchorX, anchorY, 3, COLOR_HANDLE_EDGE);
        // Small grip marks so it reads as a handle rather than a plain box.
        guiGraphics.fill(left + 3, top + 6, left + HANDLE_SIZE - 2, top + 7, COLOR_HANDLE_EDGE);
        // A vertical grip line, 1 pixel wide, that crosses the horizontal one drawn above.
        guiGraphics.fill(left + HANDLE_SIZE - 5, top + 3, left + HANDLE_SIZE - 4, top + HANDLE_SIZE - 2, COLOR_HANDLE_EDGE);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        // Widgets get the click first, so pressing a button that overlaps the panel never starts a
        // drag.
        if (super.mouseClicked(mouseButtonEvent, doubleClick)) {
            return true;
        }
        double mouseX = mouseButtonEvent.x();
        double mouseY = mouseButtonEvent.y();
        // Only the primary button (0) starts drags; other buttons fall through unhandled.
        if (mouseButtonEvent.button() != 0) {
            return false;
        }

        HudConfig config = HudConfig.INSTANCE;
        int anchorX = this.width - config.offsetX;
        int anchorY = this.height - config.offsetY;

        // The handle is tested before the panel, so a click on the square resizes instead of
        // moving.
        if (isInside(mouseX, mouseY, anchorX - HANDLE_SIZE, anchorY - HANDLE_SIZE, anchorX, anchorY)) {
            this.draggingHandle = true;
            this.dragStartMouseX = mouseX;
            this.dragStartMouseY = mouseY;
            this.dragStartScale = config.scale;
            return true;
        }

        // Bounds come from the same mock bars and scale used for drawing, so the clickable area
        // follows the preview's current size.
        CooldownBarPanel.PanelBounds bounds = CooldownBarPanel.computeBounds(
                anchorX, anchorY, config.scale, CooldownTracker.mockPreviewBars());
        if (isInside(mouseX, mouseY, bounds.x1(), bounds.y1(), bounds.x2(), bounds.y2())) {
            this.draggingPanel = true;
            this.dragStartMouseX = mouseX;
            this.dragStartMouseY = mouseY;
            this.dragStartOffsetX = config.offsetX;
            this.dragStartOffsetY = config.offsetY;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double deltaX, double deltaY) {
        HudConfig config = HudConfig.INSTANCE;
        double mouseX = mouseButtonEvent.x();
        double mouseY = mouseButtonEvent.y();

        // Example: starting at offsetX 40 and dragging 15 pixels right gives dx 15 and a new
        // offsetX of 25, which moves the anchor right.
        if (this.draggingPanel) {
            double dx = mouseX - this.dragStartMouseX;
            double dy = mouseY - this.dragStartMouseY;
            // Offsets count from the bottom-right corner, so dragging right/down shrinks them.
            config.offsetX = clamp((int) Math.round(this.dragStartOffsetX - dx), -50, this.width - 20);
            // Offsets stay between -50 and the screen size minus 20; on a 270-tall screen offsetY
            // stays in -50..250, so the anchor stays between 20 pixels from the top-left edges and
            // 50 pixels past the bottom-right ones.
            config.offsetY = clamp((int) Math.round(this.dragStartOffsetY - dy), -50, this.height - 20);
            return true;
        }

        if (this.draggingHandle) {
            double dx = mouseX - this.dragStartMouseX;
            double dy = mouseY - this.dragStartMouseY;
            // Averages the two axes and maps 60 pixels to 1.0 of scale with the sign flipped, so
            // dragging up-left enlarges; dx -30 and dy -30 give +0.5, turning 1.0 into 1.5.
            float scaleDelta = (float) (-(dx + dy) / 2.0 / 60.0);
            config.scale = clamp(this.dragStartScale + scaleDelta, MIN_SCALE, MAX_SCALE);
            return true;
        }
        // With no active drag, default handling applies.
        return super.mouseDragged(mouseButtonEvent, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent mouseButtonEvent) {
        // Both flags are cleared on every button release, not only the one that started the drag.
        this.draggingPanel = false;
        this.draggingHandle = false;
        return super.mouseReleased(mouseButtonEvent);
    }

    @Override
    public void removed() {
        // The config is written only here, once, whether the screen closes through Done, Escape or
        // another screen replacing it.
        open = false;
        HudConfig.INSTANCE.save();
        super.removed();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind the editor.
        return false;
    }

    private static boolean isInside(double mouseX, double mouseY, int x1, int y1, int x2, int y2) {
        // Half-open box: the left and top edges count as inside, the right and bottom as outside,
        // so a click at x equal to anchorX misses the handle.
        return mouseX >= x1 && mouseX < x2 && mouseY >= y1 && mouseY < y2;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
