/*
 * Drives LookInfoSettingsScreen through the test client: opening it by key and by command,
 * searching and toggling a row, paging, and reading the visibility file back. Helpers find a drawn
 * string with TestGame.text, click at its recorded top-left corner, and read the paging label,
 * such as "1–3 / n".
 */
package com.example.lookinfo;

import static com.example.lookinfo.TestGame.CLIENT;
import static com.example.lookinfo.TestGame.CONFIG;
import static com.example.lookinfo.TestGame.drawn;
import static com.example.lookinfo.TestGame.lookAt;
import static com.example.lookinfo.TestGame.newWorld;
import static com.example.lookinfo.TestGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.lookinfo.fabric.LookInfoSettingsScreen;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import org.lwjgl.glfw.GLFW;

class SettingsScreenTest {
    private static void click(GuiGraphicsExtractor.Drawn drawn) {
        CLIENT.click(drawn.x(), drawn.y());
    }

    private static String position() {
        // The label uses an en dash, so the pattern needs one as well; orElseThrow fails the test
        // when no label is drawn.
        return drawn(CLIENT.frame(), "text").stream().filter(text -> text.matches("\\d+–\\d+ / \\d+")).findFirst().orElseThrow();
    }

    @Test
    void oKeyOpensScreenWhoseToggleHidesTheCardAndIsSaved() throws Exception {
        BlockPos pos = new BlockPos(0, 64, -3);
        newWorld().setBlock(pos, Blocks.FURNACE.defaultBlockState());
        CLIENT.pressKey(GLFW.GLFW_KEY_O);
        // The key press opens the screen only once a tick has run.
        CLIENT.tick();
        assertInstanceOf(LookInfoSettingsScreen.class, CLIENT.gui.screen());

        // Clicking the search field's placeholder focuses it, so the typed characters reach it
        // through Screen.charTyped.
        click(text(CLIENT.frame(), "Search by name or id"));
        CLIENT.type("furnace");
        GuiGraphicsExtractor screen = CLIENT.frame();
        assertTrue(drawn(screen, "text").containsAll(List.of("Furnace", "Minecart with Furnace", "1–2 / 2")));
        int row = text(screen, "Furnace").y();
        // The Furnace row's toggle is the On button drawn at the same y as its label; after the
        // click that same row must read Off.
        click(screen.drawn.stream().filter(drawn -> drawn.value().equals("On") && drawn.y() == row).findFirst().orElseThrow());
        assertEquals(row, text(CLIENT.frame(), "Off").y());

        String saved = Files.readString(CONFIG);
        // One toggle saves both the block and the item id of furnace.
        assertTrue(saved.contains("\"block:minecraft:furnace\"") && saved.contains("\"item:minecraft:furnace\""));
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(lookAt(pos).drawn.isEmpty());
    }

    @Test
    void commandOpensScreenTwoTicksLater() {
        newWorld();
        CLIENT.chat("/lookinfo");
        CLIENT.tick();
        assertNull(CLIENT.gui.screen());
        CLIENT.tick();
        assertInstanceOf(LookInfoSettingsScreen.class, CLIENT.gui.screen());
    }

    @Test
    void pagingButtonsAndWheelKeepRowsWithinTheList() {
        newWorld();
        CLIENT.gui.setScreen(new LookInfoSettingsScreen());
        String first = position();
        // On the first page, pressing < and scrolling up must both leave the label unchanged.
        click(text(CLIENT.frame(), "<"));
        CLIENT.scroll(200, 120, 1);
        assertEquals(first, position());
        assertTrue(first.startsWith("1–3 / "));
        // Enough presses of > to reach the last page; the backreference below then requires the
        // last shown row to equal the total.
        for (int i = 0; i < 40; i++) {
            click(text(CLIENT.frame(), ">"));
        }
        String last = position();
        assertTrue(last.matches("\\d+–(\\d+) / \\1"), last);
        CLIENT.scroll(200, 120, -1);
        assertEquals(last, position());
    }

    @Test
    void loadReadsBackWhatWasSavedAndABrokenFileHidesNothing() throws Exception {
        newWorld();
        Identifier stone = Identifier.fromNamespaceAndPath("minecraft", "stone");
        LookInfoVisibility.setVisible(stone, "block", false);
        LookInfoVisibility.load();
        assertFalse(LookInfoVisibility.isVisible(stone, "block"));
        // Truncated JSON, missing its closing bracket and brace; loading it must leave nothing
        // hidden.
        Files.writeString(CONFIG, "{\"hidden\": [\"block:minecraft:stone\"");
        LookInfoVisibility.load();
        assertTrue(LookInfoVisibility.isVisible(stone, "block"));
    }
}
