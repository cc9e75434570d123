package com.example.mcmmoabilityhud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, so the mod starts after the config file is written. */
class LayoutKeptTest {
    @Test
    void savedLayoutPlacesThePanelAtTheNextStart() throws Exception {
        Files.createDirectories(JobsTest.CONFIG_FILE.getParent());
        Files.writeString(JobsTest.CONFIG_FILE, "{\"offsetX\": 40, \"offsetY\": 30, \"scale\": 2.0}");
        Main.loadMods();
        JobsTest.run("update 1 30 Tree Feller");

        // On 480 x 270 the card ends at (440, 240) and, one row at scale 2, is 380 x 144.
        BufferedImage image = JobsTest.frame().image();
        int background = image.getRGB(0, 0);
        assertNotEquals(background, image.getRGB(420, 239));
        assertEquals(background, image.getRGB(440, 239));
        assertNotEquals(background, image.getRGB(62, 200));
        assertEquals(background, image.getRGB(59, 200));
        assertNotEquals(background, image.getRGB(200, 97));
        assertEquals(background, image.getRGB(200, 95));
    }
}
