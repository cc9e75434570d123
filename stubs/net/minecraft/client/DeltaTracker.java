// Stand-in for the game's frame timing, not the real interface: the mod only passes it on.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
