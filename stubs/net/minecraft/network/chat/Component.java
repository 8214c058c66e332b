package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in (stubs/) for Minecraft's text component, translatable form only: renders through the loaded mods'
 * en_us.json, or the key itself where it has no entry. An argument that is a component renders in turn.
 */
public record Component(String key, Object[] args) {
    /** Every loaded mod's assets/&lt;modid&gt;/lang/en_us.json, filled by the stand-in server. */
    public static final Map<String, String> LANG = new HashMap<>();

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, LANG.getOrDefault(key, key), args);
    }
}
