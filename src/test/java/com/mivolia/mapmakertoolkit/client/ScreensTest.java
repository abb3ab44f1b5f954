/*
 * Tests of the toolkit screens driven through the host: "click" presses the widget with that
 * label, "type N text" fills the Nth field, "enter" submits, "slider" sets the slider and "screen"
 * prints every widget of the open screen. Results are read from those widget dumps, from chat and
 * from render lines, so a test breaks when a label changes.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {
    @TempDir
    Path gameDir;

    @Test
    void mainMenuButtonsOpenTheEditorAndTheLibrary() throws Exception {
        // The main menu opens once on K and again after each Back, three times in all, and Done
        // closes the last screen.
        String out = HostRun.play(gameDir,
                "key K",
                "click Area Creator / Editor",
                "click Back",
                "click Areas Library",
                "click Back",
                "click Done");

        assertTrue(out.contains("[screen] opened Mapmaker Toolkit - Area Creator / Editor"), out);
        assertTrue(out.contains("[screen] opened Mapmaker Toolkit - Areas Library"), out);
        // Exact-line matching so the titled editor and library screens are not counted.
        assertEquals(3, out.lines().filter("[screen] opened Mapmaker Toolkit"::equals).count(), out);
        assertTrue(out.endsWith("[screen] closed\n"), out);
    }

    @Test
    void editorCreatesAndEditsAndKeepsAnInvalidValuesMessage() throws Exception {
        // The first save makes "Gate"; the second edits it, since the list ends with one area; the
        // save with "1 2" in the origin field fails and its message must survive a frame; enter
        // then saves 1 2 3.5.
        String out = HostRun.play(gameDir,
                "player 0.5 66 0.5",
                "key K",
                "click Area Creator / Editor",
                "screen",
                "type 1 Gate",
                "type 3 4 3 2",
                "click Save",
                "type 3 4 3 1",
                "click Save",
                "type 2 1 2",
                "click Save",
                "frame",
                "type 2 1 2 3.5",
                "enter",
                "/tk list");

        assertTrue(out.contains("field 2 \"0 64 0\""), out);
        assertTrue(out.contains("\"Invalid values. Use exactly 3 numbers in each line.\""), out);
        assertTrue(out.contains("\"Mode: Editing\""), out);
        assertTrue(out.contains("[chat] Toolkit library areas: 1"), out);
        // The decimal 3.5 makes the area precise, so the last deltas 4 3 1 export one step nearer
        // zero as 3, 2 and 0.
        assertTrue(out.contains("[chat] 1. Gate [x=1.000,y=2.000,z=3.500,dx=3.000,dy=2.000,dz=0.000]"), out);
    }

    @Test
    void editorImportsTogglesAndSetsTheOpacity() throws Exception {
        // The nonsense import fails; Visible and Outline are turned off, and Fill is clicked twice
        // so it ends on. J then turns the preview back on, and the named "Pond" import is drawn
        // with fill alpha 0.80 and no outline.
        String out = HostRun.play(gameDir,
                "key K",
                "click Area Creator / Editor",
                "type 4 nonsense",
                "enter",
                "frame",
                "click Visible: ON",
                "click Outline: ON",
                "click Fill: ON",
                "click Fill: OFF",
                "slider 1",
                "screen",
                "type 1 Pond",
                "type 4 [x=0,y=60,z=5,dx=2,dy=1,dz=2]",
                "enter",
                "key J",
                "player 1 62 -10 0 0",
                "frame");

        assertTrue(out.contains("\"Import failed. Check format.\""), out);
        assertTrue(out.contains("button \"Visible: OFF\""), out);
        assertTrue(out.contains("button \"Outline: OFF\""), out);
        assertTrue(out.contains("button \"Fill: ON\""), out);
        assertTrue(out.contains("slider \"Fill Opacity: 0.80\""), out);
        // Deltas 2, 1, 2 each cover one block more, so the box runs from 0 60 5 to 3 62 8.
        assertTrue(out.contains("[render] fill 0.000 60.000 5.000 -> 3.000 62.000 8.000 rgba 0.20 0.40 0.80 0.80"), out);
        assertFalse(out.contains("[render] outline 0.000 60.000 5.000 -> 3.000"), out);
        assertTrue(out.contains("[render] label \"Pond\""), out);
    }

    @Test
    void editorCopiesDeletesAndTeleports() throws Exception {
        // The second import is selected, so Copy takes it and Delete Selected removes it, leaving
        // one area and nothing to teleport to. The later import is selected, so the last Teleport
        // goes to the centre of its block, 30.5 70.5 30.5, and closes the screen.
        String out = HostRun.play(gameDir,
                "/tk import 10 64 10 4 3 2",
                "/tk import 20 64 20",
                "/tk tp 1",
                "key K",
                "click Area Creator / Editor",
                "click Copy",
                "clipboard",
                "click Delete Selected",
                "frame",
                "click Teleport To Selected",
                "frame",
                "esc",
                "/tk list",
                "/tk import 30 70 30",
                "key K",
                "click Area Creator / Editor",
                "click Teleport To Selected");

        assertTrue(out.contains("[clipboard] [x=20,y=64,z=20,dx=0,dy=0,dz=0]"), out);
        assertTrue(out.contains("\"Mode: Create New\""), out);
        assertTrue(out.contains("\"No selected area.\""), out);
        assertTrue(out.contains("[chat] Toolkit library areas: 1"), out);
        assertTrue(out.contains("[chat] 1. Area 1 [x=10"), out);
        assertTrue(out.contains("[player] at 30.500 70.500 30.500\n[screen] closed"), out);
    }

    @Test
    void libraryPagesBySevenOpensARowImportsACommandAndRenames() throws Exception {
        // Nineteen lines: nine imports followed by the ten screen steps below.
        String[] lines = new String[19];
        for (int i = 0; i < 9; i++) {
            lines[i] = "/tk import " + (i * 10) + " 64 0";
        }
        // Nine areas make two pages of seven; the imported command becomes area 10, the one that
        // is renamed, and clicking row 8 opens the editor, which is where the output ends.
        String[] rest = {
            "key K",
            "click Areas Library",
            "screen",
            "click Next >",
            "screen",
            "type 1 /execute if entities @a[x=1,y=2,z=3,dx=1,dy=1,dz=1]",
            "click Import Cmd",
            "type 2 Tower",
            "click Rename Selected",
            "click 8. Area 8"
        };
        System.arraycopy(rest, 0, lines, 9, rest.length);
        String out = HostRun.play(gameDir, lines);
        String firstPage = out.substring(out.indexOf("[screen] Mapmaker Toolkit - Areas Library"));
        // The search starts at index 1 so it skips the first page's own header and finds the
        // second page.
        String secondPage = firstPage.substring(firstPage.indexOf("[screen] Mapmaker Toolkit - Areas Library", 1));

        assertTrue(firstPage.startsWith("[screen] Mapmaker Toolkit - Areas Library\n  button \"1. Area 1\""), out);
        assertTrue(firstPage.contains("button \"7. Area 7\"\n  button \"TP\"\n  button \"SEL\"\n  field 1"), out);
        assertTrue(firstPage.contains("button \"< Prev\" inactive\n  button \"Next >\"\n"), out);
        assertTrue(secondPage.contains("button \"9. Area 9\""), out);
        assertTrue(secondPage.contains("button \"Next >\" inactive"), out);
        // A fresh start on the same directory shows the rename was saved.
        assertTrue(HostRun.play(gameDir, "/tk list").contains("[chat] 10. Tower [x=1,y=2,z=3,dx=1,dy=1,dz=1]"), out);
        assertTrue(out.endsWith("[screen] opened Mapmaker Toolkit - Area Creator / Editor\n"), out);
    }
}
