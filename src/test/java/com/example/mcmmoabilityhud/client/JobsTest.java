/*
 * Drives the mod end to end through launcher commands and checks what a rendered 480 x 270 frame
 * shows. It covers ability rows added by update packets and removed by clear or disconnect, and
 * rows whose time has run out. It also covers the layout editor: opened by its key, then moved,
 * resized, reset and saved. Every test shares the one client and HudConfig.INSTANCE, and the
 * config file is deleted once, before the mod loads.
 */
package com.example.mcmmoabilityhud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs, with the mod loaded by the stand-in launcher and packets sent as bytes on the wire. */
class JobsTest {
    /**
     * Resolved against the working directory; the editor's Done writes the layout here, and
     * LayoutKeptTest and RulesTest write to it directly.
     */
    static final Path CONFIG_FILE = Path.of("config", "mcmmoabilityhud.json");

    @BeforeAll
    static void start() throws Exception {
        // Removed before the mod loads, so the mod starts from the default layout rather than one
        // saved by an earlier run.
        Files.deleteIfExists(CONFIG_FILE);
        Main.loadMods();
    }

    /**
     * Each line is one launcher command; a reply beginning with error fails the test and names the
     * command.
     */
    static void run(String... lines) {
        for (String line : lines) {
            assertFalse(Main.run(line).startsWith("error"), line);
        }
    }

    /**
     * Rendering runs queued client tasks before drawing, so anything the commands handed to
     * execute shows in this frame; texts() then lists the strings drawn, in draw order.
     */
    static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(480, 270, 1);
        Minecraft.getInstance().render(graphics, 0, 0);
        return graphics;
    }

    @Test
    void updatesShowRowsThatClearAndDisconnectRemove() {
        // Kind byte 0 reads [Active], 1 [Cooldown] and 2 [Tired], each row as name, seconds and
        // tag under one ABILITIES heading.
        run("clear", "update 1 30 Tree Feller", "update 0 12 Berserk", "update 2 5 Giga Drill Breaker");
        assertEquals(List.of("ABILITIES", "Tree Feller", "30s", "[Cooldown]", "Berserk", "12s", "[Active]",
                "Giga Drill Breaker", "5s", "[Tired]"), frame().texts());
        run("clear Berserk");
        assertFalse(frame().texts().contains("Berserk"));
        run("clear");
        // With no rows left, the whole panel is not drawn, heading included.
        assertEquals(List.of(), frame().texts());
        run("update 0 30 Berserk", "disconnect");
        assertEquals(List.of(), frame().texts());
    }

    @Test
    void endedCooldownReadsReadyAndEndedActiveGoes() {
        // At zero seconds a cooldown row stays, with [Ready] and -- in place of a time, while an
        // active row is dropped.
        run("update 1 0 Skull Splitter", "update 0 0 Berserk");
        List<String> texts = frame().texts();
        assertTrue(texts.containsAll(List.of("Skull Splitter", "[Ready]", "--")));
        assertFalse(texts.contains("Berserk"));
    }

    @Test
    void keyOpensEditorWhoseDragsMoveAndResizeAndDoneSaves() throws Exception {
        Minecraft client = Minecraft.getInstance();
        Screen other = new Screen(Component.literal("Other")) { };
        client.setScreenAndShow(other);
        // While another screen is open the key press is ignored: after the tick, that screen is
        // still the one shown.
        run("press key.mcmmoabilityhud.open_edit", "tick");
        assertSame(other, client.gui.screen());
        // escape closes that screen, so the next press opens the editor; while it is open, the
        // ability rows are not drawn on the HUD.
        run("escape", "press key.mcmmoabilityhud.open_edit", "tick", "update 0 30 Berserk");
        assertInstanceOf(HudEditScreen.class, client.gui.screen());
        assertFalse(frame().texts().contains("Berserk"));

        // The panel spans (280, 114)-(470, 260); its corner square is (460, 250)-(470, 260).
        run("click 380 230", "drag 300 180", "release 300 180", "click 385 205", "drag 355 175", "release 355 175");
        HudConfig config = HudConfig.INSTANCE;
        // Moving the panel by (-80, -50) raised each offset from 10 by that much, so offsets count
        // in from the right and bottom edges. The corner, now at (380, 200)-(390, 210), was then
        // dragged 30 px up-left, taking scale from 1.0 to 1.5.
        assertEquals(List.of(90, 60, 1.5F), List.of(config.offsetX, config.offsetY, config.scale));
        // A press at (200, 246) restores the default layout of 10, 10 and scale 1.0 without
        // closing the editor.
        run("click 200 246");
        assertEquals(List.of(10, 10, 1.0F), List.of(config.offsetX, config.offsetY, config.scale));

        // A move of (-10, -10) gives offsets of 20 and 20; the press at (300, 246) then closes the
        // editor and writes the layout.
        run("click 380 230", "drag 370 220", "release 370 220", "click 300 246");
        assertNull(client.gui.screen());
        // Both sides are parsed, so spacing and key order in the saved file do not matter.
        assertEquals(JsonParser.parseString("{\"offsetX\": 20, \"offsetY\": 20, \"scale\": 1.0}"),
                JsonParser.parseString(Files.readString(CONFIG_FILE)));
    }
}
