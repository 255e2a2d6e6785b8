/*
 * Keeps a set of hidden entries, each keyed by a category and an identifier, and mirrors it into a
 * pretty-printed JSON file in the config directory. load replaces the set from the file's "hidden"
 * string array. Every setVisible call rewrites the whole file. Until load runs, the set is empty
 * and everything counts as visible. Read and write failures are printed to standard error rather
 * than thrown.
 */
package com.example.lookinfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

public final class LookInfoVisibility {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("lookinfo-visibility.json");
    private static final Set<String> HIDDEN = new HashSet<>();

    public static void load() {
        // Cleared first so a reload drops entries no longer in the file; a missing file or missing
        // "hidden" array leaves nothing hidden.
        HIDDEN.clear();
        if (!Files.isRegularFile(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null || !root.has("hidden") || !root.get("hidden").isJsonArray()) {
                return;
            }
            root.getAsJsonArray("hidden").forEach(element -> {
                // Non-string elements are skipped without failing the whole load.
                if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                    HIDDEN.add(element.getAsString());
                }
            });
        } catch (Exception exception) {
            System.err.println("[LookInfo] Could not read visibility settings: " + exception.getMessage());
        }
    }

    private static String key(Identifier id, String category) {
        // Gives category:namespace:path, for example "entity:minecraft:zombie" for category entity
        // and id minecraft:zombie.
        return category + ":" + id;
    }

    public static boolean isVisible(Identifier id, String category) {
        return !HIDDEN.contains(key(id, category));
    }

    public static void setVisible(Identifier id, String category, boolean visible) {
        if (visible) {
            HIDDEN.remove(key(id, category));
        } else {
            HIDDEN.add(key(id, category));
        }
        save();
    }

    private static void save() {
        JsonObject root = new JsonObject();
        JsonArray hidden = new JsonArray();
        // Sorted so the file keeps a stable order between saves whatever the HashSet iteration
        // order.
        HIDDEN.stream().sorted().forEach(hidden::add);
        root.add("hidden", hidden);
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException exception) {
            System.err.println("[LookInfo] Could not save visibility settings: " + exception.getMessage());
        }
    }

    private LookInfoVisibility() {
    }
}
