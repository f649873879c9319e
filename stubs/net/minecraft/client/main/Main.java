// Stand-in for the game under Fabric Loader and Mixin: reads fabric.mod.json and its mixin configs,
// calls the @WrapOperation handler on tryDetectVersion (no weaving) and prints the version.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import net.minecraft.DetectedVersion;
import net.minecraft.WorldVersion;

public class Main {
    /**
     * Unlike the game's Main, which starts the client, this main only reads the version JSON file
     * named by the first argument and prints the detected version.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(detectVersion(JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject()));
    }

    public static WorldVersion detectVersion(JsonObject root) throws Exception {
        Operation<WorldVersion> original = args -> DetectedVersion.createFromJson((JsonObject) args[0]);
        for (JsonElement configName : read("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject config = read(configName.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                Class<?> type = Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
                for (Method method : type.getDeclaredMethods()) {
                    WrapOperation wrap = method.getAnnotation(WrapOperation.class);
                    if (wrap != null && Arrays.asList(wrap.method()).contains("tryDetectVersion")) {
                        method.setAccessible(true);
                        return (WorldVersion) method.invoke(null, root, original);
                    }
                }
            }
        }
        return original.call(root);
    }

    private static JsonObject read(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
