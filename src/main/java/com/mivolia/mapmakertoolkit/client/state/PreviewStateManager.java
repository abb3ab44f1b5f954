package com.mivolia.mapmakertoolkit.client.state;

import com.mivolia.mapmakertoolkit.client.command.AreaInputParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_9334;

/**
 * The client's whole toolkit state: the saved area library with its selection, the preview
 * settings and the wand's two corners. Every library change is saved at once.
 */
@Environment(EnvType.CLIENT)
public final class PreviewStateManager {
    private static final String WAND_NAME = "Toolkit Area Select";
    /**
     * How far the line of sight reaches when looking for an area.
     */
    private static final double LOOK_REACH = 64.0;
    /**
     * Areas farther than this from the camera, plus their largest side, are not drawn.
     */
    private static final double RENDER_DISTANCE = 160.0;
    private static final int[] BORDER_COLORS = {0x3366CC, 0x33CC66, 0xCC6633, 0xCC33CC, 0x33CCCC, 0xCCCC33};
    /**
     * The blink colour while an entity is inside; no border colour equals it.
     */
    private static final int ALTERNATE_COLOR = 0xFFFFFF;
    private static final int WAND_COLOR = 0xFFAA00;
    private static final UUID WAND_PREVIEW_ID = new UUID(0L, 0L);

    private final AreaLibraryStore store = new AreaLibraryStore();
    private final List<PreviewArea> areas;
    private UUID selectedAreaId;

    private boolean previewVisible = true;
    private boolean outlineEnabled = true;
    private boolean fillEnabled = true;
    private float fillOpacity = 0.25f;

    private boolean blazeRodFallbackMode;
    private class_243 wandFirst;
    private class_243 wandSecond;
    private boolean wandFirstPrecise;
    private boolean wandSecondPrecise;

    /**
     * Loads the saved library.
     */
    public PreviewStateManager() {
        this.areas = store.load();
    }

    public boolean isPreviewVisible() {
        return previewVisible;
    }

    public void setPreviewVisible(boolean previewVisible) {
        this.previewVisible = previewVisible;
    }

    public boolean isOutlineEnabled() {
        return outlineEnabled;
    }

    public void setOutlineEnabled(boolean outlineEnabled) {
        this.outlineEnabled = outlineEnabled;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    public float getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    /**
     * The library in the order the areas were made.
     */
    public List<PreviewArea> getAllAreas() {
        return List.copyOf(areas);
    }

    public Optional<PreviewArea> getAreaById(UUID id) {
        return areas.stream().filter(area -> area.id().equals(id)).findFirst();
    }

    /**
     * Counts from 1, as /tk list numbers the areas.
     */
    public Optional<PreviewArea> getAreaByIndex(int index) {
        return index >= 1 && index <= areas.size() ? Optional.of(areas.get(index - 1)) : Optional.empty();
    }

    /**
     * Adds an area with a new id and the next border colour; a blank name becomes "Area N".
     */
    public PreviewArea createArea(String name, double x, double y, double z, double dx, double dy, double dz, boolean precise) {
        String areaName = nameOr(name, "Area " + (areas.size() + 1));
        PreviewArea area = new PreviewArea(UUID.randomUUID(), areaName, x, y, z, dx, dy, dz, precise,
                BORDER_COLORS[areas.size() % BORDER_COLORS.length], ALTERNATE_COLOR);
        areas.add(area);
        store.save(areas);
        return area;
    }

    /**
     * Replaces the area's name and geometry; a blank name keeps the old one. Empty when the id is
     * gone.
     */
    public Optional<PreviewArea> updateArea(UUID id, String name, double x, double y, double z, double dx, double dy, double dz, boolean precise) {
        Optional<PreviewArea> area = getAreaById(id);
        area.ifPresent(found -> {
            found.updateFrom(nameOr(name, found.name()), x, y, z, dx, dy, dz, precise);
            store.save(areas);
        });
        return area;
    }

    /**
     * Renames the area; a blank name keeps the old one. Empty when the id is gone.
     */
    public Optional<PreviewArea> renameArea(UUID id, String name) {
        Optional<PreviewArea> area = getAreaById(id);
        area.ifPresent(found -> {
            found.rename(nameOr(name, found.name()));
            store.save(areas);
        });
        return area;
    }

    /**
     * Removes the area, and the selection with it when it was the selected one.
     */
    public void deleteArea(UUID id) {
        if (areas.removeIf(area -> area.id().equals(id))) {
            store.save(areas);
        }
        if (id.equals(selectedAreaId)) {
            selectedAreaId = null;
        }
    }

    public void setSelectedAreaId(UUID id) {
        this.selectedAreaId = id;
    }

    /**
     * Empty when nothing is selected or the selected area is gone.
     */
    public Optional<UUID> getSelectedAreaId() {
        return getSelectedArea().map(PreviewArea::id);
    }

    public Optional<PreviewArea> getSelectedArea() {
        return Optional.ofNullable(selectedAreaId).flatMap(this::getAreaById);
    }

    /**
     * Parses the text with AreaInputParser into a new, selected area. Empty when it does not parse.
     */
    public Optional<PreviewArea> importAreaFromText(String text) {
        return AreaInputParser.parse(text).map(parsed -> {
            PreviewArea area = createArea("", parsed.x(), parsed.y(), parsed.z(), parsed.dx(), parsed.dy(), parsed.dz(), parsed.precise());
            selectedAreaId = area.id();
            return area;
        });
    }

    public Optional<String> exportSelectedArea() {
        return getSelectedArea().map(PreviewArea::exportFormat);
    }

    /**
     * From now on any Blaze Rod counts as the wand, named or not.
     */
    public void enableBlazeRodFallbackMode() {
        this.blazeRodFallbackMode = true;
    }

    public class_1799 createToolkitWand() {
        class_1799 stack = new class_1799(class_1802.field_8894);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(WAND_NAME));
        return stack;
    }

