/*
 * Client entry point that builds one PreviewStateManager and hands that same instance to the
 * command, keybind and wand handlers, the world renderer and the HUD. All of them therefore read
 * and change a single shared preview state. The fields are created with the object, before
 * onInitializeClient runs, so the manager already exists when each registration call receives it.
 */
package com.mivolia.mapmakertoolkit.client;

import com.mivolia.mapmakertoolkit.client.command.ToolkitClientCommands;
import com.mivolia.mapmakertoolkit.client.input.KeybindHandler;
import com.mivolia.mapmakertoolkit.client.input.WandSelectionHandler;
import com.mivolia.mapmakertoolkit.client.render.AreaPreviewRenderer;
import com.mivolia.mapmakertoolkit.client.render.PreviewHudRenderer;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

@Environment(EnvType.CLIENT)
public class MapmakerToolkitClient implements ClientModInitializer {
    private final PreviewStateManager previewStateManager = new PreviewStateManager();
    private final AreaPreviewRenderer areaPreviewRenderer = new AreaPreviewRenderer();
    private final PreviewHudRenderer hudRenderer = new PreviewHudRenderer(previewStateManager);

    @Override
    public void onInitializeClient() {
        ToolkitClientCommands.register(previewStateManager);
        KeybindHandler.register(previewStateManager);
        WandSelectionHandler.register(previewStateManager);

        WorldRenderEvents.LAST.register(context -> areaPreviewRenderer.render(context, previewStateManager));
        hudRenderer.register();
    }
}
