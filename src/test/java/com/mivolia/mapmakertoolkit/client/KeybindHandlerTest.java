/*
 * Tests of the two key bindings through the host: K opens the main menu, or the editor of the area
 * in the line of sight when there is one, and J flips the preview and says so on the action bar.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeybindHandlerTest {
    @TempDir
    Path gameDir;

    @Test
    void keyKOpensTheMenuOrTheEditorOfTheAreaInSight() throws Exception {
        // With no areas K opens the main menu; after the import, K while facing the area opens its
        // editor with the origin in the second field, and Back leads to a menu that names the area
        // in sight.
        String out = HostRun.play(gameDir,
                "key K",
                "frame",
                "esc",
                "/tk import 10 64 10 4 3 2",
                "player 12 66 0 0 0",
                "key K",
                "screen",
                "click Back",
                "frame");

        assertTrue(out.contains("[screen] opened Mapmaker Toolkit\n"), out);
        assertTrue(out.contains("\"Looking at: none\""), out);
        assertTrue(out.contains("[screen] opened Mapmaker Toolkit - Area Creator / Editor"), out);
        assertTrue(out.contains("field 2 \"10 64 10\""), out);
        assertTrue(out.contains("\"Looking at: Area 1\""), out);
    }

    @Test
    void keyJFlipsThePreviewAndSaysSo() throws Exception {
        // The frame between the two presses shows the status line while the preview is off.
        String out = HostRun.play(gameDir, "key J", "frame", "key J");

        assertTrue(out.contains("[actionbar] Toolkit preview: OFF"), out);
        assertTrue(out.contains("\"Toolkit [J]: OFF\""), out);
        assertTrue(out.contains("[actionbar] Toolkit preview: ON"), out);
    }
}
