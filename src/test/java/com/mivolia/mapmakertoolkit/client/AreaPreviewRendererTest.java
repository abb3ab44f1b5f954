/*
 * Tests of what a render pass draws: each "frame" line makes the host print every fill, outline
 * and label with its box or position and its colour. Colours appear as fractions, so border colour
 * 0x3366CC shows as 0.20 0.40 0.80, and the default fill opacity 0.25 shows as the fill alpha.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AreaPreviewRendererTest {
    @TempDir
    Path gameDir;

    @Test
    void aFrameDrawsEachNearAreaWithItsMarkersAndLabel() throws Exception {
        // The second area is about 1400 blocks from the player, far past the render distance of
        // 160 plus its size, so it must not be drawn at all.
        String out = HostRun.play(gameDir,
                "/tk import 10 64 10 4 3 2",
                "/tk import 1000 64 1000",
                "player 12 66 0 0 0",
                "frame");

        // Deltas 4, 3, 2 from 10 64 10 cover five, four and three blocks, so the box runs to 15 68
        // 13.
        assertTrue(out.contains("[render] fill 10.000 64.000 10.000 -> 15.000 68.000 13.000 rgba 0.20 0.40 0.80 0.25"), out);
        assertTrue(out.contains("[render] outline 10.000 64.000 10.000 -> 15.000 68.000 13.000 rgba 0.20 0.40 0.80 1.00"), out);
        // A small cube 0.28 wide centred on the far corner 15 68 13; ten outlines are drawn in
        // all, this one among them.
        assertTrue(out.contains("[render] outline 14.860 67.860 12.860 -> 15.140 68.140 13.140 rgba 0.20 0.40 0.80 1.00"), out);
        assertEquals(10, HostRun.count(out, "[render] outline"), out);
        // A one-block fill on the first corner block, in its own colour rather than the border
        // colour.
        assertTrue(out.contains("[render] fill 10.000 64.000 10.000 -> 11.000 65.000 11.000 rgba 0.94 0.79 0.10 0.25"), out);
        // The label is drawn twice, once see-through with a translucent background and once normal
        // with none.
        assertTrue(out.contains("[render] label \"Area 1\" at 0.05 0.22 11.50 color #FF3366CC background #55000000 see-through"), out);
        assertTrue(out.contains("[render] label \"Area 1\" at 0.05 0.22 11.50 color #FF3366CC background #00000000 normal"), out);
        assertFalse(out.contains("Area 2"), out);
    }

    @Test
    void aHiddenPreviewDrawsNothingAndAnEntityInsideBlinksTheAlternateColour() throws Exception {
        // The first J hides the preview so that frame draws nothing, the second shows it again; an
        // entity then stands inside the area and two frames are taken at different times.
        String out = HostRun.play(gameDir,
                "/tk import 10 64 10 4 3 2",
                "key J",
                "frame",
                "key J",
                "entity 12 65 11",
                "time 8",
                "frame",
                "time 16",
                "frame");

        // One frame draws the label in the alternate colour white and the other in the border
        // colour; each count is 2 because each frame draws the label twice.
        assertEquals(2, HostRun.count(out, "[render] label \"Area 1\" at 11.55 0.60 11.00 color #FFFFFFFF"), out);
        assertEquals(2, HostRun.count(out, "[render] label \"Area 1\" at 11.55 0.60 11.00 color #FF3366CC"), out);
        assertEquals(1, HostRun.count(out, "[render] outline 10.000 64.000 10.000 -> 15.000 68.000 13.000 rgba 1.00 1.00 1.00 1.00"), out);
        // Two fills of the box means the frame taken while hidden drew none.
        assertEquals(2, HostRun.count(out, "[render] fill 10.000 64.000 10.000 -> 15.000"), out);
    }

    @Test
    void theHudShowsTheBoundsOfTheAreaInSight() throws Exception {
        // The x of 1.5 makes this a precise area, and dz -2 from z 8 gives the z range 6 to 8.
        String out = HostRun.play(gameDir,
                "/tk import x=1.5 y=60 z=8 dx=2 dy=1 dz=-2",
                "player 2 60.5 0 0 0",
                "frame",
                "player 2 60.5 0 180 0",
                "frame");

        // The status line is printed in both frames, whether or not an area is in sight.
        assertEquals(2, HostRun.count(out, "[draw] \"Toolkit [J]: ON\" at 329,8"), out);
        assertTrue(out.contains("[draw] \"Min: 1.500 60.000 6.000\""), out);
        assertTrue(out.contains("[draw] \"Max: 3.500 61.000 8.000\""), out);
        assertTrue(out.contains("[draw] \"Size: 2.000 x 1.000 x 2.000\""), out);
        // The second frame, with the fourth player value changed from 0 to 180, looks away from
        // the area, so the bounds are printed only once.
        assertEquals(1, HostRun.count(out, "Min:"), out);
    }
}
