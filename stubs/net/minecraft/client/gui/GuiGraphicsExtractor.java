// Stand-in for the game's GUI renderer, not the real class: draws into an ARGB image with Java2D through
// its pose matrix, and keeps every text drawn in the frame so that the frame can be read as text.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private static final java.awt.Font TEXT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    /** From a text line's top to its baseline. */
    private static final int TEXT_ASCENT = 8;

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int pixelScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> texts = new ArrayList<>();

    /** A frame of the GUI-scaled size, each GUI pixel drawn as pixelScale x pixelScale image pixels. */
    public GuiGraphicsExtractor(int width, int height, int pixelScale) {
        this.image = new BufferedImage(width * pixelScale, height * pixelScale, BufferedImage.TYPE_INT_ARGB);
        this.graphics = this.image.createGraphics();
        this.graphics.setFont(TEXT_FONT);
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.pixelScale = pixelScale;
    }

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    /** Fills [x1, x2) x [y1, y2), blended over what is there by the colour's alpha. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        use(argb);
        this.graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        String string = text.getString();
        this.texts.add(string);
        if (shadow) {
            use((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000);
            this.graphics.drawString(string, x + 1, y + 1 + TEXT_ASCENT);
        }
        use(argb);
        this.graphics.drawString(string, x, y + TEXT_ASCENT);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int argb) {
        text(font, text, centerX - font.width(text.getString()) / 2, y, argb, true);
    }

    public BufferedImage image() {
        return this.image;
    }

    public List<String> texts() {
        return this.texts;
    }

    private void use(int argb) {
        AffineTransform transform = AffineTransform.getScaleInstance(this.pixelScale, this.pixelScale);
        transform.concatenate(new AffineTransform(
                this.pose.m00(), this.pose.m01(), this.pose.m10(), this.pose.m11(), this.pose.m20(), this.pose.m21()));
        this.graphics.setTransform(transform);
        this.graphics.setColor(new Color(argb, true));
    }
}
