/*
 * A client settings screen that lists every registered block, item and entity type, each with an
 * on/off toggle stored through LookInfoVisibility under its id and a category string. The
 * constructor builds and sorts the full entry list once. init sizes the panel and calls rebuild,
 * which makes the search box. rebuildRows then filters the entries by tab and query, clamps the
 * scroll position and recreates every widget. Rendering draws the rows, scrollbar and position
 * text from the same shared filtered, scrollOffset and rows state, so any change to tab, query or
 * scroll must go through rebuildRows to keep buttons and drawn rows aligned.
 */
package com.example.lookinfo.fabric;

import com.example.lookinfo.LookInfoEntityIcons;
import com.example.lookinfo.LookInfoNames;
import com.example.lookinfo.LookInfoVisibility;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class LookInfoSettingsScreen extends Screen {
    private enum Tab { ALL, BLOCKS, ITEMS, ENTITIES }
    /**
     * The type field records which registry the entry came from and doubles as its category for
     * filtering and visibility keys.
     */
    private record Entry(Identifier id, Component name, ItemStack icon, Tab type) {}

    private final List<Entry> entries = new ArrayList<>();
    /**
     * Item ids whose BlockItem places a block registered under the very same id; these drive
     * de-duplication in the All tab and combined toggling from the block row.
     */
    private final Set<Identifier> pairedBlockItems = new HashSet<>();
    private List<Entry> filtered = List.of();
    private Tab tab = Tab.ALL;
    private EditBox search;
    private String query = "";
    /**
     * Index in filtered of the first visible row, kept between 0 and max(0, filtered.size() -
     * rows) by rebuildRows.
     */
    private int scrollOffset;
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;
    private int rows;
    private static final int ROW_HEIGHT = 28;

    public LookInfoSettingsScreen() {
        super(Component.translatable("screen.lookinfo.settings"));
        BuiltInRegistries.BLOCK.forEach(block -> {
            if (block != Blocks.AIR) {
                Identifier id = BuiltInRegistries.BLOCK.getKey(block);
                // Blocks with no item form get a barrier stack as their icon so the row still
                // shows an image.
                entries.add(new Entry(
                    id,
                    LookInfoNames.readable(block.getName(), id, "block"),
                    block.asItem() == Items.AIR
                        ? new ItemStack(Items.BARRIER)
                        : block.asItem().getDefaultInstance(),
                    Tab.BLOCKS
                ));
            }
        });
        BuiltInRegistries.ITEM.forEach(item -> {
            if (item != Items.AIR) {
                Identifier id = BuiltInRegistries.ITEM.getKey(item);
                // Pairing requires equal ids, so a block item whose id differs from its block's id
                // stays listed separately in the All tab.
                if (item instanceof BlockItem blockItem
                    && BuiltInRegistries.BLOCK.getKey(blockItem.getBlock()).equals(id)) {
                    pairedBlockItems.add(id);
                }
                entries.add(new Entry(
                    id,
                    LookInfoNames.readable(item.getName(item.getDefaultInstance()), id, "item"),
                    item.getDefaultInstance(),
                    Tab.ITEMS
                ));
            }
        });
        // Entity types are not filtered out; an empty icon from LookInfoEntityIcons is drawn as a
        // "?" box when rendering.
        BuiltInRegistries.ENTITY_TYPE.forEach(type -> {
            Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            entries.add(new Entry(
                id,
                LookInfoNames.readable(type.getDescription(), id, "entity"),
                LookInfoEntityIcons.forType(type),
                Tab.ENTITIES
            ));
        });
        // List.sort is stable, so entries with equal lowercase names keep insertion order: blocks,
        // then items, then entity types.
        entries.sort(Comparator.comparing(
            entry -> entry.name.getString().toLowerCase(Locale.ROOT)
        ));
    }

    @Override
    protected void init() {
        // Example: on an 854×480 screen the panel is 410×360 at left 222, top 60, and rows = (360
        // - 125) / 28 = 8; on a 200-high screen rows = 55 / 28 = 1, and the max keeps at least one
        // row.
        panelWidth = Math.min(410, width - 24);
        panelHeight = Math.min(360, height - 20);
        left = (width - panelWidth) / 2;
        top = (height - panelHeight) / 2;
        rows = Math.max(1, (panelHeight - 125) / ROW_HEIGHT);
        rebuild();
    }

    private void rebuild() {
        clearWidgets();
        // init runs again on resize and replaces the EditBox, so the old box's text is carried
        // over; before the first box exists the stored query is used.
        String previous = search == null ? query : search.getValue();
        int innerLeft = left + 12;
        int innerWidth = panelWidth - 24;

        search = new EditBox(
            font,
            innerLeft,
            top + 31,
            innerWidth,
            19,
            Component.translatable("screen.lookinfo.search")
        );
        search.setMaxLength(100);
        // The responder is attached only after this, so restoring the previous text does not reset
        // scrolling.
        search.setValue(previous);
        search.setHint(Component.translatable("screen.lookinfo.search_hint"));
        // Each edit jumps back to the top; focus is reset because rebuildRows clears and re-adds
        // every widget, including this box.
        search.setResponder(value -> {
            query = value;
            scrollOffset = 0;
            rebuildRows();
            setFocused(search);
        });
        rebuildRows();
    }

    private void changeTab(Tab selected) {
        tab = selected;
        scrollOffset = 0;
        rebuildRows();
    }

    /**
     * Toggle buttons capture their row's visible and paired state when built, so the whole widget
     * set is recreated after every toggle, tab change, scroll or search edit.
     */
    private void rebuildRows() {
        String text = search == null ? query : search.getValue();
        query = text;
        filtered = entries.stream()
            .filter(entry -> tab == Tab.ALL || entry.type == tab)
            // In the All tab, block items sharing their block's id are listed only once
            .filter(entry -> tab != Tab.ALL
                || entry.type != Tab.ITEMS
                || !pairedBlockItems.contains(entry.id))
            .filter(entry -> entry.name.getString().toLowerCase(Locale.ROOT)
                .contains(text.toLowerCase(Locale.ROOT))
                || entry.id.toString().toLowerCase(Locale.ROOT)
                .contains(text.toLowerCase(Locale.ROOT)))
            .toList();
        // Example: 20 matches and 8 rows give maxOffset 12, so a scrollOffset of 15 left from a
        // wider filter is clamped to 12.
        int maxOffset = Math.max(0, filtered.size() - rows);
        scrollOffset = Math.min(scrollOffset, maxOffset);
        clearWidgets();

        addRenderableWidget(search);
        int innerLeft = left + 12;
        int innerWidth = panelWidth - 24;
        // Four tabs with 4-pixel gaps: innerWidth 386 gives tabWidth (386 - 12) / 4 = 93.
        int tabWidth = (innerWidth - 12) / 4;
        addRenderableWidget(Button.builder(Component.translatable("screen.lookinfo.all"),
            button -> changeTab(Tab.ALL))
            .bounds(innerLeft, top + 57, tabWidth, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.lookinfo.blocks"),
            button -> changeTab(Tab.BLOCKS))
            .bounds(innerLeft + tabWidth + 4, top + 57, tabWidth, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.lookinfo.items"),
            button -> changeTab(Tab.ITEMS))
            .bounds(innerLeft + 2 * (tabWidth + 4), top + 57, tabWidth, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.lookinfo.entities"),
            button -> changeTab(Tab.ENTITIES))
            .bounds(innerLeft + 3 * (tabWidth + 4), top + 57, tabWidth, 20).build());

        for (int index = scrollOffset; index < Math.min(filtered.size(), scrollOffset + rows);
             index++) {
            Entry entry = filtered.get(index);
            int y = top + 84 + (index - scrollOffset) * ROW_HEIGHT;
            // The category string is the key LookInfoVisibility uses alongside the id.
            String category = entry.type == Tab.ENTITIES
                ? "entity"
                : entry.type == Tab.ITEMS ? "item" : "block";
            // Only block rows in the All tab are paired, because there the matching item row is
            // hidden; in the Blocks tab a block toggles only its block setting.
            boolean paired = tab == Tab.ALL
                && entry.type == Tab.BLOCKS
                && pairedBlockItems.contains(entry.id);
            // A paired row reads On if either the block or the item is visible; clicking sets both
            // to the opposite, so a mixed state becomes both off.
            boolean visible = LookInfoVisibility.isVisible(entry.id, category)
                || (paired && LookInfoVisibility.isVisible(entry.id, "item"));
            addRenderableWidget(Button.builder(Component.translatable(
                    visible ? "screen.lookinfo.on" : "screen.lookinfo.off"), button -> {
                LookInfoVisibility.setVisible(entry.id, category, !visible);
                if (paired) {
                    LookInfoVisibility.setVisible(entry.id, "item", !visible);
                }
                // Rebuilt so the button label and the captured state reflect the new setting.
                rebuildRows();
            }).bounds(left + panelWidth - 72, y + 3, 55, 21).build());
        }
        int footerY = top + panelHeight - 27;
        addRenderableWidget(Button.builder(Component.literal("<"), button -> {
            // Pages back by a full screen of rows, stopping at 0.
            scrollOffset = Math.max(0, scrollOffset - rows);
            rebuildRows();
        }).bounds(innerLeft, footerY, 42, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), button -> {
            // maxOffset is the value computed in this same rebuild, so paging forward stops at the
            // last full page.
            scrollOffset = Math.min(maxOffset, scrollOffset + rows);
            rebuildRows();
        }).bounds(left + panelWidth - 54, footerY, 42, 20).build());
    }

    @Override
    public void extractRenderState(
        GuiGraphicsExtractor context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        context.fill(0, 0, width, height, 0x48000000);
        drawFrame(context);
        context.text(font, title, left + 12, top + 12, 0xFFFFFFFF);
        context.text(font, Component.translatable("screen.lookinfo.close"), left + panelWidth - 82, top + 12,
            0xFFADB0B7);
        int activeTab = tab.ordinal();
        // (panelWidth - 36) / 4 equals (innerWidth - 12) / 4 from rebuildRows, and the enum order
        // matches the button order, so the underline sits under the active tab button.
        int tabWidth = (panelWidth - 36) / 4;
        context.fill(left + 12 + activeTab * (tabWidth + 4), top + 78,
            left + 12 + activeTab * (tabWidth + 4) + tabWidth, top + 80, 0xFFDDDDE2);

        // Uses the same index range and y formula as rebuildRows so each drawn row lines up with
        // its toggle button.
        for (int index = scrollOffset; index < Math.min(filtered.size(), scrollOffset + rows);
             index++) {
            Entry entry = filtered.get(index);
            int y = top + 84 + (index - scrollOffset) * ROW_HEIGHT;
            boolean hovered = mouseX >= left + 10 && mouseX < left + panelWidth - 10
                && mouseY >= y && mouseY < y + ROW_HEIGHT - 2;
            // Striping uses the absolute index, so a row keeps its shade as the list scrolls.
            context.fill(left + 10, y, left + panelWidth - 10, y + ROW_HEIGHT - 2,
                hovered ? 0x70545A63 : index % 2 == 0 ? 0x4843474E : 0x303B3D43);
            if (entry.icon.isEmpty()) {
                context.fill(left + 16, y + 3, left + 39, y + 26, 0xFF777982);
                context.fill(left + 17, y + 4, left + 38, y + 25, 0xFF22242A);
                context.centeredText(font, "?", left + 27, y + 10, 0xFFCDD0D6);
            } else {
                context.pose().pushMatrix();
                context.pose().translate(left + 17, y + 4);
                context.pose().scale(1.25f, 1.25f);
                context.item(entry.icon, 0, 0);
                context.pose().popMatrix();
            }

            // Names are cut to fit between the icon and the toggle button.
            String name = font.plainSubstrByWidth(entry.name.getString(), panelWidth - 143);
            context.text(font, name, left + 48, y + 9, 0xFFF2F2F2);
        }
        int trackTop = top + 84;
        int trackHeight = rows * ROW_HEIGHT - 2;
        int trackX = left + panelWidth - 13;
        context.fill(trackX, trackTop, trackX + 3, trackTop + trackHeight, 0x665E626B);
        if (!filtered.isEmpty()) {
            // Thumb height is proportional to the visible share, at least 12: with trackHeight
            // 222, 8 rows and 40 entries it is 222 * 8 / 40 = 44.
            int thumbHeight = Math.max(12, trackHeight * Math.min(rows, filtered.size())
                / filtered.size());
            int maxOffset = Math.max(0, filtered.size() - rows);
            // Continuing the example, maxOffset 32 and scrollOffset 16 put the thumb (222 - 44) *
            // 16 / 32 = 89 pixels down the track.
            int thumbY = trackTop + (maxOffset == 0 ? 0 : (trackHeight - thumbHeight)
                * scrollOffset / maxOffset);
            context.fill(trackX, thumbY, trackX + 3, thumbY + thumbHeight, 0xFFE1E2E6);
        }

        // Example: offset 8 with 8 rows of 40 entries shows "9–16 / 40".
        String position = filtered.isEmpty()
            ? "0 / 0"
            : (scrollOffset + 1) + "–" + Math.min(filtered.size(), scrollOffset + rows)
            + " / " + filtered.size();
        context.centeredText(font, position, width / 2, top + panelHeight - 21, 0xFFBFC1C7);
        // Widgets are drawn last so buttons and the search box appear over the panel and row
        // backgrounds.
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    /**
     * Layered fills build the panel: drop shadow, dark outline and grey border with notched
     * corners, translucent body, bevel edges, header and footer bands, and corner accents; later
     * fills paint over earlier ones.
     */
    private void drawFrame(GuiGraphicsExtractor context) {
        int right = left + panelWidth;
        int bottom = top + panelHeight;
        context.fill(left + 5, top + 6, right + 6, bottom + 7, 0x88000000);
        context.fill(left - 3, top + 2, right + 3, bottom - 2, 0xFF18191C);
        context.fill(left + 2, top - 3, right - 2, bottom + 3, 0xFF18191C);
        context.fill(left - 2, top + 2, right + 2, bottom - 2, 0xFF777982);
        context.fill(left + 2, top - 2, right - 2, bottom + 2, 0xFF777982);
        context.fill(left, top, right, bottom, 0xDD24262B);
        context.fill(left + 2, top, right - 2, top + 2, 0xFFA9ABB2);
        context.fill(left, top + 2, left + 2, bottom - 2, 0xFF9698A1);
        context.fill(left + 2, bottom - 2, right - 2, bottom, 0xFF35373E);
        context.fill(right - 2, top + 2, right, bottom - 2, 0xFF35373E);
        context.fill(left + 3, top + 3, right - 3, top + 27, 0x9C111216);
        context.fill(left + 3, top + 27, right - 3, top + 28, 0xAA72747D);
        context.fill(left + 3, bottom - 32, right - 3, bottom - 31, 0xAA72747D);
        context.fill(left + 3, bottom - 31, right - 3, bottom - 3, 0x8014161A);
        context.fill(left - 2, top + 2, left + 2, top + 6, 0xFF4C4E55);
        context.fill(right - 2, top + 2, right + 2, top + 6, 0xFF4C4E55);
        context.fill(left - 2, bottom - 6, left + 2, bottom - 2, 0xFF4C4E55);
        context.fill(right - 2, bottom - 6, right + 2, bottom - 2, 0xFF4C4E55);
    }

    @Override
    public boolean mouseScrolled(
        double mouseX,
        double mouseY,
        double horizontalAmount,
        double verticalAmount
    ) {
        // Scrolling is handled only over the list area, from the tab underline down to just above
        // the footer.
        if (mouseX >= left && mouseX <= left + panelWidth
            && mouseY >= top + 80 && mouseY <= top + panelHeight - 29) {
            int maxOffset = Math.max(0, filtered.size() - rows);
            // Each wheel notch moves three entries regardless of its magnitude; a positive
            // vertical amount lowers the offset, and the result is clamped to 0..maxOffset.
            scrollOffset = Math.max(0, Math.min(
                maxOffset,
                scrollOffset - (int) Math.signum(verticalAmount) * 3
            ));
            rebuildRows();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }
}