    /**
     * A Blaze Rod named as the wand, or any Blaze Rod once fallback mode is on.
     */
    public boolean isToolkitWand(class_1799 stack) {
        return stack != null && stack.method_31574(class_1802.field_8894)
                && (blazeRodFallbackMode || WAND_NAME.equals(stack.method_7964().getString()));
    }

    /**
     * Sets the left-click corner when first is true, else the right-click one.
     */
    public void setWandPoint(boolean first, class_243 point, boolean precise) {
        if (first) {
            wandFirst = point;
            wandFirstPrecise = precise;
        } else {
            wandSecond = point;
            wandSecondPrecise = precise;
        }
    }

    /**
     * Both corners, an unset one as "unset", and with both set the size of the box.
     */
    public String compactWandStatus() {
        String status = "Wand A: " + pointText(wandFirst, wandFirstPrecise) + " | B: " + pointText(wandSecond, wandSecondPrecise);
        Optional<PreviewArea> preview = wandPreviewArea();
        if (preview.isEmpty()) {
            return status;
        }
        class_238 box = preview.get().toRenderBox();
        boolean precise = preview.get().precise();
        return status + " | Size: " + numberText(box.field_1320 - box.field_1323, precise)
                + " x " + numberText(box.field_1325 - box.field_1322, precise)
                + " x " + numberText(box.field_1324 - box.field_1321, precise);
    }

    /**
     * Saves the wand's box as a new, selected library area and clears both corners. Empty until
     * both corners are set.
     */
    public Optional<PreviewArea> saveWandPreviewToLibrary() {
        return wandPreviewArea().map(preview -> {
            PreviewArea area = createArea("", preview.x(), preview.y(), preview.z(), preview.dx(), preview.dy(), preview.dz(), preview.precise());
            selectedAreaId = area.id();
            wandFirst = null;
            wandSecond = null;
            return area;
        });
    }

    /**
     * The nearest library area whose render box the player's line of sight hits within reach.
     */
    public Optional<PreviewArea> findLookedArea(class_310 client) {
        if (client == null || client.field_1724 == null) {
            return Optional.empty();
        }
        class_243 eye = client.field_1724.method_5836(1.0f);
        class_243 end = eye.method_1019(client.field_1724.method_5828(1.0f).method_1021(LOOK_REACH));
        PreviewArea nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (PreviewArea area : areas) {
            Optional<class_243> hit = area.toRenderBox().method_992(eye, end);
            double distance = hit.map(eye::method_1025).orElse(Double.MAX_VALUE);
            if (distance < nearestDistance) {
                nearest = area;
                nearestDistance = distance;
            }
        }
        return Optional.ofNullable(nearest);
    }

    /**
     * The library areas near enough to the camera to draw, then the wand's box while both corners
     * are set.
     */
    public List<PreviewArea> getRenderableAreas(class_243 cameraPos) {
        List<PreviewArea> result = new ArrayList<>();
        for (PreviewArea area : areas) {
            if (area.center().method_1022(cameraPos) <= RENDER_DISTANCE + area.maxDimension()) {
                result.add(area);
            }
        }
        wandPreviewArea().ifPresent(result::add);
        return result;
    }

    /**
     * The box from the first corner to the second, precise when either corner was.
     */
    private Optional<PreviewArea> wandPreviewArea() {
        if (wandFirst == null || wandSecond == null) {
            return Optional.empty();
        }
        class_243 offset = wandSecond.method_1020(wandFirst);
        return Optional.of(new PreviewArea(WAND_PREVIEW_ID, "Wand Selection", wandFirst.field_1352, wandFirst.field_1351, wandFirst.field_1350,
                offset.field_1352, offset.field_1351, offset.field_1350, wandFirstPrecise || wandSecondPrecise, WAND_COLOR, ALTERNATE_COLOR));
    }

    /**
     * The trimmed name, or the fallback when it is blank.
     */
    private static String nameOr(String name, String fallback) {
        return name == null || name.isBlank() ? fallback : name.trim();
    }

    private static String pointText(class_243 point, boolean precise) {
        if (point == null) {
            return "unset";
        }
        return numberText(point.field_1352, precise) + " " + numberText(point.field_1351, precise) + " " + numberText(point.field_1350, precise);
    }

    /**
     * Whole block values bare, anything else with three decimals.
     */
    private static String numberText(double value, boolean precise) {
        if (!precise && Math.rint(value) == value) {
            return Integer.toString((int) value);
        }
        return String.format(Locale.ROOT, "%.3f", value);
    }
}
