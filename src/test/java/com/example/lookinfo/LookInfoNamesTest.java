/*
 * Checks LookInfoNames.readable: a name whose key the game translates comes back as the very same
 * component, while an untranslated key or an empty component is replaced by a title-cased name
 * built from the id's path.
 */
package com.example.lookinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

class LookInfoNamesTest {
    @Test
    void keepsTranslatedNamesAndMakesRawKeysReadable() {
        Component furnace = Component.translatable("block.minecraft.furnace");
        // assertSame, not assertEquals: a translated name must be passed through unchanged.
        assertSame(furnace, LookInfoNames.readable(furnace, Identifier.fromNamespaceAndPath("minecraft", "furnace"), "block"));

        Identifier crate = Identifier.fromNamespaceAndPath("examplemod", "copper_crate");
        assertEquals("Copper Crate", LookInfoNames.readable(Component.translatable("block.examplemod.copper_crate"), crate, "block").getString());
        assertEquals("Copper Crate", LookInfoNames.readable(Component.empty(), crate, "item").getString());
    }
}
