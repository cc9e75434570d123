// Stand-in for Fabric API's key mapping helper, not the real class: the game's key mappings by name.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final Map<String, KeyMapping> KEY_MAPPINGS = new HashMap<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KEY_MAPPINGS.put(keyMapping.getName(), keyMapping);
        return keyMapping;
    }

    /** The registered key mapping of that name, or null. */
    public static KeyMapping find(String name) {
        return KEY_MAPPINGS.get(name);
    }
}
