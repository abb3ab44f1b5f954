/*
 * Contract for drawing previews in the world, given the Fabric render context and the shared
 * PreviewStateManager on each call.
 */
package com.mivolia.mapmakertoolkit.client.render;

import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;

@Environment(EnvType.CLIENT)
public interface PreviewVisualizer {
    void render(WorldRenderContext context, PreviewStateManager stateManager);
}
