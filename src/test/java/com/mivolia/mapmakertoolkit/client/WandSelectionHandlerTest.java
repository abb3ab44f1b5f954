/*
 * Drives scripted client sessions through HostRun.play, mixing chat commands, clicks with optional
 * exact hit points, shift state, waits and player pose, then checks lines of the returned log. The
 * tests cover picking wand corners, clicks reaching the game without the wand, saving a two-corner
 * box to the library, and opening the editor for the area in sight. JUnit gives each test a fresh
 * temporary game directory, so saved areas never carry over between tests.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WandSelectionHandlerTest {
    @TempDir
    Path gameDir;

    @Test
    void clicksOnBlocksSetTheCornersAndShiftTakesTheExactHit() throws Exception {
        // The 300 ms wait puts the last left click past the 280 ms window after the first one, so
        // it is accepted while the immediate second click is not.
        String out = HostRun.play(gameDir,
                "/tk wand",
                "attack 1 64 1",
                "attack 2 64 2",
                "use 3 65 4",
                "shift on",
                "wait 300",
                "use 3 65 4 3.0 66.0 4.25",
                "attack 1 64 1 1.0 64.0 1.5");

        assertTrue(out.contains("[chat] Wand A: 1 64 1 | B: unset"), out);
        assertTrue(out.contains("[game] block breaking cancelled"), out);
        // Block clicks give an inclusive size: x 1..3, y 64..65 and z 1..4 give 3 x 2 x 4.
        assertTrue(out.contains("[chat] Wand A: 1 64 1 | B: 3 65 4 | Size: 3 x 2 x 4"), out);
        // An exact-hit size is a plain difference: 3.001 - 1 = 2.001, 65.999 - 64 = 1.999, 4.250 -
        // 1 = 3.250.
        assertTrue(out.contains("[chat] Wand A: 1 64 1 | B: 3.001 65.999 4.250 | Size: 2.001 x 1.999 x 3.250"), out);
        assertTrue(out.contains("[chat] Wand A: 1.001 64.001 1.500 | B: 3.001"), out);
        // A second left click within 280 ms of the first is ignored.
        assertFalse(out.contains("Wand A: 2 64 2"), out);
    }

    @Test
    void clicksWithoutTheWandGoToTheGame() throws Exception {
        String out = HostRun.play(gameDir, "attack 1 64 1", "use 3 65 4");

        assertTrue(out.contains("[game] breaks block 1 64 1"), out);
        assertTrue(out.contains("[game] uses Air"), out);
        assertFalse(out.contains("Wand A"), out);
    }

    @Test
    void theWandsBoxIsSavedByShiftRightClickInAirOrWsaveAfterTwoCorners() throws Exception {
        // The first shift right click in air has no corners yet, the unshifted one goes to the
        // held item in the game, and the shifted one after the wait saves Area 1 from the two
        // block corners.
        String out = HostRun.play(gameDir,
                "/tk wand",
                "/tk wsave",
                "shift on",
                "use air",
                "shift off",
                "attack 1 64 1",
                "use 3 65 4",
                "use air",
                "shift on",
                "wait 300",
                "use air",
                "shift off",
                "wait 300",
                "attack 5 64 5",
                "wait 300",
                "use 6 64 6",
                "/tk wsave",
                "/tk list");

        assertTrue(out.contains("[error] No wand preview to save. Select two corners first."), out);
        assertTrue(out.contains("[chat] no wand preview to save"), out);
        assertTrue(out.contains("[game] uses Toolkit Area Select"), out);
        assertTrue(out.contains("[chat] saved [Area 1] to library"), out);
        assertTrue(out.contains("[chat] Saved to library: Area 2"), out);
        // The stored dx, dy and dz are corner differences, so 1 64 1 to 3 65 4 gives 2, 1, 3 and 5
        // 64 5 to 6 64 6 gives 1, 0, 1.
        assertTrue(out.contains("[chat] 1. Area 1 [x=1,y=64,z=1,dx=2,dy=1,dz=3]"), out);
        assertTrue(out.contains("[chat] 2. Area 2 [x=5,y=64,z=5,dx=1,dy=0,dz=1]"), out);
    }

    @Test
    void shiftLeftClickInAirOpensTheEditorOfTheAreaInSight() throws Exception {
        String out = HostRun.play(gameDir,
                "/tk import 10 64 10 4 3 2",
                "/tk wand",
                "shift on",
                "player 12 66 0 180 0",
                "attack air",
                "wait 300",
                "player 12 66 0 0 0",
                "attack air",
                "screen");

        // Yaw 180 faces away from the imported box and reports a miss, while yaw 0 faces it, so
        // the count stays at one.
        assertEquals(1, HostRun.count(out, "[chat] no area in sight"), out);
        assertTrue(out.contains("[chat] editing [Area 1]"), out);
        assertTrue(out.contains("[screen] opened Mapmaker Toolkit - Area Creator / Editor"), out);
        assertTrue(out.contains("field 1 \"Area 1\""), out);
    }
}
