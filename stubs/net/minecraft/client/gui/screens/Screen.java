// Stand-in for the game's screen, not the real class: title, size, font, buttons and the mouse calls the
// mod overrides.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Lays the screen out for the size: its widgets are made again by init(). */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        this.widgets.clear();
        init();
    }

    protected void init() {
    }

    protected Button addRenderableWidget(Button button) {
        this.widgets.add(button);
        return button;
    }

    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : this.widgets) {
            button.extractRenderState(guiGraphics, mouseX, mouseY);
        }
    }

    /** Hands the press to the widget under it; true when one took it. */
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        for (Button button : this.widgets) {
            if (button.mouseClicked(mouseButtonEvent)) {
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double deltaX, double deltaY) {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent mouseButtonEvent) {
        return false;
    }

    public void removed() {
    }

    public void onClose() {
        Minecraft.getInstance().setScreenAndShow(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
