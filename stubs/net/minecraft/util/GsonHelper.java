package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

/**
 * Stand-in (stubs/) for Minecraft's JSON helpers: a missing key or one of the wrong kind throws, and the forms
 * with a fallback return it for a missing key.
 */
public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement get(JsonObject json, String key, String kind, Predicate<JsonElement> isKind) {
        JsonElement element = json.get(key);
        if (element == null) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a " + kind);
        }
        if (!isKind.test(element)) {
            // The wrong-kind message shows the element itself in this stub, where Minecraft's
            // GsonHelper names its kind instead, such as "an array".
            throw new JsonSyntaxException("Expected " + key + " to be a " + kind + ", was " + element);
        }
        return element;
    }

    public static String getAsString(JsonObject json, String key) {
        return get(json, key, "string", JsonElement::isJsonPrimitive).getAsString();
    }

    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? getAsString(json, key) : fallback;
    }

    public static int getAsInt(JsonObject json, String key) {
        return get(json, key, "int", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()).getAsInt();
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? getAsInt(json, key) : fallback;
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject fallback) {
        return json.has(key) ? get(json, key, "JsonObject", JsonElement::isJsonObject).getAsJsonObject() : fallback;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        return get(json, key, "JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }
}
