package com.example.mcmmoabilityhud.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every ability/cooldown the client currently knows about, each with its own start
 * time and total duration so progress is computed from the actual clock.
 */
public final class CooldownTracker {
    public static final CooldownTracker INSTANCE = new CooldownTracker();

    /** How long a finished cooldown or tired state stays visible as "Ready" before disappearing. */
    private static final double READY_FLASH_SECONDS = 2.0D;

    /**
     * Insertion-ordered, so rows keep the order abilities first appeared. Re-putting an existing
     * key keeps its original position.
     */
    private final Map<String, Entry> entries = new LinkedHashMap<>();

    private CooldownTracker() {
    }

    /**
     * Replaces any existing entry for the name and restarts its clock from now. Progress runs from
     * the time of receipt, not from when the sender computed it.
     */
    public void update(String abilityName, byte kind, int totalSeconds) {
        Entry entry = new Entry();
        entry.kind = kind;
        entry.totalSeconds = totalSeconds;
        entry.startMillis = System.currentTimeMillis();
        this.entries.put(abilityName, entry);
    }

    public void clear(String abilityName) {
        this.entries.remove(abilityName);
    }

    public void clearAll() {
        this.entries.clear();
    }

    /**
     * Returns the renderable state of every tracked ability, keeping insertion order, and
     * prunes entries that have fully finished past their "Ready" flash window.
     */
    public List<RenderBar> snapshotAndPrune() {
        long now = System.currentTimeMillis();
        List<RenderBar> result = new ArrayList<>();

        Iterator<Map.Entry<String, Entry>> iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Entry> mapEntry = iterator.next();
            Entry entry = mapEntry.getValue();
            // The wall clock is used, so a clock jump shifts all remaining times at once.
            double elapsedSeconds = (now - entry.startMillis) / 1000.0D;
            double secondsLeft = entry.totalSeconds - elapsedSeconds;

            // The division below only runs when time is left. With non-negative elapsed time that
            // implies totalSeconds > 0, so zero or negative durations go straight to the ready or
            // removal branch.
            if (secondsLeft > 0.0D) {
                RenderBar.Phase phase;
                switch (entry.kind) {
                    case AbilityHudUpdatePayload.KIND_ACTIVE -> phase = RenderBar.Phase.ACTIVE;
                    case AbilityHudUpdatePayload.KIND_TIRED -> phase = RenderBar.Phase.TIRED;
                    default -> phase = RenderBar.Phase.COOLDOWN;
                }
                double progress = clamp01(secondsLeft / entry.totalSeconds);
                // Rounded up so the label reads 1s until the bar actually ends. 3.2s left shows
                // "4s".
                result.add(new RenderBar(mapEntry.getKey(), phase, progress, (int) Math.ceil(secondsLeft)));
            } else if ((entry.kind == AbilityHudUpdatePayload.KIND_COOLDOWN || entry.kind == AbilityHudUpdatePayload.KIND_TIRED)
                && elapsedSeconds < entry.totalSeconds + READY_FLASH_SECONDS) {
                result.add(new RenderBar(mapEntry.getKey(), RenderBar.Phase.READY, 1.0D, 0));
            } else {
                iterator.remove();
            }
        }

        return result;
    }

    /** Static sample bars for previews, not driven by real data. */
    public static List<RenderBar> mockPreviewBars() {
        // Immutable list. Values are illustrative only and are never pruned.
        return List.of(
            new RenderBar("Super Breaker", RenderBar.Phase.ACTIVE, 0.60D, 4),
            new RenderBar("Tree Feller", RenderBar.Phase.COOLDOWN, 0.35D, 12),
            new RenderBar("Giga Drill Breaker", RenderBar.Phase.TIRED, 0.75D, 142)
        );
    }

    private static double clamp01(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }

    private static final class Entry {
        byte kind;
        int totalSeconds;
        long startMillis;
    }

    /** A single row's worth of render state, decoupled from the live (mutating) tracker map. */
    public record RenderBar(String name, Phase phase, double progress, int secondsLeft) {
        public enum Phase {
            ACTIVE,
            COOLDOWN,
            TIRED,
            READY
        }
    }
}
