package com.example.mcmmoabilityhud.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent on-screen position/scale for the HUD, saved as JSON in the game's config directory.
 * Offsets are the distance from the right/bottom screen edges (i.e. how far inward the panel's
 * bottom-right corner sits), so the panel always hugs the same corner at any resolution.
 */
public final class HudConfig {
    public static final HudConfig INSTANCE = new HudConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public int offsetX = 10;
    public int offsetY = 10;
    public float scale = 1.0F;

    private HudConfig() {
    }

    public void load() {
        Path path = configPath();
        if (!Files.exists(path)) {
            return;
        }

        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            // Gson returns null for an empty file, which keeps the current values. Fields missing
            // from the file take the initializer defaults of the parsed instance.
            HudConfig loaded = GSON.fromJson(json, HudConfig.class);
            if (loaded != null) {
                this.offsetX = loaded.offsetX;
                this.offsetY = loaded.offsetY;
                this.scale = loaded.scale;
            }
        } catch (IOException | JsonSyntaxException ignored) {
            // Corrupt or unreadable config keeps the current values rather than crashing the game.
        }
    }

    public void save() {
        try {
            Path path = configPath();
            // Creates the config directory first so the write does not fail when it is missing.
            Files.createDirectories(path.getParent());
            // Only the three public instance fields are written; Gson skips the static INSTANCE
            // and GSON.
            Files.writeString(path, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // Failing to persist position preferences is non-fatal.
        }
    }

    /**
     * Must stay in step with the field initializers. This only changes memory; call save to
     * persist.
     */
    public void resetToDefault() {
        this.offsetX = 10;
        this.offsetY = 10;
        this.scale = 1.0F;
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcmmoabilityhud.json");
    }
}
