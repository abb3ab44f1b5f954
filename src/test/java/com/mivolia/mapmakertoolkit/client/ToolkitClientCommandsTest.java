/*
 * Tests of the /tk subcommands wand, import, export, tp and list, each fed as a chat command to
 * the host and checked through the chat, error, clipboard, drop and player lines it prints.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolkitClientCommandsTest {
    @TempDir
    Path gameDir;

    @Test
    void wandGoesIntoTheInventoryAndIsDroppedWhenItIsFull() throws Exception {
        // Every one of the 37 wand commands reports a grant, and exactly one wand ends up dropped
        // instead of going into the inventory.
        String out = HostRun.play(gameDir, Collections.nCopies(37, "/tk wand").toArray(String[]::new));

        assertEquals(37, HostRun.count(out, "[chat] Toolkit Area Select granted."), out);
        assertEquals(1, HostRun.count(out, "[drop] Toolkit Area Select"), out);
    }

    @Test
    void importReadsEachFormatAndRejectsOtherText() throws Exception {
        // Plain numbers, key-value pairs with only dx, and a selector inside an /execute command,
        // whose type filter is ignored, are read; a bare word fails in the import itself, while an
        // empty import fails as a command syntax error, so three areas remain.
        String out = HostRun.play(gameDir,
                "/tk import 1 2 3",
                "/tk import x=1 y=2 z=3 dx=-4",
                "/tk import /execute if entities @e[type=pig,x=5,y=6,z=7,dx=1,dy=2,dz=3] run say hi",
                "/tk import somewhere",
                "/tk import",
                "/tk list");

        assertTrue(out.contains("[chat] Imported area: [x=1,y=2,z=3,dx=0,dy=0,dz=0]"), out);
        assertTrue(out.contains("[chat] Imported area: [x=1,y=2,z=3,dx=-4,dy=0,dz=0]"), out);
        assertTrue(out.contains("[chat] Imported area: [x=5,y=6,z=7,dx=1,dy=2,dz=3]"), out);
        assertTrue(out.contains("[error] Import failed."), out);
        assertTrue(out.contains("[error] Unknown or incomplete command"), out);
        assertTrue(out.contains("[chat] Toolkit library areas: 3"), out);
    }

    @Test
    void exportCopiesTheSelectedAreaAndErrsWithNoneSelected() throws Exception {
        // Export fails before any area exists; an import selects the new area, so the second
        // export copies it.
        String out = HostRun.play(gameDir,
                "/tk export",
                "/tk import 10 64 10 4 3 2",
                "/tk export",
                "clipboard");

        assertTrue(out.contains("[error] No selected area to export."), out);
        assertTrue(out.contains("[chat] Copied selected area to clipboard."), out);
        assertTrue(out.contains("[clipboard] [x=10,y=64,z=10,dx=4,dy=3,dz=2]"), out);
    }

    @Test
    void tpMovesThePlayerToTheAreaCentreAndErrsPastTheEnd() throws Exception {
        // The centre of the box 10..15, 64..68, 10..13 is 12.5 66 11.5; index 2 is past the one
        // area, and 0 is refused by the argument's lower bound of 1.
        String out = HostRun.play(gameDir,
                "/tk import 10 64 10 4 3 2",
                "/tk tp 1",
                "/tk tp 2",
                "/tk tp 0");

        assertTrue(out.contains("[player] at 12.500 66.000 11.500"), out);
        assertTrue(out.contains("[chat] Teleported to area #1 center."), out);
        assertTrue(out.contains("[error] Invalid area index."), out);
        assertTrue(out.contains("[error] Integer must not be less than 1, found 0"), out);
    }

    @Test
    void listCountsEveryAreaAndShowsTwentyAtMost() throws Exception {
        List<String> lines = new ArrayList<>();
        // Twenty-one areas: the list reports the full count but prints only the first twenty.
        for (int i = 0; i < 21; i++) {
            lines.add("/tk import " + i + " 64 0");
        }
        lines.add("/tk list");
        String out = HostRun.play(gameDir, lines.toArray(String[]::new));

        assertTrue(out.contains("[chat] Toolkit library areas: 21"), out);
        assertTrue(out.contains("[chat] 1. Area 1 [x=0,y=64,z=0,dx=0,dy=0,dz=0]"), out);
        assertTrue(out.contains("[chat] 20. Area 20 [x=19,y=64,z=0,dx=0,dy=0,dz=0]"), out);
        assertFalse(out.contains("[chat] 21."), out);
    }
}
