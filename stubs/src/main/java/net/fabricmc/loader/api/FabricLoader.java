// Stand-in for Fabric Loader: finds each fabric.mod.json and calls its "main", then its "client" entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("run");

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public void launch(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(entrypoint)) {
                    continue;
                }
                for (JsonElement name : entrypoints.getAsJsonArray(entrypoint)) {
                    // Only a plain class name works here; Fabric Loader also accepts an entry
                    // object with a value and an adapter, and the Class::member form.
                    Object instance = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    System.out.println("[Fabric] " + mod.get("id").getAsString() + ": " + entrypoint + " entrypoint " + name.getAsString());
                    if (instance instanceof ModInitializer initializer) {
                        initializer.onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
    }
}
