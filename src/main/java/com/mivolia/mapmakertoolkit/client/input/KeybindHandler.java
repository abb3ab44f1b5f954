/*
 * Registers two client key bindings and polls them at the end of every client tick. K opens the
 * area editor for the area in the player's view, first marking it selected and giving the editor a
 * main menu as its parent; when nothing is in view, K opens the main menu alone. J flips preview
 * visibility and reports the new state to the player.
 */
package com.mivolia.mapmakertoolkit.client.input;

import com.mivolia.mapmakertoolkit.client.gui.AreaPreviewScreen;
import com.mivolia.mapmakertoolkit.client.gui.ToolkitMainScreen;
import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class KeybindHandler {
    private KeybindHandler() {
    }

    public static void register(PreviewStateManager stateManager) {
        // Both bindings share one category key, so they are grouped together in the controls list.
        class_304 openMenu = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mapmaker_toolkit.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                "key.category.mapmaker_toolkit"));
        class_304 toggleVisibility = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mapmaker_toolkit.toggle_visibility",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                "key.category.mapmaker_toolkit"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every press queued since the last tick, so several quick
            // presses each replace the screen in turn.
            while (openMenu.method_1436()) {
                Optional<PreviewArea> lookedArea = stateManager.findLookedArea(client);
                UUID lookedAreaId = lookedArea.map(PreviewArea::id).orElse(null);
                // With no area in view, the menu opens with a null id and shows "none".
                if (lookedAreaId != null) {
                    stateManager.setSelectedAreaId(lookedAreaId);
                    ToolkitMainScreen parent = new ToolkitMainScreen(stateManager, lookedAreaId);
                    client.method_1507(new AreaPreviewScreen(stateManager, parent, lookedAreaId));
                } else {
                    client.method_1507(new ToolkitMainScreen(stateManager, null));
                }
            }
            while (toggleVisibility.method_1436()) {
                // The message reads the state back after the toggle, so it reports the new value.
                // It is skipped when no player exists.
                stateManager.setPreviewVisible(!stateManager.isPreviewVisible());
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("Toolkit preview: " + (stateManager.isPreviewVisible() ? "ON" : "OFF")),
                            true);
                }
            }
        });
    }
}
