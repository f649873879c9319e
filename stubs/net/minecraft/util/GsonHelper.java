// Stand-in for Minecraft's GsonHelper: reads a key of a JsonObject.
package net.minecraft.util;

import com.google.gson.JsonObject;

public class GsonHelper {
    public static JsonObject getAsJsonObject(JsonObject object, String key) {
        return object.getAsJsonObject(key);
    }

    /**
     * A missing key gives a NullPointerException here, where Minecraft's GsonHelper throws
     * JsonSyntaxException.
     */
    public static String getAsString(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    public static String getAsString(JsonObject object, String key, String fallback) {
        return object.has(key) ? getAsString(object, key) : fallback;
    }

    public static int getAsInt(JsonObject object, String key) {
        return object.get(key).getAsInt();
    }

    public static boolean getAsBoolean(JsonObject object, String key) {
        return object.get(key).getAsBoolean();
    }
}
