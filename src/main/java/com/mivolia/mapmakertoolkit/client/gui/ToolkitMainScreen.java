/*
 * Builds the toolkit's entry menu, with two full-width buttons that open the area editor and the
 * areas library and a Done button that closes the menu. Both child screens receive this screen as
 * their parent and the id of the area the player was looking at. Each frame draws a background,
 * then the widgets, the title and a line naming that looked-at area, which it resolves through the
 * state manager.
 */
package com.mivolia.mapmakertoolkit.client.gui;

import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ToolkitMainScreen extends class_437 {
    private final PreviewStateManager stateManager;
    /**
     * May be null when no area was in sight; the status line then reads "none" and both child
     * screens receive null.
     */
    private final UUID lookedAreaId;

    public ToolkitMainScreen(PreviewStateManager stateManager, UUID lookedAreaId) {
        super(class_2561.method_43470("Mapmaker Toolkit"));
        this.stateManager = stateManager;
        this.lookedAreaId = lookedAreaId;
    }

    @Override
    protected void method_25426() {
        // Buttons sit around the screen centre in a 220-wide column starting 110 left of centre,
        // so a width of 400 gives left 90. Done is 96 wide and offset by 62, so it is centred as
        // well (62 + 48 = 110).
        int left = field_22789 / 2 - 110;
        int top = field_22790 / 2 - 58;
        method_37063(class_4185.method_46430(class_2561.method_43470("Area Creator / Editor"), button -> {
            field_22787.method_1507(new AreaPreviewScreen(stateManager, this, lookedAreaId));
        }).method_46434(left, top, 220, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Areas Library"), button -> {
            field_22787.method_1507(new AreasLibraryScreen(stateManager, this, lookedAreaId, 0));
        }).method_46434(left, top + 24, 220, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(left + 62, top + 58, 96, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn before super, so the widgets paint over it.
        renderCompatBackground(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = field_22789 / 2;
        // The title sits 30 pixels above the first button row (top is centre minus 58, title is
        // centre minus 88), and the looked-area line sits 14 below the title.
        int titleY = field_22790 / 2 - 88;
        context.method_27534(field_22793, field_22785, centerX, titleY, 0xFFFFFFFF);

        // Looked-area preview context — helps the user see which area will open.
        Optional<PreviewArea> looked = Optional.ofNullable(lookedAreaId).flatMap(stateManager::getAreaById);
        // Both a null id and an id the manager cannot resolve produce "none".
        String line = looked.map(area -> "Looking at: " + area.name()).orElse("Looking at: none");
        context.method_27534(field_22793,
                class_2561.method_43470(line), centerX, titleY + 14, 0xFFE0E0A0);
    }

    @Override
    public boolean method_25421() {
        // Returning false means opening this menu does not pause the game.
        return false;
    }

    /**
     * Uses reflection to call whichever renderBackground signature is present, trying the
     * four-argument form first and then the context-only form. If neither exists, no background is
     * drawn. Errors thrown inside the invoked method arrive as InvocationTargetException, which is
     * a ReflectiveOperationException, so they are silently swallowed too.
     */
    private void renderCompatBackground(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            class_437.class.getMethod("renderBackground", class_332.class, int.class, int.class, float.class)
                    .invoke(this, context, mouseX, mouseY, delta);
            return;
        } catch (ReflectiveOperationException ignored) {
        }
        try {
            class_437.class.getMethod("renderBackground", class_332.class).invoke(this, context);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
