/*
 * Gives a readable name for a registered thing: the given name when it has text other than exactly
 * category.namespace.path, or else the id's path split on underscores with each word capitalised.
 */
package com.example.lookinfo;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class LookInfoNames {
    public static Component readable(Component name, Identifier id, String category) {
        String text = name.getString();
        if (!text.isEmpty() && !text.equals(category + "." + id.getNamespace() + "." + id.getPath())) {
            return name;
        }
        StringBuilder readable = new StringBuilder();
        // examplemod:copper_crate gives Copper Crate; empty pieces from doubled or edge
        // underscores add no spaces.
        for (String word : id.getPath().split("_")) {
            if (!word.isEmpty()) {
                readable.append(readable.length() == 0 ? "" : " ")
                        .append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1));
            }
        }
        return Component.literal(readable.toString());
    }

    private LookInfoNames() {
    }
}
