/*
 * Holds fixed display-name, owner and projects-link strings; the private constructor means they
 * are only ever read statically.
 */
package com.example.mcmmoabilityhud.client;

/**
 * Central branding constants.
 */
public final class Branding {
    public static final String DISPLAY_NAME = "mcMMO Cooldown [Mod]";
    public static final String OWNER = "ModAuthor";

    public static final String PROJECTS_URL = "https://creator.example/projects";

    private Branding() {
    }
}
