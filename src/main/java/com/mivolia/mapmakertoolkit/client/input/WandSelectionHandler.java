/*
 * Turns the toolkit wand into a client-side selection tool. Attacking a block sets one wand point
 * and using a block sets the other (setWandPoint receives true and false respectively); with shift
 * held, the exact hit spot is used instead of the block corner. Shift-using the wand without
 * aiming at a block saves the wand preview to the library, while shift-attacking empty air opens
 * the editor for the area in sight. The three click kinds have separate static timestamps that
 * share one 280 ms cooldown.
 */
package com.mivolia.mapmakertoolkit.client.input;

import com.mivolia.mapmakertoolkit.client.gui.AreaPreviewScreen;
import com.mivolia.mapmakertoolkit.client.gui.ToolkitMainScreen;
import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class WandSelectionHandler {
    /**
     * A click within 280 ms of the previous click of the same kind is swallowed but still returns
     * success, so vanilla handling does not run. The timestamps start at 0, so the first click
     * always passes.
     */
    private static final long CLICK_COOLDOWN_MS = 280L;
    private static long lastLeftClickMs;
    private static long lastRightClickMs;
    private static long lastAirEditClickMs;

    private WandSelectionHandler() {
    }

    public static void register(PreviewStateManager stateManager) {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Only the client-side world and the main hand are handled; anything else passes
            // through untouched.
            if (!world.field_9236 || hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }

            class_1799 stack = player.method_6047();
            if (!stateManager.isToolkitWand(stack)) {
                return class_1269.field_5811;
            }

            class_310 client = class_310.method_1551();
            // While a screen is open, the click is consumed without setting a point.
            if (client.field_1755 != null) {
                return class_1269.field_5814;
            }

            long now = System.currentTimeMillis();
            if (now - lastLeftClickMs < CLICK_COOLDOWN_MS) {
                return class_1269.field_5814;
            }
            lastLeftClickMs = now;

            // In shift mode the exact crosshair hit inside the block is used; otherwise the point
            // is the block's minimum corner.
            boolean precise = class_437.method_25442();
            class_243 point = precise
                    ? precisePointFromBlockHit(client.field_1765, pos)
                    : class_243.method_24954(pos);
            stateManager.setWandPoint(true, point, precise);
            player.method_7353(class_2561.method_43470(stateManager.compactWandStatus())
                    .method_27692(class_124.field_1054), false);
            // Without this, holding attack would keep mining the block that is being marked.
            stopVanillaBlockBreaking(client);
            return class_1269.field_5814;
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!world.field_9236 || hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }
            class_1799 stack = player.method_6047();
            if (!stateManager.isToolkitWand(stack)) {
                return class_1269.field_5811;
            }

            class_310 client = class_310.method_1551();
            if (client.field_1755 != null) {
                return class_1269.field_5814;
            }

            long now = System.currentTimeMillis();
            if (now - lastRightClickMs < CLICK_COOLDOWN_MS) {
                return class_1269.field_5814;
            }
            lastRightClickMs = now;

            boolean precise = class_437.method_25442();
            // The use callback already supplies a block hit, so no fallback position is needed
            // here.
            class_243 point = precise
                    ? precisePointFromBlockHit(hitResult)
                    : class_243.method_24954(hitResult.method_17777());
            stateManager.setWandPoint(false, point, precise);
            player.method_7353(class_2561.method_43470(stateManager.compactWandStatus())
                    .method_27692(class_124.field_1054), false);
            return class_1269.field_5814;
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!world.field_9236 || hand != class_1268.field_5808) {
                // Non-client or off-hand use passes with whatever that hand holds.
                return class_1271.method_22430(player.method_5998(hand));
            }

            class_1799 stack = player.method_6047();
            if (!stateManager.isToolkitWand(stack)) {
                return class_1271.method_22430(stack);
            }

            // Plain use in the air is left alone; only shift combined with use saves.
            if (!class_437.method_25442()) {
                return class_1271.method_22430(stack);
            }
            class_310 client = class_310.method_1551();
            // A block target is left to the block-use handler, so saving happens only when the
            // crosshair is not on a block.
            if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1332) {
                return class_1271.method_22430(stack);
            }

            Optional<PreviewArea> saved = stateManager.saveWandPreviewToLibrary();
            if (saved.isPresent()) {
                player.method_7353(class_2561.method_43470("saved [" + saved.get().name() + "] to library")
                        .method_27692(class_124.field_1054), false);
            } else {
                player.method_7353(class_2561.method_43470("no wand preview to save")
                        .method_27692(class_124.field_1054), false);
            }
            return class_1271.method_22427(stack);
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Air edits are ignored without a player or while any screen is open.
            if (client.field_1724 == null || client.field_1755 != null) {
                return;
            }

            // Drains queued attack-key presses. A press that is not shift plus wand plus aiming at
            // nothing is consumed and skipped.
            while (client.field_1690.field_1886.method_1436()) {
                if (!class_437.method_25442() || !stateManager.isToolkitWand(client.field_1724.method_6047())) {
                    continue;
                }
                // Only a miss counts here; attacks on blocks go through the attack-block callback
                // instead.
                if (client.field_1765 == null || client.field_1765.method_17783() != class_239.class_240.field_1333) {
                    continue;
                }
                long now = System.currentTimeMillis();
                if (now - lastAirEditClickMs < CLICK_COOLDOWN_MS) {
                    continue;
                }
                lastAirEditClickMs = now;

                Optional<PreviewArea> lookedArea = stateManager.findLookedArea(client);
                if (lookedArea.isEmpty()) {
                    client.field_1724.method_7353(class_2561.method_43470("no area in sight")
                            .method_27692(class_124.field_1054), false);
                    continue;
                }
                PreviewArea area = lookedArea.get();
                // The area is selected and the editor opens with a fresh main menu as its parent,
                // matching the K key path.
                stateManager.setSelectedAreaId(area.id());
                client.field_1724.method_7353(class_2561.method_43470("editing [" + area.name() + "]")
                        .method_27692(class_124.field_1054), false);
                client.method_1507(new AreaPreviewScreen(stateManager,
                        new ToolkitMainScreen(stateManager, area.id()),
                        area.id()));
            }
        });
    }

    // Exact hit position kept 0.001 inside the block's edges; falls back to the block corner for non-block hits.
    private static class_243 precisePointFromBlockHit(class_239 hitResult, class_2338 fallbackPos) {
        if (!(hitResult instanceof class_3965 blockHit)) {
            return class_243.method_24954(fallbackPos);
        }
        return precisePointFromBlockHit(blockHit);
    }

    private static class_243 precisePointFromBlockHit(class_3965 hitResult) {
        // For example, a block at (10, 64, -3) hit at (11.0, 64.5, -2.7) gives locals (1.0, 0.5,
        // 0.3). X is clamped to 0.999, giving (10.999, 64.5, -2.7), which keeps the point inside
        // this block rather than on the face shared with its neighbour.
        double epsilon = 0.001d;
        class_2338 blockPos = hitResult.method_17777();
        class_243 hitPos = hitResult.method_17784();
        double localX = hitPos.field_1352 - blockPos.method_10263();
        double localY = hitPos.field_1351 - blockPos.method_10264();
        double localZ = hitPos.field_1350 - blockPos.method_10260();

        localX = clampToInterior(localX, epsilon);
        localY = clampToInterior(localY, epsilon);
        localZ = clampToInterior(localZ, epsilon);

        return new class_243(
                blockPos.method_10263() + localX,
                blockPos.method_10264() + localY,
                blockPos.method_10260() + localZ);
    }

    // Keeps a block-local coordinate strictly between 0 and 1.
    private static double clampToInterior(double local, double epsilon) {
        // Exactly 0 and exactly 1 are both pulled inward. NaN fails both tests and is returned
        // unchanged.
        if (local <= 0.0d) {
            return epsilon;
        }
        if (local >= 1.0d) {
            return 1.0d - epsilon;
        }
        return local;
    }

    private static void stopVanillaBlockBreaking(class_310 client) {
        if (client == null) {
            return;
        }
        // Each step is guarded on its own and swallows any Throwable, so a failure while releasing
        // the attack key still lets the breaking cancel run.
        try {
            client.field_1690.field_1886.method_23481(false);
        } catch (Throwable ignored) {
        }
        try {
            // The cancel call is skipped when the field is null.
            if (client.field_1761 != null) {
                client.field_1761.method_2925();
            }
        } catch (Throwable ignored) {
        }
    }
}
