// Stand-in for Minecraft's DetectedVersion: only the target of the call that the mixin wraps.
package net.minecraft;

import com.google.gson.JsonObject;

public class DetectedVersion {
    public static WorldVersion createFromJson(JsonObject root) {
        throw new UnsupportedOperationException();
    }
}
