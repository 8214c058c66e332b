package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in (stubs/) for Minecraft's item stack: an item and its data components. */
public record ItemStack(String item, Map<String, Object> components) {
    public ItemStack(String item) {
        this(item, new LinkedHashMap<>());
    }

    public Object set(String componentType, Object value) {
        return components.put(componentType, value);
    }
}
