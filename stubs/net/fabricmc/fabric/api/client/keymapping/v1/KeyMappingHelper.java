// Stand-in for Fabric's key-mapping registration.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // This stub adds the mapping straight to the client's list with no duplicate check, unlike
        // Fabric, which throws when the same mapping is registered twice.
        Minecraft.getInstance().keyMappings.add(mapping);
        return mapping;
    }
}
