/*
 * Starts the host with no input lines and checks only the startup output: both entrypoints are
 * loaded from fabric.mod.json, the /tk command and the K and J bindings are registered, and each
 * event has the exact listener count expected.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapmakerToolkitClientTest {
    @TempDir
    Path gameDir;

    @Test
    void entrypointsFromFabricModJsonRegisterCommandsKeysCallbacksAndRenderers() throws Exception {
        String out = HostRun.play(gameDir);

        assertTrue(out.contains("INFO mapmaker_toolkit - Mapmaker Toolkit initialized."), out);
        assertTrue(out.contains("[loader] mapmaker_toolkit main: com.mivolia.mapmakertoolkit.MapmakerToolkitMod"), out);
        assertTrue(out.contains("[loader] mapmaker_toolkit client: com.mivolia.mapmakertoolkit.client.MapmakerToolkitClient"), out);
        assertTrue(out.contains("[host] commands: /tk"), out);
        assertTrue(out.contains("[host] keys: key.mapmaker_toolkit.open_menu=K key.mapmaker_toolkit.toggle_visibility=J"), out);
        assertTrue(out.contains("[host] listeners: tick 2, attack block 1, use block 1, use item 1, world render 1, hud 1"), out);
    }
}
