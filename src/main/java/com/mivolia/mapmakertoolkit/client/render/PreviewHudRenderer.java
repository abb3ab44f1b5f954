/*
 * Draws a short status block at the top right of the HUD. It shows a line saying whether the
 * preview is on. When the preview is on and stateManager.findLookedArea returns an area, it adds
 * that area's minimum corner, maximum corner and size. These coordinates come from toRenderBox, so
 * they describe the drawn box rather than the stored origin and offset.
 */
package com.mivolia.mapmakertoolkit.client.render;

import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.util.Locale;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class PreviewHudRenderer {
    private final PreviewStateManager stateManager;

    public PreviewHudRenderer(PreviewStateManager stateManager) {
        this.stateManager = stateManager;
    }

    /**
     * Each call adds another listener to HudRenderCallback.EVENT, so calling it twice draws every
     * line twice.
     */
    public void register() {
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> onHudRender(drawContext));
    }

    private void onHudRender(class_332 drawContext) {
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;

        // Always drawn, even when the preview is hidden.
        String visibilityLine = "Toolkit [J]: " + (stateManager.isPreviewVisible() ? "ON" : "OFF");
        // Lines sit 12 pixels apart, so the four possible lines start at y 8, 20, 32 and 44.
        int y = 8;
        drawRightLine(drawContext, textRenderer, visibilityLine, y, 0xFFFFFFFF);
        y += 12;

        if (!stateManager.isPreviewVisible()) {
            return;
        }

        Optional<PreviewArea> lookedArea = stateManager.findLookedArea(client);
        if (lookedArea.isEmpty()) {
            return;
        }

        PreviewArea area = lookedArea.get();
        class_238 box = area.toRenderBox();
        String minLine = String.format(
            Locale.ROOT,
            "Min: %s %s %s",
            formatValue(box.field_1323, area.precise()),
            formatValue(box.field_1322, area.precise()),
            formatValue(box.field_1321, area.precise())
        );
        String maxLine = String.format(
            Locale.ROOT,
            "Max: %s %s %s",
            formatValue(box.field_1320, area.precise()),
            formatValue(box.field_1325, area.precise()),
            formatValue(box.field_1324, area.precise())
        );
        // Size always shows three decimals, whatever precise says; a 3-block non-precise area
        // reads 3.000.
        String sizeLine = String.format(
            Locale.ROOT,
            "Size: %.3f x %.3f x %.3f",
            box.field_1320 - box.field_1323,
            box.field_1325 - box.field_1322,
            box.field_1324 - box.field_1321
        );

        drawRightLine(drawContext, textRenderer, minLine, y, 0xFFEAEAEA);
        y += 12;
        drawRightLine(drawContext, textRenderer, maxLine, y, 0xFFEAEAEA);
        y += 12;
        drawRightLine(drawContext, textRenderer, sizeLine, y, 0xFFDADADA);
    }

    private void drawRightLine(class_332 context, class_327 textRenderer, String text, int y, int color) {
        // Right-aligns the text with an 8-pixel margin: a width of 320 and a 100-pixel string give
        // x = 212.
        int x = context.method_51421() - textRenderer.method_1727(text) - 8;
        context.method_25303(textRenderer, text, x, y, color);
    }

    private String formatValue(double value, boolean precise) {
        // Whole numbers in non-precise areas print without decimals (5.0 gives "5"); anything
        // else, including every value of a precise area, gets three decimals (5.0 gives "5.000").
        if (!precise && Math.rint(value) == value) {
            return Integer.toString((int) value);
        }
        return String.format(Locale.ROOT, "%.3f", value);
    }
}
