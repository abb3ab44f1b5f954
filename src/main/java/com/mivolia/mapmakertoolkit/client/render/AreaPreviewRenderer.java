/*
 * Draws every preview area returned for the camera position into the world: a tinted box, an
 * outline with cubes at its eight corners, an origin marker and a floating name label. The fill
 * and outline are switched by toggles read from PreviewStateManager. render is the only entry
 * point. It returns before touching the matrix stack when the preview is hidden, the context lacks
 * a matrix stack or camera, or no areas come back. Otherwise it shifts the stack by the negated
 * camera position and hands each area to the private helpers, which share that matrix stack and
 * buffer source.
 */
package com.mivolia.mapmakertoolkit.client.render;

import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_761;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class AreaPreviewRenderer implements PreviewVisualizer {
    /**
     * Half the side of each corner cube, so every cube is 0.28 units across and centred on a box
     * corner.
     */
    private static final double CORNER_MARKER_RADIUS = 0.14;
    /**
     * Colour for the origin markers of all areas; only its low 24 bits reach the drawing calls,
     * because rgbFromInt ignores the top byte.
     */
    private static final int ORIGIN_MARKER_COLOR = 0xFFF0C91A;

    @Override
    public void render(WorldRenderContext context, PreviewStateManager stateManager) {
        if (!stateManager.isPreviewVisible()) {
            return;
        }

        var matrices = context.matrixStack();
        var camera = context.camera();
        if (matrices == null || camera == null) {
            return;
        }

        class_243 cameraPos = camera.method_19326();
        List<PreviewArea> renderAreas = stateManager.getRenderableAreas(cameraPos);
        // An empty list ends the frame here, before method_22903, so no method_22903 call is ever
        // left without its method_22909.
        if (renderAreas.isEmpty()) {
            return;
        }

        var consumers = class_310.method_1551().method_22940().method_23000();

        // Paired with the method_22909 at the end of render; every early return in render comes
        // before this call.
        matrices.method_22903();
        // Negating the camera position lets the boxes below be passed in plain world coordinates:
        // a point at the camera's own position lands at the stack's origin.
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        // Without a world the tick is 0, and pickBorderColor then returns the base colour anyway.
        long tick = (context.world() == null) ? 0L : context.world().method_8510();

        for (PreviewArea area : renderAreas) {
            class_238 box = area.toRenderBox();
            // The colour can change from frame to frame when something is inside the box; the
            // fill, outline, corners and label all take this one value.
            int borderColor = pickBorderColor(area, box, tick, context);
            float[] borderRgb = rgbFromInt(borderColor);

            // The fill reuses the border colour's RGB with the user-set opacity, so fill and
            // border always share a hue.
            if (stateManager.isFillEnabled()) {
                class_4588 fillBuffer = consumers.getBuffer(class_1921.method_49047());
                float alpha = stateManager.getFillOpacity();
                class_761.method_3258(
                    matrices,
                    fillBuffer,
                    box.field_1323,
                    box.field_1322,
                    box.field_1321,
                    box.field_1320,
                    box.field_1325,
                    box.field_1324,
                    borderRgb[0],
                    borderRgb[1],
                    borderRgb[2],
                    alpha
                );
            }

            if (stateManager.isOutlineEnabled()) {
                class_4588 lineBuffer = consumers.getBuffer(class_1921.method_23594());
                class_761.method_22982(matrices, lineBuffer, box, borderRgb[0], borderRgb[1], borderRgb[2], 1.0f);
                // Corner cubes go into the same line buffer as the outline and are skipped along
                // with it.
                renderCorners(matrices, lineBuffer, box, borderRgb);
            }

            // The origin marker and label ignore the fill and outline toggles and are drawn for
            // every area.
            renderOriginMarker(matrices, consumers, area);
            renderAreaLabel(matrices, consumers, area, borderColor);
        }

        // Called once, after all areas are queued and before the stack is restored.
        consumers.method_22993();
        matrices.method_22909();
    }

    private void renderOriginMarker(
        class_4587 matrices,
        class_4597.class_4598 consumers,
        PreviewArea area
    ) {
        // The marker keeps its own fixed colour: a faint 0.25-alpha fill plus a full-alpha outline
        // of the box that originMarkerBox gives.
        class_238 originBox = area.originMarkerBox();
        float[] markerRgb = rgbFromInt(ORIGIN_MARKER_COLOR);

        class_4588 fill = consumers.getBuffer(class_1921.method_49047());
        class_761.method_3258(
            matrices,
            fill,
            originBox.field_1323,
            originBox.field_1322,
            originBox.field_1321,
            originBox.field_1320,
            originBox.field_1325,
            originBox.field_1324,
            markerRgb[0],
            markerRgb[1],
            markerRgb[2],
            0.25f
        );

        class_4588 line = consumers.getBuffer(class_1921.method_23594());
        class_761.method_22982(
            matrices,
            line,
            originBox,
            markerRgb[0],
            markerRgb[1],
            markerRgb[2],
            1.0f
        );
    }

    private void renderAreaLabel(
        class_4587 matrices,
        class_4597.class_4598 consumers,
        PreviewArea area,
        int colorRgb
    ) {
        // Areas with a null or blank name get no label and no stack change.
        String label = area.name();
        if (label == null || label.isBlank()) {
            return;
        }

        class_327 textRenderer = class_310.method_1551().field_1772;
        // The label sits 0.22 above the centre of the drawn box.
        class_243 labelPos = area.center().method_1031(0.0, 0.22, 0.0);

        matrices.method_22903();
        matrices.method_22904(labelPos.field_1352, labelPos.field_1351, labelPos.field_1350);
        matrices.method_22907(class_310.method_1551().method_1561().method_24197());
        // The negative y scale flips the vertical axis of the glyphs; at 0.025 a 40-pixel-wide
        // string spans 1.0 unit in the world.
        matrices.method_22905(0.025f, -0.025f, 0.025f);

        Matrix4f matrix = matrices.method_23760().method_23761();
        // Shifting left by half the width centres the text on labelPos: a width of 40 gives textX
        // -20, so the text runs from -20 to 20 before scaling.
        float textX = -textRenderer.method_1727(label) / 2.0f;
        // Forces full alpha whatever the top byte of colorRgb holds; for example 0x00123456
        // becomes 0xFF123456.
        int argb = 0xFF000000 | (colorRgb & 0x00FFFFFF);

        // The label is drawn twice at the same spot and in the same colour; the calls differ only
        // in the class_6415 mode and the background, 0x55000000 on the first and 0 on the second.
        textRenderer.method_27521(label, textX, 0.0f, argb, false, matrix, consumers, class_327.class_6415.field_33994, 0x55000000, 0xF000F0);
        textRenderer.method_27521(label, textX, 0.0f, argb, false, matrix, consumers, class_327.class_6415.field_33993, 0, 0xF000F0);

        matrices.method_22909();
    }

    /**
     * Returns the area's base colour unless the world exists and method_8335 finds something in
     * the box; in that case the colour alternates every 8 ticks.
     */
    private int pickBorderColor(PreviewArea area, class_238 box, long tick, WorldRenderContext context) {
        if (context.world() == null) {
            return area.borderColor();
        }

        boolean hasEntityInside = !context.world().method_8335(null, box).isEmpty();
        if (!hasEntityInside) {
            return area.borderColor();
        }

        // Ticks 0 to 7 give phase 0 and the base colour, 8 to 15 the alternate, and 16 to 23 the
        // base again.
        boolean blinkPhase = (tick / 8L) % 2L == 0L;
        return blinkPhase ? area.borderColor() : area.alternateBorderColor();
    }

    private void renderCorners(class_4587 matrices, class_4588 vertexConsumer, class_238 box, float[] rgb) {
        // Taking the min or the max on each axis gives 2 x 2 x 2 = 8 corners, each outlined as its
        // own small cube.
        double[] xs = new double[]{box.field_1323, box.field_1320};
        double[] ys = new double[]{box.field_1322, box.field_1325};
        double[] zs = new double[]{box.field_1321, box.field_1324};

        for (double x : xs) {
            for (double y : ys) {
                for (double z : zs) {
                    class_238 corner = new class_238(
                        x - CORNER_MARKER_RADIUS,
                        y - CORNER_MARKER_RADIUS,
                        z - CORNER_MARKER_RADIUS,
                        x + CORNER_MARKER_RADIUS,
                        y + CORNER_MARKER_RADIUS,
                        z + CORNER_MARKER_RADIUS
                    );
                    class_761.method_22982(matrices, vertexConsumer, corner, rgb[0], rgb[1], rgb[2], 1.0f);
                }
            }
        }
    }

    private float[] rgbFromInt(int color) {
        // Reads bits 16–23, 8–15 and 0–7 as red, green and blue in the range 0–1 and drops the top
        // byte: 0x80FF4000 gives 1.0, about 0.251, and 0.0.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        return new float[]{r, g, b};
    }
}
