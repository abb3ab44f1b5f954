/*
 * Shows a form for creating or editing one area held by the shared PreviewStateManager, with name,
 * origin and offset fields plus a free-text import field. editingAreaId chooses the path: when
 * null, Save creates a new area; otherwise it updates that area. Save, import and delete all
 * reassign editingAreaId, so later saves keep hitting the area just written. The visibility,
 * outline and fill toggles and the opacity slider write straight into the state manager and do not
 * wait for Save. Pressing Enter in the import field imports, and pressing it in the other fields
 * saves; either one closes the screen only on success.
 */
package com.mivolia.mapmakertoolkit.client.gui;

import com.mivolia.mapmakertoolkit.client.command.AreaInputParser;
import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class AreaPreviewScreen extends class_437 {
    /**
     * Shared with the library screen, so selection, toggles and area data changed here are what
     * that screen reads back.
     */
    private final PreviewStateManager stateManager;
    private final class_437 parent;
    /**
     * Null means create mode; it is not final because saveArea, importArea and deleteSelected
     * point it at whichever area they leave behind.
     */
    private UUID editingAreaId;

    private class_342 nameField;
    private class_342 originField;
    private class_342 offsetField;
    private class_342 importField;
    private class_4185 visibilityButton;
    private class_4185 outlineButton;
    private class_4185 fillButton;

    /**
     * Overwritten by each action and drawn below the mode line only while non-empty.
     */
    private String statusMessage = "";

    public AreaPreviewScreen(PreviewStateManager stateManager, class_437 parent, UUID editingAreaId) {
        super(class_2561.method_43470("Mapmaker Toolkit - Area Creator / Editor"));
        this.stateManager = stateManager;
        this.parent = parent;
        this.editingAreaId = editingAreaId;
    }

    @Override
    protected void method_25426() {
        // The form is a 360-pixel column centred horizontally, so left is half the width minus
        // 180; the same offsets are recomputed when drawing the labels.
        int left = this.field_22789 / 2 - 180;
        int top = this.field_22790 / 2 - 122;
        int fieldWidth = 360;

        this.nameField = new class_342(this.field_22793, left, top + 24, fieldWidth, 20, class_2561.method_43473());
        this.nameField.method_1880(64);
        this.method_37063(this.nameField);

        this.originField = new class_342(this.field_22793, left, top + 54, fieldWidth, 20, class_2561.method_43473());
        this.originField.method_1880(128);
        this.method_37063(this.originField);

        this.offsetField = new class_342(this.field_22793, left, top + 84, fieldWidth, 20, class_2561.method_43473());
        this.offsetField.method_1880(128);
        this.method_37063(this.offsetField);

        this.importField = new class_342(this.field_22793, left, top + 114, fieldWidth, 20, class_2561.method_43473());
        this.importField.method_47404(class_2561.method_43470("[x=...,y=...,z=...,dx=...,dy=...,dz=...] or x y z dx dy dz"));
        this.importField.method_1880(256);
        this.method_37063(this.importField);

        // Must run after the four fields exist, because it writes into them.
        loadCurrentEditingValues();

        int toggleY = top + 142;
        // The toggles start with empty text; refreshToggleLabels fills in all three and must not
        // run until each one is assigned, since it dereferences every button.
        this.visibilityButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.stateManager.setPreviewVisible(!this.stateManager.isPreviewVisible());
            refreshToggleLabels();
        }).method_46434(left, toggleY, 118, 20).method_46431());

        this.outlineButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.stateManager.setOutlineEnabled(!this.stateManager.isOutlineEnabled());
            refreshToggleLabels();
        }).method_46434(left + 122, toggleY, 118, 20).method_46431());

        this.fillButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.stateManager.setFillEnabled(!this.stateManager.isFillEnabled());
            refreshToggleLabels();
        }).method_46434(left + 244, toggleY, 116, 20).method_46431());

        refreshToggleLabels();

        // The slider starts at the stored opacity and pushes every new value straight to
        // setFillOpacity.
        this.method_37063(new OpacitySlider(left, toggleY + 24, fieldWidth, 20, this.stateManager.getFillOpacity(), this.stateManager::setFillOpacity));

        int actionsY = toggleY + 50;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> saveArea())
            .method_46434(left, actionsY, 118, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Copy").method_27694(style -> style.method_36139(0x74D8FF)),
                button -> exportSelected()
            ).method_46434(left + 122, actionsY, 118, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete Selected"), button -> deleteSelected())
            .method_46434(left + 244, actionsY, 116, 20)
            .method_46431());

        int actionsY2 = actionsY + 24;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Teleport To Selected"), button -> teleportToSelectedAndClose())
            .method_46434(left, actionsY2, 176, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.field_22787.method_1507(this.parent))
            .method_46434(left + 180, actionsY2, 180, 20)
            .method_46431());

        this.method_48265(this.nameField);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn first so the widgets drawn by the super call land on top of it.
        renderCompatBackground(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int left = this.field_22789 / 2 - 180;
        int top = this.field_22790 / 2 - 122;

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top - 12, 0xFFFFFFFF);

        context.method_27535(this.field_22793, class_2561.method_43470("Name:").method_27694(style -> style.method_36139(0xFFEAB96A)), left, top + 14, 0xFFEAB96A);
        context.method_27535(this.field_22793, class_2561.method_43470("Origin (x y z):").method_27694(style -> style.method_36139(0xFF7CD8F5)), left, top + 44, 0xFF7CD8F5);
        context.method_27535(this.field_22793, class_2561.method_43470("Offsets (dx dy dz):").method_27694(style -> style.method_36139(0xFF98E78A)), left, top + 74, 0xFF98E78A);
        context.method_27535(this.field_22793, class_2561.method_43470("Import (Press Enter to import+close):").method_27694(style -> style.method_36139(0xFFD9D58D)), left, top + 104, 0xFFD9D58D);

        String mode = this.editingAreaId == null ? "Mode: Create New" : "Mode: Editing";
        context.method_27535(this.field_22793, class_2561.method_43470(mode), left, top + 268, 0xFFB0C7E6);

        if (!this.statusMessage.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43470(this.statusMessage), left, top + 280, 0xFFF2D58B);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The import field is checked first. True is returned even when the action fails, so the
        // key is consumed and the screen stays open showing the error.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            if (this.importField.method_25370()) {
                if (importArea()) {
                    this.field_22787.method_1507(null);
                }
                return true;
            }

            if (this.nameField.method_25370() || this.originField.method_25370() || this.offsetField.method_25370()) {
                if (saveArea()) {
                    this.field_22787.method_1507(null);
                }
                return true;
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void loadCurrentEditingValues() {
        // ofNullable keeps getAreaById from ever receiving null. An id that no longer resolves,
        // for example after a deletion, falls through to the blank defaults.
        Optional<PreviewArea> editing = Optional.ofNullable(this.editingAreaId).flatMap(this.stateManager::getAreaById);
        if (editing.isPresent()) {
            PreviewArea area = editing.get();
            this.nameField.method_1852(area.name());
            this.originField.method_1852(area.originText());
            this.offsetField.method_1852(area.offsetText());
            this.stateManager.setSelectedAreaId(area.id());
            return;
        }

        // Default origin is the player's position floored per axis, e.g. (10.7, 64.0, -3.2)
        // becomes "10 64 -4"; with no player it uses class_243.field_1353.
        class_243 defaultPos = class_310.method_1551().field_1724 != null
            ? class_310.method_1551().field_1724.method_19538() : class_243.field_1353;
        this.nameField.method_1852("");
        this.originField.method_1852(String.format(Locale.ROOT, "%d %d %d",
            (int) Math.floor(defaultPos.field_1352),
            (int) Math.floor(defaultPos.field_1351),
            (int) Math.floor(defaultPos.field_1350)));
        this.offsetField.method_1852("0 0 0");
    }

    /**
     * Both triples must parse before any state changes. On failure the message is set and false
     * tells the Enter handler not to close.
     */
    private boolean saveArea() {
        Optional<double[]> origin = AreaInputParser.parseTriple(this.originField.method_1882());
        Optional<double[]> offsets = AreaInputParser.parseTriple(this.offsetField.method_1882());
        if (origin.isEmpty() || offsets.isEmpty()) {
            this.statusMessage = "Invalid values. Use exactly 3 numbers in each line.";
            return false;
        }

        // Marks the area as precise when either text contains a dot, e.g. origin "10.5 64 3" gives
        // true while "10 64 3" with offsets "0 0 0" gives false.
        boolean precise = hasDecimal(this.originField.method_1882()) || hasDecimal(this.offsetField.method_1882());
        PreviewArea area;

        if (this.editingAreaId == null) {
            area = this.stateManager.createArea(
                this.nameField.method_1882(),
                origin.get()[0],
                origin.get()[1],
                origin.get()[2],
                offsets.get()[0],
                offsets.get()[1],
                offsets.get()[2],
                precise
            );
        } else {
            // If the edited id no longer exists, updateArea comes back empty and a new area is
            // created from the same values instead.
            area = this.stateManager.updateArea(
                    this.editingAreaId,
                    this.nameField.method_1882(),
                    origin.get()[0],
                    origin.get()[1],
                    origin.get()[2],
                    offsets.get()[0],
                    offsets.get()[1],
                    offsets.get()[2],
                    precise
                )
                .orElseGet(() -> this.stateManager.createArea(
                    this.nameField.method_1882(),
                    origin.get()[0],
                    origin.get()[1],
                    origin.get()[2],
                    offsets.get()[0],
                    offsets.get()[1],
                    offsets.get()[2],
                    precise
                ));
        }

        // Later saves now update this area rather than creating another. The name field is
        // reloaded because it should show the name the manager actually stored.
        this.editingAreaId = area.id();
        this.stateManager.setSelectedAreaId(area.id());
        this.nameField.method_1852(area.name());
        this.statusMessage = "Saved: " + area.name();
        return true;
    }

    /**
     * Returns false without changing any fields when the text cannot be imported.
     */
    private boolean importArea() {
        Optional<PreviewArea> imported = this.stateManager.importAreaFromText(this.importField.method_1882());
        if (imported.isEmpty()) {
            this.statusMessage = "Import failed. Check format.";
            return false;
        }

        PreviewArea area = imported.get();
        // A non-blank name field overrides the imported name; if the rename comes back empty, the
        // area as imported is kept.
        if (!this.nameField.method_1882().trim().isEmpty()) {
            area = this.stateManager.renameArea(area.id(), this.nameField.method_1882()).orElse(area);
        }

        this.editingAreaId = area.id();
        this.stateManager.setSelectedAreaId(area.id());
        this.nameField.method_1852(area.name());
        // The form is refilled from the stored area, so the fields show the imported coordinates
        // ready for further edits.
        this.originField.method_1852(area.originText());
        this.offsetField.method_1852(area.offsetText());
        this.statusMessage = "Imported: " + area.name();
        return true;
    }

    /**
     * Works on the manager's selected area, which is not necessarily the one loaded in the form.
     */
    private void exportSelected() {
        Optional<String> export = this.stateManager.exportSelectedArea();
        if (export.isEmpty()) {
            this.statusMessage = "No selected area.";
            return;
        }

        class_310.method_1551().field_1774.method_1455(export.get());
        this.statusMessage = "Copied to clipboard.";
    }

    /**
     * A status message is only set on failure, because success closes the screen and the message
     * would never be seen.
     */
    private void teleportToSelectedAndClose() {
        Optional<PreviewArea> selected = this.stateManager.getSelectedArea();
        if (selected.isEmpty()) {
            this.statusMessage = "No selected area.";
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            this.statusMessage = "No player available.";
            return;
        }

        // Teleports to the area's center() value, not to its origin.
        client.field_1724.method_33574(selected.get().center());
        client.method_1507(null);
    }

    private void deleteSelected() {
        Optional<UUID> selected = this.stateManager.getSelectedAreaId();
        if (selected.isEmpty()) {
            this.statusMessage = "No selected area.";
            return;
        }

        this.stateManager.deleteArea(selected.get());
        // Whatever the manager reports as selected after the deletion becomes the edited area; if
        // that is empty, the form drops back to create mode. It has to be assigned before
        // loadCurrentEditingValues, which reads it.
        this.editingAreaId = this.stateManager.getSelectedAreaId().orElse(null);
        loadCurrentEditingValues();
        this.statusMessage = "Selected area deleted.";
    }

    /**
     * Reads the live flags from the manager, so the labels match the state after each toggle flips
     * it.
     */
    private void refreshToggleLabels() {
        this.visibilityButton.method_25355(class_2561.method_43470("Visible: " + (this.stateManager.isPreviewVisible() ? "ON" : "OFF")));
        this.outlineButton.method_25355(class_2561.method_43470("Outline: " + (this.stateManager.isOutlineEnabled() ? "ON" : "OFF")));
        this.fillButton.method_25355(class_2561.method_43470("Fill: " + (this.stateManager.isFillEnabled() ? "ON" : "OFF")));
    }

    /**
     * Only a dot counts, so a value such as "1e3" is not treated as precise.
     */
    private boolean hasDecimal(String value) {
        return value.contains(".");
    }

    /**
     * Looks up a public renderBackground by reflection, trying the four-argument signature first
     * and then the one-argument one; if neither is found, the background is skipped and the frame
     * still draws. Invoking on this lets any override run.
     */
    private void renderCompatBackground(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            Method method = class_437.class.getMethod("renderBackground", class_332.class, int.class, int.class, float.class);
            method.invoke(this, context, mouseX, mouseY, delta);
            return;
        } catch (ReflectiveOperationException ignored) {
            try {
                Method method = class_437.class.getMethod("renderBackground", class_332.class);
                method.invoke(this, context);
            } catch (ReflectiveOperationException ignoredAgain) {
                // Ignore unknown Yarn signatures and continue rendering foreground widgets.
            }
        }
    }

    /**
     * Maps the slider's 0 to 1 position linearly onto opacities from 0.05 to 0.80.
     */
    @Environment(EnvType.CLIENT)
    private static final class OpacitySlider extends class_357 {
        private static final float MIN_OPACITY = 0.05f;
        private static final float MAX_OPACITY = 0.80f;

        private final Consumer<Float> onChange;

        private OpacitySlider(int x, int y, int width, int height, float currentOpacity, Consumer<Float> onChange) {
            super(x, y, width, height, class_2561.method_43473(), normalize(currentOpacity));
            this.onChange = onChange;
            // The super call is given empty text, so the label is written once here so it shows
            // the starting opacity.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Locale.ROOT keeps the decimal point a dot. A slider position of 0.2 gives 0.05 + 0.2
            // × 0.75 = 0.20, shown as "Fill Opacity: 0.20".
            this.method_25355(class_2561.method_43470(String.format(Locale.ROOT, "Fill Opacity: %.2f", toOpacity(this.field_22753))));
        }

        @Override
        protected void method_25344() {
            // Runs the consumer with the converted opacity, not the raw slider position.
            this.onChange.accept(toOpacity(this.field_22753));
        }

        private static float toOpacity(double normalized) {
            return (float) (MIN_OPACITY + normalized * (MAX_OPACITY - MIN_OPACITY));
        }

        /**
         * Inverse of toOpacity: an opacity of 0.425 gives (0.425 - 0.05) / 0.75 = 0.5, the
         * slider's midpoint.
         */
        private static double normalize(float opacity) {
            float clamped = class_3532.method_15363(opacity, MIN_OPACITY, MAX_OPACITY);
            return (clamped - MIN_OPACITY) / (MAX_OPACITY - MIN_OPACITY);
        }
    }
}
