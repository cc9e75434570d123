// Stand-in for the game's button, not the real class: a labelled box that a left press inside runs.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button {
    private static final int COLOR_BOX = 0xFF3C3C46;
    private static final int COLOR_BOX_HOVERED = 0xFF5A5A6E;

    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        guiGraphics.fill(this.x, this.y, this.x + this.width, this.y + this.height,
                isInside(mouseX, mouseY) ? COLOR_BOX_HOVERED : COLOR_BOX);
        guiGraphics.centeredText(Minecraft.getInstance().font, this.message,
                this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFFFF);
    }

    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent) {
        // Unlike the game's button, a press here runs onPress without checking active or visible,
        // and plays no click sound.
        if (mouseButtonEvent.button() != 0 || !isInside(mouseButtonEvent.x(), mouseButtonEvent.y())) {
            return false;
        }
        this.onPress.onPress(this);
        return true;
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(this.message, this.onPress, this.x, this.y, this.width, this.height);
        }
    }
}
