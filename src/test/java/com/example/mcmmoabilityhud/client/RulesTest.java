/*
 * Checks, one piece at a time, what the end-to-end jobs depend on. That covers the byte layout of
 * the two payload codecs, how CooldownTracker turns updates into rows, and the panel's size and
 * name cutting. It also covers the editor's limits, config loading and the rounded box drawing.
 * The tracker, HudConfig.INSTANCE, the client and its open screen are singletons shared across
 * tests.
 */
package com.example.mcmmoabilityhud.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, a part a test. */
class RulesTest {
    /**
     * Encodes into a fresh buffer and decodes from the same one: its reader index is still 0, so
     * decode reads exactly what encode wrote.
     */
    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    @Test
    void payloadsKeepFieldOrderAndWholeNames() {
        ByteBuf bytes = Unpooled.buffer();
        AbilityHudUpdatePayload.CODEC.encode(new RegistryFriendlyByteBuf(bytes), new AbilityHudUpdatePayload((byte) 0, 30, "Berserk"));
        // Worked layout: kind byte 0, then 30 as a four-byte big-endian int, then the name's
        // length 7 in two bytes, then its seven UTF-8 bytes.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 30, 0, 7, 'B', 'e', 'r', 's', 'e', 'r', 'k'}, ByteBufUtil.getBytes(bytes));
        // Ä is two bytes in UTF-8, so the long name is 40000 bytes, more than 32767; both names
        // must come back whole.
        for (String name : List.of("Schläger", "Ä".repeat(20000))) {
            assertEquals(new AbilityHudClearPayload(name), roundTrip(AbilityHudClearPayload.CODEC, new AbilityHudClearPayload(name)));
            // A negative time and kind 2 pass through the codec unchanged.
            AbilityHudUpdatePayload update = new AbilityHudUpdatePayload((byte) 2, -1, name);
            assertEquals(update, roundTrip(AbilityHudUpdatePayload.CODEC, update));
        }
    }

    @Test
    void trackerMapsOtherKindsToCooldownRoundsUpKeepsOrderAndDropsNegativeDurations() throws InterruptedException {
        CooldownTracker tracker = CooldownTracker.INSTANCE;
        tracker.update("Odd", (byte) 7, 10);
        tracker.update("Berserk", (byte) 0, 3);
        tracker.update("Gone", (byte) 1, -5);
        tracker.update("Odd", (byte) 2, 10);
        Thread.sleep(20);
        // Worked: Odd came first, and its second update changes it to TIRED but keeps its place.
        // Gone, at -5 seconds, never becomes a row. Berserk has about 2.98 seconds left after the
        // sleep, which rounds up to 3.
        List<String> rows = tracker.snapshotAndPrune().stream()
                .map(bar -> bar.name() + " " + bar.phase() + " " + bar.secondsLeft()).toList();
        assertEquals(List.of("Odd TIRED 10", "Berserk ACTIVE 3"), rows);
        // Kind 7, outside 0 to 2, reads as COOLDOWN.
        tracker.update("Odd", (byte) 7, 10);
        assertEquals(CooldownTracker.RenderBar.Phase.COOLDOWN, tracker.snapshotAndPrune().get(0).phase());
    }

