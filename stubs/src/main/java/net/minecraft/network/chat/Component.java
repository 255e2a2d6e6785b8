// Stand-in for Minecraft's chat Component: literal or translated text with appended siblings.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style = ChatFormatting.WHITE;

    private Component(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key) {
        return new Component(null, key);
    }

    public static Component empty() {
        return literal("");
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting style) {
        // Replaces the whole style, whereas the game merges this formatting into the existing
        // style.
        this.style = style;
        return this;
    }

    public String getString() {
        // Translations come only from en_us.json files on the classpath, whatever language the
        // game has selected.
        StringBuilder builder = new StringBuilder(key == null ? text : translate(key));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    // The game merges every assets/<namespace>/lang/en_us.json; a key names its namespace in one of its parts
    private static String translate(String key) {
        for (String namespace : key.split("\\.")) {
            JsonObject language = LANGUAGES.computeIfAbsent(namespace, Component::load);
            if (language.has(key)) {
                return language.get(key).getAsString();
            }
        }
        return key;
    }

    private static JsonObject load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return new JsonObject();
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
