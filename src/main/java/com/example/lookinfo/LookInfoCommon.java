/*
 * Draws a floating info card next to whatever block or entity the crosshair targets. Each frame,
 * renderHud reads the client hit result and drops targets that LookInfoVisibility hides. It then
 * gathers name, icon, health and block visual data into the static current* fields and eases the
 * card's alpha. Last, renderHudCard projects the stored world point to the screen and draws the
 * panel and its widgets. Block contents come from server replies cached in SERVER_BLOCK_DETAILS,
 * or from the client-side block entity when no usable reply exists. Replies can only arrive after
 * registerNetworking has run.
 */
package com.example.lookinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.NativeImage;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class LookInfoCommon {
    /**
     * Sprites used by drawHudHearts: the container is drawn under every heart, then the full or
     * half sprite is drawn over it.
     */
    private static final Identifier HEART_CONTAINER = Identifier.fromNamespaceAndPath("minecraft", "hud/heart/container");
    private static final Identifier HEART_FULL = Identifier.fromNamespaceAndPath("minecraft", "hud/heart/full");
    private static final Identifier HEART_HALF = Identifier.fromNamespaceAndPath("minecraft", "hud/heart/half");
    /**
     * Null until ensureArrowTextures builds and registers both textures on the first arrow draw.
     */
    private static Identifier arrowBaseTexture;
    private static Identifier arrowFillTexture;
    private static final float HOLOGRAM_SCALE_PER_BLOCK = 0.0038f;
    private static final float MIN_HOLOGRAM_SCALE = 0.001f;
    private static final float MAX_HOLOGRAM_SCALE = 0.034f;

    /**
     * Latest server sample per block position. Entries are only dropped wholesale, when the map
     * passes 512 entries or when the client world changes.
     */
    private static final Map<BlockPos, BlockVisualSample> SERVER_BLOCK_DETAILS = new HashMap<>();
    /**
     * Throttle state for requestServerDetails: the last position asked for and when, in wall-clock
     * milliseconds.
     */
    private static BlockPos lastRequestedBlock;
    private static long lastRequestTime;

    /**
     * Compared by identity against client.level so that a world switch clears the cached samples
     * and block info.
     */
    private static ClientLevel cachedWorld;
    /**
     * Card opacity in 0..1. It eases toward 1 while something is targeted and toward 0 otherwise.
     */
    private static float currentAlpha = 0f;
    private static ItemStack currentStack = ItemStack.EMPTY;
    private static Component currentName = null;
    private static List<Component> currentDetails = Collections.emptyList();
    private static BlockVisualInfo currentBlockInfo;
    /**
     * A negative value means no health row is shown. A value of 0 or more turns on heart drawing
     * and the extra card height for hearts.
     */
    private static float currentHealthFraction = -1.0f;
    private static float currentHealthPoints;
    private static float currentMaxHealth;
    /**
     * World-space anchor of the card. It is only updated while there is a target, so a fading card
     * stays where it was.
     */
    private static double currentTargetX = 0.0;
    private static double currentTargetY = 0.0;
    private static double currentTargetZ = 0.0;

    /**
     * Scales the 0-255 alpha and puts it in the top byte over a 24-bit rgb. For example, alpha 255
     * with 0.72 gives 183, so 0x141519 becomes 0xB7141519.
     */
    private static int panelColor(int alpha, float multiplier, int rgb) {
        return ((int) (alpha * multiplier)) << 24 | rgb;
    }

    private static String formatTime(int ticks) {
        return String.format("%.1fs", Math.max(0, ticks) / 20.0);
    }

    private static void addDetail(List<Component> details, String text) {
        if (details.size() < 6) {
            details.add(Component.literal(text));
        }
    }

    /**
     * The handler hands its work to the client executor, so the map is only changed on the client
     * thread that also reads it in renderHud.
     */
    public static void registerNetworking() {
        ClientPlayNetworking.registerGlobalReceiver(LookInfoNetworking.BlockInfoResponse.ID, (payload, context) -> {
            context.client().execute(() -> {
                // Clearing the whole map caps memory. It also loses previous samples, so
                // velocities start again at 0.
                if (SERVER_BLOCK_DETAILS.size() > 512) {
                    SERVER_BLOCK_DETAILS.clear();
                }
                // Stored as an immutable key so a later change to a mutable position cannot
                // corrupt the hash map.
                BlockPos pos = payload.pos().immutable();
                BlockVisualInfo info = payload.info();
                long receivedAt = System.nanoTime();
                BlockVisualSample previous = SERVER_BLOCK_DETAILS.get(pos);
                float velocity = 0f;
                // Velocity is only derived between two samples of the same kind. For example,
                // progress 0.30 then 0.40 arriving 0.5 s apart gives 0.2 per second.
                if (previous != null && previous.info().kind() == info.kind()) {
                    float seconds = (receivedAt - previous.receivedAtNanos()) / 1_000_000_000f;
                    float delta = info.progress() - previous.info().progress();
                    // Gaps of 0.05 s or less are ignored so that packets arriving back to back
                    // cannot produce huge rates. The rate is clamped to plus or minus 20 per
                    // second.
                    if (seconds > 0.05f && delta != 0f) {
                        velocity = Mth.clamp(delta / seconds, -20f, 20f);
                    }
                }
                SERVER_BLOCK_DETAILS.put(pos, new BlockVisualSample(info, receivedAt, velocity));
            });
        });
    }

    /**
     * Extrapolates progress from the last sample at its measured rate, for at most 0.5 s. For
     * example, progress 0.4 at 0.2/s seen 2 s later uses 0.5 s and shows 0.5. The result is
     * clamped to 0..1.
     */
    private static BlockVisualInfo animatedProgress(BlockVisualSample sample) {
        float elapsed = Math.min(Math.max(0f, (System.nanoTime() - sample.receivedAtNanos()) / 1_000_000_000f), 0.5f);
        BlockVisualInfo info = sample.info();
        float progress = Mth.clamp(info.progress() + sample.progressPerSecond() * elapsed, 0f, 1f);
        return new BlockVisualInfo(info.kind(), info.items(), progress, info.fuel(), info.occupied(), info.capacity());
    }

    /**
     * Sends nothing without a connection or when the server cannot receive the request channel. A
     * new position is asked for at once; the same position is asked again only after 400 ms.
     */
    private static void requestServerDetails(Minecraft client, BlockPos pos) {
        if (client.getConnection() == null || !ClientPlayNetworking.canSend(LookInfoNetworking.BlockInfoRequest.ID)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (pos.equals(lastRequestedBlock) && now - lastRequestTime < 400) {
            return;
        }
        ClientPlayNetworking.send(new LookInfoNetworking.BlockInfoRequest(pos));
        lastRequestedBlock = pos.immutable();
        lastRequestTime = now;
    }

    private static List<Component> getStateDetails(Minecraft client, BlockState state) {
        List<Component> details = new ArrayList<>();
        String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        addDetail(details, "ID: " + id);
        if (state.requiresCorrectToolForDrops()) {
            boolean suitable = client.player != null && client.player.getMainHandItem().isCorrectToolForDrops(state);
            addDetail(details, suitable ? "Tool: suitable" : "Tool: not suitable");
        }
        for (Property<?> property : state.getProperties()) {
            if (property instanceof IntegerProperty ip && property.getName().equals("age")) {
                int max = ip.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(0);
                addDetail(details, "Growth: " + state.getValue(ip) + " / " + max);
            } else if (property instanceof IntegerProperty ip && property.getName().equals("level")) {
                addDetail(details, "Level: " + state.getValue(ip));
            } else if (property instanceof BooleanProperty bp) {
                String name = bp.getName();
                if (name.equals("lit") || name.equals("powered") || name.equals("open")) {
                    addDetail(details, Character.toUpperCase(name.charAt(0)) + name.substring(1) + ": " + (state.getValue(bp) ? "yes" : "no"));
                }
            }
        }
        if (!state.getFluidState().isEmpty()) {
            addDetail(details, "Fluid: " + BuiltInRegistries.FLUID.getKey(state.getFluidState().getType()));
        }
        return details;
    }

    private static List<Component> getBlockDetails(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return Collections.emptyList();
        }
        List<Component> details = new ArrayList<>();
        CompoundTag nbt = blockEntity.saveWithoutMetadata(blockEntity.getLevel().registryAccess());
        if (blockEntity instanceof AbstractFurnaceBlockEntity) {
            int cookTime = nbt.getShortOr("cooking_time_spent", (short) 0);
            int totalCookTime = nbt.getShortOr("cooking_total_time", (short) 0);
            int burnTime = nbt.getShortOr("lit_time_remaining", (short) 0);
            if (totalCookTime > 0) {
                details.add(Component.literal("Cooking: " + Math.round(cookTime * 100.0 / totalCookTime) + "% (" + formatTime(totalCookTime - cookTime) + ")"));
            } else if (burnTime > 0) {
                details.add(Component.literal("Fuel remaining: " + formatTime(burnTime)));
            } else {
                details.add(Component.literal("Furnace: idle"));
            }
        } else if (blockEntity instanceof BrewingStandBlockEntity) {
            int brewTime = nbt.getShortOr("BrewTime", (short) 0);
            int fuel = nbt.getByteOr("Fuel", (byte) 0);
            details.add(Component.literal(brewTime > 0 ? "Brewing: " + formatTime(brewTime) : "Brewing stand: ready"));
            details.add(Component.literal("Blaze powder: " + fuel));
        }
        if (blockEntity instanceof Container inventory) {
            int shown = 0;
            int nonEmpty = 0;
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    nonEmpty++;
                    if (shown++ < 4 && details.size() < 6) {
                        addDetail(details, stack.getHoverName().getString() + " x" + stack.getCount());
                    }
                }
            }
            if (nonEmpty > shown) {
                addDetail(details, "+" + (nonEmpty - shown) + " more stacks");
            }
            if (nonEmpty == 0 && details.isEmpty()) {
                addDetail(details, "Empty");
            }
        }
        return details;
    }

    /**
     * Builds visual data from the client-side block entity. It is used when the server has sent
     * nothing for the block or sent kind OTHER. Non-container entities, and null, give null, which
     * hides the visual panel.
     */
    private static BlockVisualInfo localInfo(BlockEntity entity) {
        if (!(entity instanceof Container inventory)) {
            return null;
        }
        BlockVisualInfo.Kind kind = entity instanceof AbstractFurnaceBlockEntity
                ? BlockVisualInfo.Kind.FURNACE
                : entity instanceof BrewingStandBlockEntity
                ? BlockVisualInfo.Kind.BREWING
                : BlockVisualInfo.Kind.INVENTORY;
        List<ItemStack> items = new ArrayList<>();
        int occupied = 0;
        // INVENTORY counts every non-empty slot in occupied but keeps copies of only the first 9.
        // The copies stop later changes to the block entity from leaking into the shown list.
        if (kind == BlockVisualInfo.Kind.INVENTORY) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    occupied++;
                    if (items.size() < 9) {
                        items.add(stack.copy());
                    }
                }
            }
        } else if (kind == BlockVisualInfo.Kind.FURNACE) {
            // The list order is vanilla slots 0, 2, 1 (input, result, fuel). drawHudVisualInfo
            // relies on this order: it draws item(0) and item(2) left of the arrow and item(1)
            // right of it. occupied holds the result count.
            items.add(inventory.getItem(0).copy());
            items.add(inventory.getItem(2).copy());
            items.add(inventory.getItem(1).copy());
            occupied = inventory.getItem(2).getCount();
        } else {
            // Brewing keeps at most the first 5 slots. drawHudVisualInfo treats 0-2 as bottles, 3
            // as the ingredient and 4 as fuel.
            int slots = Math.min(inventory.getContainerSize(), 5);
            for (int i = 0; i < slots; i++) {
                items.add(inventory.getItem(i).copy());
            }
        }
        CompoundTag nbt = entity.saveWithoutMetadata(entity.getLevel().registryAccess());
        // Furnace progress is time spent over total time. Brewing counts down from 400, so
        // BrewTime 300 gives 1 - 0.75 = 0.25. Idle brewing and plain inventories give 0.
        float progress = kind == BlockVisualInfo.Kind.FURNACE
                ? fraction(nbt.getShortOr("cooking_time_spent", (short) 0), nbt.getShortOr("cooking_total_time", (short) 0))
                : kind == BlockVisualInfo.Kind.BREWING && nbt.getShortOr("BrewTime", (short) 0) > 0
                ? 1f - fraction(nbt.getShortOr("BrewTime", (short) 0), 400)
                : 0f;
        // Furnace fuel is only on or off (1 or 0). Other kinds read the Fuel byte out of 20, so 10
        // gives 0.5, and a missing tag gives 0.
        float fuel = kind == BlockVisualInfo.Kind.FURNACE
                ? (nbt.getShortOr("lit_time_remaining", (short) 0) > 0 ? 1f : 0f)
                : fraction(nbt.getByteOr("Fuel", (byte) 0), 20);
        return new BlockVisualInfo(kind, items, progress, fuel, occupied, inventory.getContainerSize());
    }

    /**
     * Returns 0 for a max of zero or less instead of dividing by it, and clamps the ratio to 0..1.
     */
    private static float fraction(int value, int max) {
        return max <= 0 ? 0f : Mth.clamp(value / (float) max, 0f, 1f);
    }

    /**
     * Called each HUD frame with the partial tick, which is used to place entity targets between
     * ticks.
     */
    public static void renderHud(GuiGraphicsExtractor context, float tickDelta) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null || client.player == null) return;
        if (client.gui.screen() != null) return;
        final Camera camera = client.gameRenderer.mainCamera();

        // Cached samples are keyed by position only, so they are dropped when the world changes,
        // before any hidden-HUD early return.
        if (cachedWorld != client.level) {
            cachedWorld = client.level;
            SERVER_BLOCK_DETAILS.clear();
            lastRequestedBlock = null;
            currentBlockInfo = null;
        }

        // Returns without touching alpha, so the card resumes at its old opacity when the HUD is
        // shown again.
        if (client.gui.hud.isHidden()) return;

        // A target hidden by LookInfoVisibility zeroes alpha at once, with no fade, and skips the
        // rest of the frame.
        HitResult hit = client.hitResult;
        if (hit instanceof BlockHitResult blockHit
                && !LookInfoVisibility.isVisible(BuiltInRegistries.BLOCK.getKey(client.level.getBlockState(blockHit.getBlockPos()).getBlock()), "block")) {
            currentAlpha = 0f;
            return;
        }
        if (hit instanceof EntityHitResult entityHit
                && !LookInfoVisibility.isVisible(entityIdentifier(entityHit.getEntity()), "entity")) {
            currentAlpha = 0f;
            return;
        }
        if (hit instanceof EntityHitResult entityHit) {
            Entity target = entityHit.getEntity();
            ItemStack targetItem = target instanceof ItemEntity droppedItem
                    ? droppedItem.getItem()
                    : target instanceof ItemFrame itemFrame ? itemFrame.getItem() : ItemStack.EMPTY;
            if (!targetItem.isEmpty()
                    && !LookInfoVisibility.isVisible(BuiltInRegistries.ITEM.getKey(targetItem.getItem()), "item")) {
                currentAlpha = 0f;
                return;
            }
        }

        // Working values. The current* fields only take them when a target exists, so a miss keeps
        // the old content while alpha fades.
        ItemStack tempStack = ItemStack.EMPTY;
        Component tempName = null;
        List<Component> tempDetails = Collections.emptyList();
        double targetX = 0.0;
        double targetY = 0.0;
        double targetZ = 0.0;
        boolean hasTarget = false;

        if (hit != null && hit.getType() != HitResult.Type.MISS) {
            if (hit.getType() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) hit;
                BlockPos pos = blockHit.getBlockPos();
                BlockState state = client.level.getBlockState(pos);

                // Air does not count as a target, so looking at it fades the card like a miss.
                if (!state.isAir()) {
                    hasTarget = true;
                    tempStack = state.getBlock().asItem().getDefaultInstance();
                    Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
                    tempName = withModTag(LookInfoNames.readable(state.getBlock().getName(), blockId, "block"), blockId.getNamespace());

                    requestServerDetails(client, pos);
                    BlockVisualSample serverSample = SERVER_BLOCK_DETAILS.get(pos);
                    // A server sample wins unless its kind is OTHER. In that case, or with no
                    // sample, the local block entity is read instead.
                    currentBlockInfo = serverSample != null && serverSample.info().kind() != BlockVisualInfo.Kind.OTHER
                            ? animatedProgress(serverSample)
                            : localInfo(client.level.getBlockEntity(pos));
                    // Blocks get no text detail lines; their information comes from the visual
                    // panel.
                    tempDetails = Collections.emptyList();

                    Direction side = blockHit.getDirection();
                    // Anchors at the block centre, pushed half a block toward a side face that was
                    // hit. Top and bottom hits keep the centre. For example, the east face of a
                    // block at x = 10 gives 11.0.
                    targetX = pos.getX() + 0.5 + side.getStepX() * 0.5;
                    targetY = pos.getY() + 0.5;
                    targetZ = pos.getZ() + 0.5 + side.getStepZ() * 0.5;
                }
            } else if (hit.getType() == HitResult.Type.ENTITY) {
                EntityHitResult entityHit = (EntityHitResult) hit;
                Entity entity = entityHit.getEntity();
                hasTarget = true;

                Identifier entityId = entityIdentifier(entity);
                tempName = withModTag(LookInfoNames.readable(entity.getName(), entityId, "entity"), entityId.getNamespace());
                tempStack = LookInfoEntityIcons.forEntity(entity);

                if (entity instanceof LivingEntity living) {
                    tempDetails = Collections.emptyList();
                    // Dividing by at least 1 avoids a zero or negative max health producing a bad
                    // fraction. The raw values are kept for the heart and number drawing.
                    currentHealthFraction = Mth.clamp(living.getHealth() / Math.max(1f, living.getMaxHealth()), 0f, 1f);
                    currentHealthPoints = living.getHealth();
                    currentMaxHealth = living.getMaxHealth();
                } else if (entity instanceof ItemFrame itemFrame && !itemFrame.getItem().isEmpty()) {
                    tempDetails = List.of(itemFrame.getItem().getHoverName());
                }

                // The offset from the entity's position to its bounding-box centre is added to the
                // interpolated position, so the card sits at the body centre and moves smoothly
                // between ticks.
                Vec3 offset = entity.getBoundingBox().getCenter().subtract(entity.position());
                Vec3 entityPos = entity.getPosition(tickDelta).add(offset);
                targetX = entityPos.x;
                targetY = entityPos.y;
                targetZ = entityPos.z;
            }
        }

        if (hasTarget) {
            // Clears data left from a different target type, so an entity never shows block
            // widgets and a block never shows hearts.
            if (hit.getType() != HitResult.Type.BLOCK) currentBlockInfo = null;
            if (hit.getType() != HitResult.Type.ENTITY || !(((EntityHitResult) hit).getEntity() instanceof LivingEntity)) {
                currentHealthFraction = -1f;
                currentHealthPoints = 0f;
                currentMaxHealth = 0f;
            }
            currentName = tempName;
            currentStack = tempStack;
            currentDetails = tempDetails;

            currentTargetX = targetX;
            currentTargetY = targetY;
            currentTargetZ = targetZ;
        }

        // Moves 15% of the remaining gap each frame, so from 0 alpha goes 0.15, 0.2775 and so on.
        // The speed therefore depends on frame rate.
        float targetAlpha = hasTarget ? 1f : 0f;
        float transitionSpeed = 0.15f;
        currentAlpha += (targetAlpha - currentAlpha) * transitionSpeed;

        // Below 0.01 the card is treated as fully hidden. A null name means no target has been
        // seen since start.
        if (currentAlpha < 0.01f) return;
        if (currentName == null) return;

        // Project the target to screen coordinates and draw the card there
        renderHudCard(context, client, camera);
    }

    /**
     * Uses the registry key of the entity type. If the registry gives null, it falls back to
     * minecraft:player for players and minecraft:unknown for anything else.
     */
    private static Identifier entityIdentifier(Entity entity) {
        Identifier registeredId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        if (registeredId != null) {
            return registeredId;
        }
        return entity instanceof Player
                ? Identifier.fromNamespaceAndPath("minecraft", "player")
                : Identifier.fromNamespaceAndPath("minecraft", "unknown");
    }

    /**
     * Lays out and draws the card at the projected target point. All sizes are GUI-scaled pixels
     * relative to a local origin at the title row.
     */
    private static void renderHudCard(GuiGraphicsExtractor context, Minecraft client, Camera camera) {
        Vec3 cameraPos = camera.position();
        // Moves the target into camera space: subtract the camera position, then rotate by the
        // inverse camera rotation.
        Vector3f viewTarget = new Vector3f((float) (currentTargetX - cameraPos.x), (float) (currentTargetY - cameraPos.y), (float) (currentTargetZ - cameraPos.z));
        Quaternionf rotation = new Quaternionf(camera.rotation()).conjugate();
        viewTarget.rotate(rotation);
        // The camera looks down negative z. Points behind it, or within 0.05 of its plane, are not
        // drawn; this also keeps the later division away from zero.
        if (viewTarget.z >= -0.05f) return;

        int width = client.getWindow().getGuiScaledWidth();
        int height = client.getWindow().getGuiScaledHeight();
        double fov = client.options.fov().get();
        double fovRad = Math.toRadians(fov);
        // Pinhole focal length in GUI pixels from the vertical FOV setting. For example, height
        // 270 at 70 degrees gives 270 / (2 × tan 35°) ≈ 193.
        float focalLength = (float) (height / (2.0 * Math.tan(fovRad / 2.0)));

        // Perspective divide by depth. Y is subtracted because screen y grows downward.
        float x2d = (width / 2.0f) + (viewTarget.x * focalLength / -viewTarget.z);
        float y2d = (height / 2.0f) - (viewTarget.y * focalLength / -viewTarget.z);

        Font textRenderer = client.font;
        int nameWidth = textRenderer.width(currentName);
        int maxDetailWidth = currentDetails.stream().mapToInt(textRenderer::width).max().orElse(0);
        // Item-based kinds only show a panel when at least one listed stack is non-empty. BEEHIVE
        // shows one when either count is positive.
        boolean hasVisualInfo = currentBlockInfo != null && switch (currentBlockInfo.kind()) {
            case FURNACE, BREWING, INVENTORY, CAMPFIRE -> currentBlockInfo.items().stream().anyMatch(stack -> !stack.isEmpty());
            case BEEHIVE -> currentBlockInfo.occupied() > 0 || currentBlockInfo.capacity() > 0;
            case OTHER -> false;
        };
        // Widths of the fixed widget layouts. INVENTORY uses up to 3 columns 20 px apart minus the
        // last 4-px gap, so 2 items give 36.
        int visualWidth = !hasVisualInfo ? 0 : switch (currentBlockInfo.kind()) {
            case FURNACE -> 132;
            case BREWING -> 152;
            case INVENTORY -> Math.min(3, currentBlockInfo.items().size()) * 20 - 4;
            case CAMPFIRE -> Math.min(4, currentBlockInfo.items().size()) * 18 - 2;
            case BEEHIVE -> 42;
            default -> 0;
        };
        // One heart per 2 health, from 1 to 20 hearts, in rows of up to 10 spaced 8 px apart. For
        // example, max 20 gives 10 hearts and 81 px.
        if (currentHealthFraction >= 0f) {
            int hearts = Math.min(20, Math.max(1, (int) Math.ceil(currentMaxHealth / 2f)));
            visualWidth = Math.max(visualWidth, Math.min(10, hearts) * 8 + 1);
            if (currentMaxHealth > 40f) {
                String count = (int) Math.ceil(currentHealthPoints) + "/" + (int) Math.ceil(currentMaxHealth);
                visualWidth = Math.max(visualWidth, textRenderer.width(count));
            }
        }
        int contentWidth = Math.max(Math.max(nameWidth, maxDetailWidth), visualWidth);
        int alpha = (int) (Mth.clamp(currentAlpha, 0f, 1f) * 255);
        int textColor = (alpha << 24) | 0xFFFFFF;
        // Furnace and brewing cards scale the title by 1.5 and use a 24-px icon. The width of the
        // title is measured as nameWidth × 1.5.
        boolean largeTitle = hasVisualInfo && currentBlockInfo != null
                && (currentBlockInfo.kind() == BlockVisualInfo.Kind.FURNACE || currentBlockInfo.kind() == BlockVisualInfo.Kind.BREWING);

        boolean hasIcon = !currentStack.isEmpty();
        float iconSize = hasIcon ? (largeTitle ? 24f : 16f) : 0f;
        // With an icon, the card is at least as wide as icon, gap and title together.
        float cardWidth = hasIcon ? Math.max(contentWidth, largeTitle ? iconSize + 6f + nameWidth * 1.5f : iconSize + 8f + nameWidth) : contentWidth;

        float topPadding = 6f;
        float bottomPadding = 4f;
        float headerHeight = 16f;
        float detailsHeight = currentDetails.size() * 10f;
        float left = -cardWidth / 2f;
        // Width of the icon and title group. It is centred in the card through contentLeft, and
        // the title starts right after the icon.
        float textOffset = largeTitle ? iconSize + 6f + nameWidth * 1.5f : iconSize + 8f + nameWidth;
        float contentLeft = hasIcon ? left + (cardWidth - textOffset) / 2f : left;
        float textLeft = hasIcon ? contentLeft + (largeTitle ? iconSize + 6f : iconSize + 8f) : left;
        float top = hasIcon ? -topPadding : -bottomPadding;
        // visualTop is taken while bottom still includes the 6-px large-title extra. bottom is
        // then reset and only grows to fit the panels below.
        float bottom = headerHeight + detailsHeight + (largeTitle ? 6f : 0f);
        float visualTop = bottom + 1f;
        bottom = headerHeight + detailsHeight;
        if (hasVisualInfo) {
            float visualPanelHeight = switch (currentBlockInfo.kind()) {
                case FURNACE -> 33f;
                case BREWING -> currentBlockInfo.fuel() > 0f || !currentBlockInfo.item(4).isEmpty() ? 52f : 30f;
                case INVENTORY -> Math.min(9, currentBlockInfo.items().size()) / 3f;
                case CAMPFIRE -> 23f;
                case BEEHIVE -> 36f;
                default -> 0f;
            };
            // INVENTORY height is whole rows of 19 px plus 4 for the bar. For example, 7 items
            // give ceil(2.33) = 3 rows, so 61.
            if (currentBlockInfo.kind() == BlockVisualInfo.Kind.INVENTORY) visualPanelHeight = (float) Math.ceil(visualPanelHeight) * 19f + 4f;
            bottom = Math.max(bottom, visualTop + visualPanelHeight + 2f);
        }
        // Heart area height: 11 for one row, 21 for two rows (max health above 20), 32 when the
        // number text below them is also shown (above 40).
        if (currentHealthFraction >= 0f) bottom = Math.max(bottom, visualTop + (currentMaxHealth > 40f ? 32f : currentMaxHealth > 20f ? 21f : 11f) + 2f);

        // Shifting by the box's vertical midpoint centres the whole card on the projected point,
        // not just its title.
        float centerY = (top + bottom) / 2f;
        Matrix3x2fStack matrices = context.pose();
        matrices.pushMatrix();

        matrices.translate(x2d, y2d - centerY);

        // The panel extends 6 px past the content on each side.
        drawHudPanel(context, left - 6f, top, left + cardWidth + 6f, bottom, alpha);
        if (largeTitle) {
            matrices.pushMatrix();
            matrices.translate(textLeft, 0f);
            matrices.scale(1.5f, 1.5f);
            context.text(textRenderer, currentName, 0, 0, textColor);
            matrices.popMatrix();
        } else {
            context.text(textRenderer, currentName, Math.round(textLeft), 0, textColor);
        }

        for (int i = 0; i < currentDetails.size(); i++) {
            context.text(textRenderer, currentDetails.get(i), Math.round(textLeft), 10 + i * 10, textColor);
        }
        if (hasVisualInfo) drawHudVisualInfo(context, client, currentBlockInfo, left + (cardWidth - visualWidth) / 2f, visualTop, alpha);
        if (currentHealthFraction >= 0f) drawHudHearts(context, currentHealthPoints, currentMaxHealth, left + cardWidth / 2f, visualTop + 2f, textColor);

        // The icon is drawn last so it sits above the panel and text.
        if (hasIcon) {
            drawHudItem(context, currentStack, contentLeft, largeTitle ? -5f : -4f, iconSize);
        }
        matrices.popMatrix();
    }

    /**
     * Rounds float coordinates to whole pixels, because fill takes integers.
     */
    private static void hudRect(GuiGraphicsExtractor context, float x1, float y1, float x2, float y2, int color) {
        context.fill(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2), color);
    }

    /**
     * Layers a faint 2-px shadow ring outside the box, then the translucent body, then a lighter
     * top half and darker bottom half. It finishes with bevel lines: light on top and left, dark
     * on bottom and right. All use the card alpha.
     */
    private static void drawHudPanel(GuiGraphicsExtractor context, float left, float top, float right, float bottom, int alpha) {
        float middle = (top + bottom) / 2f;
        int shadow = panelColor(alpha, 0.12f, 0x000000);
        hudRect(context, left - 2f, top - 2f, right + 2f, top, shadow);
        hudRect(context, left - 2f, bottom, right + 2f, bottom + 2f, shadow);
        hudRect(context, left - 2f, top, left, bottom, shadow);
        hudRect(context, right, top, right + 2f, bottom, shadow);

        hudRect(context, left, top, right, bottom, panelColor(alpha, 0.72f, 0x141519));
        hudRect(context, left + 1f, top + 1f, right - 1f, middle, panelColor(alpha, 0.06f, 0x5B5D66));
        hudRect(context, left + 1f, middle, right - 1f, bottom - 1f, panelColor(alpha, 0.04f, 0x050609));
        hudRect(context, left + 1f, top, right - 1f, top + 1f, panelColor(alpha, 0.48f, 0x93959C));
        hudRect(context, left, top + 1f, left + 1f, bottom - 1f, panelColor(alpha, 0.42f, 0x757780));
        hudRect(context, left + 1f, bottom - 1f, right - 1f, bottom, panelColor(alpha, 0.70f, 0x34363D));
        hudRect(context, right - 1f, top + 1f, right, bottom - 1f, panelColor(alpha, 0.70f, 0x34363D));
    }

    /**
     * Item rendering is 16 px, so the pose is scaled by size / 16. For example, 24 gives 1.5.
     */
    private static void drawHudItem(GuiGraphicsExtractor context, ItemStack stack, float x, float y, float size) {
        if (stack.isEmpty()) return;
        context.pose().pushMatrix();
        context.pose().translate(x, y);
        context.pose().scale(size / 16f, size / 16f);
        context.item(stack, 0, 0);
        context.pose().popMatrix();
    }

    /**
     * Heart i covers health 2i to 2i+2. For example, health 5 draws full, full, half, then empty
     * containers.
     */
    private static void drawHudHearts(GuiGraphicsExtractor context, float health, float maxHealth, float centerX, float y, int color) {
        int hearts = Math.min(20, Math.max(1, (int) Math.ceil(maxHealth / 2f)));
        // Half the first row's width at 8 px per heart, so the row is centred on centerX.
        float rowWidth = Math.min(10, hearts) * 4f;
        float left = centerX - rowWidth;
        for (int i = 0; i < hearts; i++) {
            int x = Math.round(left) + (i % 10) * 8;
            int y2 = Math.round(y) + (i / 10) * 10;
            context.blitSprite(RenderPipelines.GUI_TEXTURED, HEART_CONTAINER, x, y2, 9, 9);
            float remaining = health - i * 2f;
            if (remaining > 0f) {
                context.blitSprite(RenderPipelines.GUI_TEXTURED, remaining >= 2f ? HEART_FULL : HEART_HALF, x, y2, 9, 9);
            }
        }
        // Above 40 max health the hearts are capped, so the exact numbers are written 23 px under
        // the first row, below the second.
        if (maxHealth > 40f) {
            String count = (int) Math.ceil(health) + "/" + (int) Math.ceil(maxHealth);
            context.text(Minecraft.getInstance().font, count, Math.round(centerX - Minecraft.getInstance().font.width(count) / 2f), Math.round(y + 23f), color);
        }
    }

    /**
     * Draws the fill texture over the first fill pixels and the base texture over the rest,
     * starting at the matching u. For example, progress 0.5 fills 18 of 36.
     */
    private static void drawHudArrow(GuiGraphicsExtractor context, Minecraft client, float x, float y, float progress) {
        ensureArrowTextures(client);
        int width = 36;
        int height = 18;
        int fill = Math.round(width * Mth.clamp(progress, 0f, 1f));
        int drawX = Math.round(x);
        int drawY = Math.round(y);
        if (fill > 0) {
            context.blit(RenderPipelines.GUI_TEXTURED, arrowFillTexture, drawX, drawY, 0f, 0f, fill, height, width, height);
        }
        if (fill < width) {
            context.blit(RenderPipelines.GUI_TEXTURED, arrowBaseTexture, drawX + fill, drawY, fill, 0f, width - fill, height, width, height);
        }
    }

    /**
     * The count is right-aligned to the given x. Empty stacks draw nothing.
     */
    private static void drawHudCount(GuiGraphicsExtractor context, Minecraft client, ItemStack stack, float right, float y, int color) {
        if (stack.isEmpty()) return;
        String count = Integer.toString(stack.getCount());
        context.text(client.font, count, Math.round(right - client.font.width(count)), Math.round(y), color);
    }

    /**
     * Positions match the widths and heights reserved in renderHudCard. Moving a widget here needs
     * those numbers changed too.
     */
    private static void drawHudVisualInfo(GuiGraphicsExtractor context, Minecraft client, BlockVisualInfo info, float x, float y, int alpha) {
        int textColor = (alpha << 24) | 0xFFFFFF;
        switch (info.kind()) {
            case FURNACE -> {
                drawHudItem(context, info.item(0), x, y + 2f, 24f);
                drawHudItem(context, info.item(2), x + 32f, y + 2f, 24f);
                drawHudArrow(context, client, x + 64f, y + 3f, info.progress());
                drawHudItem(context, info.item(1), x + 104f, y + 2f, 24f);
                drawHudCount(context, client, info.item(0), x + 29f, y + 24f, textColor);
                drawHudCount(context, client, info.item(2), x + 61f, y + 24f, textColor);
                // The result count only appears when occupied is above 0; localInfo sets occupied
                // to the result slot count.
                if (info.occupied() > 0) drawHudCount(context, client, info.item(1), x + 133f, y + 24f, textColor);
            }
            case BREWING -> {
                drawHudItem(context, info.item(3), x + 3f, y + 3f, 24f);
                drawHudArrow(context, client, x + 41f, y + 7f, info.progress());
                for (int i = 0; i < 3; i++) drawHudItem(context, info.item(i), x + 88f + i * 21f, y + 5f, 20f);
                // The fuel row appears when fuel remains or the fuel slot holds something. With an
                // empty slot it shows a blaze powder icon, and the 51-px bar is filled by the fuel
                // fraction.
                if (info.fuel() > 0f || !info.item(4).isEmpty()) {
                    ItemStack fuel = info.item(4).isEmpty() ? new ItemStack(Items.BLAZE_POWDER) : info.item(4);
                    drawHudItem(context, fuel, x + 5f, y + 35f, 16f);
                    float barLeft = x + 27f;
                    float barTop = y + 40f;
                    hudRect(context, barLeft, barTop, barLeft + 51f, barTop + 3f, panelColor(alpha, 0.25f, 0xFFFFFF));
                    hudRect(context, barLeft, barTop, barLeft + 51f * info.fuel(), barTop + 3f, (alpha << 24) | 0xF6B451);
                }
            }
            case INVENTORY -> {
                int shown = Math.min(9, info.items().size());
                // Rows of 3 are rounded up, for example 7 items make 3 rows. The occupancy bar
                // sits just under the last row.
                int rows = (shown + 2) / 3;
                int gridWidth = Math.min(3, shown) * 20 - 4;
                for (int i = 0; i < shown; i++) drawHudItem(context, info.item(i), x + inventorySlotX(i, shown), y + (i / 3) * 19f, 16f);
                if (info.capacity() > 0) {
                    float barTop = y + rows * 19f + 1f;
                    hudRect(context, x, barTop, x + gridWidth, barTop + 2f, panelColor(alpha, 0.25f, 0xFFFFFF));
                    // The bar shows occupied over capacity. It can reach full even when only 9
                    // stacks are drawn.
                    hudRect(context, x, barTop, x + gridWidth * Mth.clamp(info.occupied() / (float) info.capacity(), 0f, 1f), barTop + 2f, (alpha << 24) | 0x79E7C0);
                }
            }
            case CAMPFIRE -> {
                int shown = Math.min(4, info.items().size());
                for (int i = 0; i < shown; i++) drawHudItem(context, info.item(i), x + i * 18f, y, 16f);
                // The bar spans the shown items' width scaled by progress. It is drawn even when
                // progress is 0, then with zero width.
                hudRect(context, x, y + 20f, x + (shown * 18f - 2f) * info.progress(), y + 23f, (alpha << 24) | 0x79E7C0);
            }
            case BEEHIVE -> {
                float centerX = x + 21f;
                String bees = Integer.toString(info.occupied());
                String honey = Integer.toString(info.capacity());
                // Icon (16 px), 5-px gap and number are centred as a group, 21 px plus the text
                // width, on the 42-px column.
                float beeX = centerX - (21f + client.font.width(bees)) / 2f;
                float honeyX = centerX - (21f + client.font.width(honey)) / 2f;
                drawHudItem(context, new ItemStack(Items.BEE_SPAWN_EGG), beeX, y, 16f);
                drawHudItem(context, new ItemStack(Items.HONEY_BOTTLE), honeyX, y + 20f, 16f);
                context.text(client.font, bees, Math.round(beeX + 21f), Math.round(y + 4f), textColor);
                context.text(client.font, honey, Math.round(honeyX + 21f), Math.round(y + 24f), textColor);
            }
            default -> {}
        }
    }

    /**
     * Centres a short last row. For example, total 5, index 3: 3 columns, 2 in that row, so (3 -
     * 2) × 10 + 0 = 10.
     */
    private static int inventorySlotX(int index, int total) {
        int columns = Math.min(3, total);
        int inRow = Math.min(3, total - (index / 3) * 3);
        return (columns - inRow) * 10 + (index % 3) * 20;
    }

    /**
     * Names from any namespace other than minecraft get a gold " (Mod)" suffix.
     */
    private static Component withModTag(Component name, String namespace) {
        return "minecraft".equals(namespace)
                ? name
                : Component.empty().append(name).append(Component.literal(" (Mod)").withStyle(ChatFormatting.GOLD));
    }

    /**
     * Builds both textures once. It needs the client texture manager, so it runs on first draw
     * rather than at load.
     */
    private static void ensureArrowTextures(Minecraft client) {
        if (arrowBaseTexture != null && arrowFillTexture != null) return;
        arrowBaseTexture = registerArrowTexture(client, "lookinfo_arrow_base", 0xD9C8C8C8);
        arrowFillTexture = registerArrowTexture(client, "lookinfo_arrow_fill", 0xFFFFFFFF);
    }

    /**
     * Starts from a fully transparent 36x18 image with the alpha bits cleared, then paints a
     * 6-px-high shaft up to x 23 and a head of narrowing steps out to the right edge.
     */
    private static Identifier registerArrowTexture(Minecraft client, String name, int color) {
        NativeImage image = new NativeImage(36, 18, false);
        image.fillRect(0, 0, 36, 18, color & 0x00FFFFFF);
        for (int py = 0; py < 18; py++) {
            for (int px = 0; px < 36; px++) {
                boolean shaft = px < 23 && py >= 6 && py < 12;
                boolean head = px >= 23 && (
                        (px < 26 && py >= 1 && py < 17)
                                || (px < 29 && py >= 3 && py < 15)
                                || (px < 33 && py >= 5 && py < 13)
                                || (py >= 7 && py < 11)
                );
                if (shaft || head) image.setPixelABGR(px, py, color);
            }
        }
        // Registered under the lookinfo namespace so blit can find it by Identifier.
        DynamicTexture texture = new DynamicTexture(() -> name, image);
        Identifier id = Identifier.fromNamespaceAndPath("lookinfo", name);
        client.getTextureManager().register(id, texture);
        return id;
    }

    /**
     * One server reply: its data, the System.nanoTime it arrived, and the progress rate measured
     * against the previous reply (0 when none applies).
     */
    private record BlockVisualSample(BlockVisualInfo info, long receivedAtNanos, float progressPerSecond) {}
}
