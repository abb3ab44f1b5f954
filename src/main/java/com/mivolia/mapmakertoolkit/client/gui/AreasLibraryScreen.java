/*
 * Lists every area from the shared PreviewStateManager, seven per page. Each row has a button that
 * opens AreaPreviewScreen for that area, a TP button and a SEL button. Below the list are a
 * command import field, a rename field and paging controls. A screen instance never changes its
 * page; Prev, Next and a successful import each open a fresh AreasLibraryScreen carrying the
 * current selection. After an import, that fresh screen opens on the page holding the new area and
 * keeps the status message.
 */
package com.mivolia.mapmakertoolkit.client.gui;

import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class AreasLibraryScreen extends class_437 {
    private static final int ROWS_PER_PAGE = 7;

    private final PreviewStateManager stateManager;
    private final class_437 parent;
    /**
     * Applied as the selection every time the widgets are built, so paging and re-imports keep the
     * same area selected.
     */
    private final UUID preferredAreaId;
    /**
     * Only the lower bound is enforced here; the upper bound is clamped against the current area
     * count when the widgets are built.
     */
    private final int page;
    private class_342 renameField;
    private class_342 importField;

    private String statusMessage = "";

    public AreasLibraryScreen(PreviewStateManager stateManager, class_437 parent, UUID preferredAreaId, int page) {
        super(class_2561.method_43470("Mapmaker Toolkit - Areas Library"));
        this.stateManager = stateManager;
        this.parent = parent;
        this.preferredAreaId = preferredAreaId;
        this.page = Math.max(0, page);
    }

    @Override
    protected void method_25426() {
        if (this.preferredAreaId != null) {
            this.stateManager.setSelectedAreaId(this.preferredAreaId);
        }

        int left = this.field_22789 / 2 - 180;
        int top = this.field_22790 / 2 - 112;
        int rowY = top + 24;

        List<PreviewArea> allAreas = this.stateManager.getAllAreas();
        // totalPages is at least 1, so an empty list shows page 0 with no rows. With 15 areas
        // there are ceil(15 / 7) = 3 pages, and a requested page 5 becomes safePage 2, covering
        // index 14 only.
        int totalPages = Math.max(1, (int) Math.ceil(allAreas.size() / (double) ROWS_PER_PAGE));
        int safePage = Math.min(this.page, totalPages - 1);
        int start = safePage * ROWS_PER_PAGE;
        int end = Math.min(start + ROWS_PER_PAGE, allAreas.size());

        for (int i = start; i < end; i++) {
            PreviewArea area = allAreas.get(i);
            int row = i - start;
            // Rows sit 22 pixels apart, giving a 2-pixel gap between the 20-pixel buttons.
            int y = rowY + row * 22;

            // The number shown is the area's 1-based position in the whole list, not on the page,
            // so page 2 starts at "8.".
            this.method_37063(class_4185.method_46430(class_2561.method_43470((i + 1) + ". " + area.name()), button -> {
                this.stateManager.setSelectedAreaId(area.id());
                // The editor gets this screen as its parent, so its Back button returns here.
                this.field_22787.method_1507(new AreaPreviewScreen(this.stateManager, this, area.id()));
            }).method_46434(left, y, 250, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("TP"), button -> teleportAndClose(area))
                .method_46434(left + 254, y, 50, 20)
                .method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("SEL"), button -> {
                this.stateManager.setSelectedAreaId(area.id());
                // renameField is still null while this loop runs, but the lambda only dereferences
                // it on click, after it has been assigned below.
                this.renameField.method_1852(area.name());
                this.statusMessage = "Selected: " + area.name();
            }).method_46434(left + 308, y, 52, 20)
                .method_46431());
        }

        int controlsY = top + 182;
        this.importField = new class_342(this.field_22793, left, controlsY, 250, 20, class_2561.method_43473());
        this.importField.method_1880(512);
        this.importField.method_47404(class_2561.method_43470("execute ... [x=...,y=...,z=...,dx=...,dy=...,dz=...] ..."));
        this.method_37063(this.importField);
        // safePage is only the fallback; the rebuilt screen normally jumps to the page that
        // actually holds the imported area.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Import Cmd"), button -> importFromCommand(safePage))
            .method_46434(left + 254, controlsY, 106, 20)
            .method_46431());

        int renameY = controlsY + 24;
        this.renameField = new class_342(this.field_22793, left, renameY, 250, 20, class_2561.method_43473());
        // Pre-filled with the selected area's name, or left empty when nothing is selected.
        String selectedName = this.stateManager.getSelectedArea().map(PreviewArea::name).orElse("");
        this.renameField.method_1852(selectedName);
        this.renameField.method_1880(64);
        this.method_37063(this.renameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Rename Selected"), button -> renameSelected())
            .method_46434(left + 254, renameY, 106, 20)
            .method_46431());

        int navY = renameY + 24;
        // Each page change builds a new screen with the current selection. field_22763 is set to
        // whether a neighbouring page exists, so Prev is tied to safePage > 0 and Next to safePage
        // < totalPages - 1.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), button -> this.field_22787.method_1507(new AreasLibraryScreen(
                this.stateManager,
                this.parent,
                this.stateManager.getSelectedAreaId().orElse(null),
                safePage - 1
            )))
            .method_46434(left, navY, 88, 20)
            .method_46431()).field_22763 = safePage > 0;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), button -> this.field_22787.method_1507(new AreasLibraryScreen(
                this.stateManager,
                this.parent,
                this.stateManager.getSelectedAreaId().orElse(null),
                safePage + 1
            )))
            .method_46434(left + 92, navY, 88, 20)
            .method_46431()).field_22763 = safePage < totalPages - 1;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.field_22787.method_1507(this.parent))
            .method_46434(left + 184, navY, 176, 20)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderCompatBackground(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int left = this.field_22789 / 2 - 180;
        int top = this.field_22790 / 2 - 112;

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top - 12, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Click area row to edit. TP teleports and closes UI."), left, top + 12, 0xFFD9D9D9);

        context.method_27535(this.field_22793, class_2561.method_43470("Import from command/selector:"), left, top + 172, 0xFFD9D58D);
        context.method_27535(this.field_22793, class_2561.method_43470("Rename selected area:"), left, top + 196, 0xFFEAB96A);

        if (!this.statusMessage.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43470(this.statusMessage), left, top + 244, 0xFFF2D58B);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // The null checks cover a key press arriving before the fields are built. Enter passes
            // the unclamped this.page as the import fallback.
            if (this.importField != null && this.importField.method_25370()) {
                importFromCommand(this.page);
                return true;
            }

            if (this.renameField != null && this.renameField.method_25370()) {
                renameSelected();
                return true;
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void renameSelected() {
        Optional<UUID> selected = this.stateManager.getSelectedAreaId();
        if (selected.isEmpty()) {
            this.statusMessage = "No selected area.";
            return;
        }

        // Renames whatever the manager has selected, which SEL, a row click or an import may have
        // changed.
        Optional<PreviewArea> renamed = this.stateManager.renameArea(selected.get(), this.renameField.method_1882());
        if (renamed.isEmpty()) {
            this.statusMessage = "Failed to rename.";
            return;
        }

        this.statusMessage = "Renamed to: " + renamed.get().name();
    }

    private void importFromCommand(int fallbackPage) {
        String raw = this.importField.method_1882();
        // A blank field is rejected before the manager is asked to parse anything.
        if (raw == null || raw.isBlank()) {
            this.statusMessage = "Paste command or [x=...,y=...,z=...,dx=...,dy=...,dz=...] first.";
            return;
        }

        Optional<PreviewArea> imported = this.stateManager.importAreaFromText(raw);
        if (imported.isEmpty()) {
            this.statusMessage = "Import failed. Missing x/y/z or invalid numbers.";
            return;
        }

        PreviewArea area = imported.get();
        this.stateManager.setSelectedAreaId(area.id());
        this.renameField.method_1852(area.name());
        this.statusMessage = "Imported: " + area.name();

        int targetPage = computePageForArea(area.id(), fallbackPage);
        // The status message is copied across because a new instance starts with an empty one.
        AreasLibraryScreen rebuilt = new AreasLibraryScreen(this.stateManager, this.parent, area.id(), targetPage);
        rebuilt.statusMessage = this.statusMessage;
        this.field_22787.method_1507(rebuilt);
    }

    /**
     * Returns the index divided by seven, e.g. index 9 is on page 1. An id that is not in the list
     * falls back to the given page, never below 0.
     */
    private int computePageForArea(UUID areaId, int fallbackPage) {
        List<PreviewArea> all = this.stateManager.getAllAreas();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id().equals(areaId)) {
                return i / ROWS_PER_PAGE;
            }
        }

        return Math.max(0, fallbackPage);
    }

    private void teleportAndClose(PreviewArea area) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            this.statusMessage = "No player available.";
            return;
        }

        // The area is selected after the teleport, so the editor and the next library screen open
        // with it selected.
        class_243 center = area.center();
        client.field_1724.method_33574(center);
        this.stateManager.setSelectedAreaId(area.id());
        client.method_1507(null);
    }

    /**
     * Same reflective lookup as in the editor: the four-argument renderBackground first, then the
     * one-argument one, and nothing if neither exists.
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
}