    @Test
    void panelSkipsNoRowsScalesBoundsAndCutsLongNames() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(480, 270, 1);
        // With no rows nothing is drawn, so the pixel keeps the image's initial transparent 0.
        CooldownBarPanel.render(graphics, new Font(), 470, 260, 1.0F, List.of());
        assertEquals(0, graphics.image().getRGB(400, 250));
        List<CooldownTracker.RenderBar> bars = List.of(
                new CooldownTracker.RenderBar("Giga Drill Breaker of the Endless Night", CooldownTracker.RenderBar.Phase.TIRED, 0.5D, 9));
        // Right and bottom stay at 470 and 260 whatever the name's length; 285 x 108 is the
        // one-row panel of 190 x 72 at scale 1, times 1.5.
        assertEquals(new CooldownBarPanel.PanelBounds(185, 152, 470, 260), CooldownBarPanel.computeBounds(470, 260, 1.5F, bars));
        CooldownBarPanel.render(graphics, new Font(), 470, 260, 1.0F, bars);
        // Index 1 follows the ABILITIES heading; the name keeps its first 24 characters plus two
        // dots so it fits the fixed width.
        assertEquals("Giga Drill Breaker of th..", graphics.texts().get(1));
    }

    @Test
    void editorClampsDragsResizesOnTheOverlapAndIgnoresRightPresses() {
        HudConfig config = HudConfig.INSTANCE;
        config.resetToDefault();
        HudEditScreen screen = new HudEditScreen();
        Minecraft.getInstance().setScreenAndShow(screen);
        // The corner square (460, 250)-(470, 260) lies inside the panel too.
        JobsTest.run("click 465 255", "drag -1000 -1000");
        // A press inside both the corner square and the panel starts a resize; dragging far
        // up-left stops at scale 3.0, and far down-right at 0.5.
        assertEquals(3.0F, config.scale);
        JobsTest.run("drag 2000 2000", "release 0 0");
        assertEquals(0.5F, config.scale);
        config.resetToDefault();
        JobsTest.run("click 400 200", "drag 2000 2000");
        // A move far down-right stops at offsets of -50, and far up-left at 460 and 250, which is
        // 20 short of the 480 x 270 window on each axis.
        assertEquals(List.of(-50, -50), List.of(config.offsetX, config.offsetY));
        JobsTest.run("drag -2000 -2000", "release 0 0");
        assertEquals(List.of(460, 250), List.of(config.offsetX, config.offsetY));
        config.resetToDefault();
        // Presses and drags with button 1 are refused and leave the layout unchanged.
        assertFalse(screen.mouseClicked(new MouseButtonEvent(400, 200, 1), false));
        assertFalse(screen.mouseDragged(new MouseButtonEvent(0, 0, 1), -400, -200));
        assertEquals(10, config.offsetX);
    }

    @Test
    void configKeepsValuesForEmptyOrCorruptFilesAndDefaultsMissingFields() throws Exception {
        HudConfig config = HudConfig.INSTANCE;
        Files.createDirectories(JobsTest.CONFIG_FILE.getParent());
        // An empty or malformed file leaves the values in memory as they were.
        for (String kept : List.of("", "{not json")) {
            config.offsetX = 33;
            Files.writeString(JobsTest.CONFIG_FILE, kept);
            config.load();
            assertEquals(33, config.offsetX);
        }
        config.offsetY = 77;
        Files.writeString(JobsTest.CONFIG_FILE, "{\"offsetX\": 40}");
        config.load();
        // A file that parses applies its fields and sets each missing one to its default, so
        // offsetY goes from 77 back to 10.
        assertEquals(List.of(40, 10, 1.0F), List.of(config.offsetX, config.offsetY, config.scale));
    }

    @Test
    void roundedFillCutsItsCornersAndOutlineLeavesTheInside() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(60, 20, 1);
        // Radius 8 fits the 20 x 20 box, since min(8, 20 / 2) is 8. Its top row has inset 5,
        // ceil(7.5 - sqrt(64 - 56.25)), about ceil(4.72), so (0, 0) stays empty and (10, 0) is
        // filled.
        UiDraw.fillRoundedRect(graphics, 0, 0, 20, 20, 8, 0xFFFFFFFF);
        UiDraw.outlineRoundedRect(graphics, 30, 0, 50, 20, 8, 0xFFFFFFFF);
        BufferedImage image = graphics.image();
        // (40, 10) is the outline's inside and (30, 0) its cut corner; both must stay transparent.
        for (int[] pixel : new int[][] {{0, 0}, {19, 0}, {0, 19}, {19, 19}, {40, 10}, {30, 0}}) {
            assertEquals(0, image.getRGB(pixel[0], pixel[1]), pixel[0] + ", " + pixel[1]);
        }
        for (int[] pixel : new int[][] {{10, 10}, {0, 10}, {10, 0}, {30, 10}, {40, 0}, {49, 10}, {40, 19}}) {
            assertEquals(0xFFFFFFFF, image.getRGB(pixel[0], pixel[1]), pixel[0] + ", " + pixel[1]);
        }
    }
}
