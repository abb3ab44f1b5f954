/*
 * Unit tests that call the area rules directly, with no game process: the input parser, bounds
 * from a selection, render boxes, sizes and the export and coordinate text. The helper keeps y at
 * 64 and z and the other deltas at 0, so each case turns only on x, dx and the precise flag.
 */
package com.mivolia.mapmakertoolkit.area;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.mapmakertoolkit.client.command.AreaInputParser;
import com.mivolia.mapmakertoolkit.client.command.AreaInputParser.ParsedInput;
import com.mivolia.mapmakertoolkit.client.state.PreviewArea;

import java.util.UUID;

import net.minecraft.class_238;

import org.junit.jupiter.api.Test;

/**
 * The rules under the jobs: input parsing, bounds, render boxes and the export format.
 */
class AreaRulesTest {
    /**
     * The colours are the first border colour and the alternate colour that PreviewStateManager
     * hands out; they play no part in these checks.
     */
    private static PreviewArea area(double x, double dx, boolean precise) {
        return new PreviewArea(UUID.randomUUID(), "A", x, 64, 0, dx, 0, 0, precise, 0x3366CC, 0xFFFFFF);
    }

    @Test
    void parserTriesSelectorThenKeyValueThenNumbers() {
        // A selector group missing y is skipped for the next group that holds x, y and z.
        assertEquals(new ParsedInput(4, 5, 6, 0, 0, 0, false),
                AreaInputParser.parse("@e[x=1,y=a,z=3] @e[x=4,y=5,z=6]").orElseThrow());
        // The trailing dot in "5." still reads as 5, and this result is not precise.
        assertEquals(new ParsedInput(5, 1, 2, 0, 0, 0, false), AreaInputParser.parse("x=5. y=1 z=2").orElseThrow());
        // Letters around the digits are skipped and the five numbers fill x through dy, leaving dz
        // at 0; this input comes back precise.
        assertEquals(new ParsedInput(1, 2, 3, 4, 5, 0, true), AreaInputParser.parse("a1 b2 c3 d4 e5.0").orElseThrow());
        // Key-value needs x, y and z; without z the numbers are read in order.
        assertEquals(new ParsedInput(1, 2, 3, 0, 0, 0, false), AreaInputParser.parse("x=1 y=2 3").orElseThrow());
    }

    @Test
    void parserRejectsTooFewOrTooManyNumbersAndBlankInput() {
        // The plain-number form needs three to six numbers, so two or seven are rejected, as are
        // blank text and null.
        assertTrue(AreaInputParser.parse("1 2").isEmpty());
        assertTrue(AreaInputParser.parse("1 2 3 4 5 6 7").isEmpty());
        assertTrue(AreaInputParser.parse("   ").isEmpty());
        assertTrue(AreaInputParser.parse(null).isEmpty());
        // In a triple a minus sign also starts a new number, so "1-2-3" reads as 1, -2, -3;
        // exactly three numbers are accepted.
        assertArrayEquals(new double[]{1, -2, -3}, AreaInputParser.parseTriple("1-2-3").orElseThrow());
        assertTrue(AreaInputParser.parseTriple("1 2 3 4").isEmpty());
        assertTrue(AreaInputParser.parseTriple("1 2").isEmpty());
    }

    @Test
    void boundsOrderEachAxisForNegativeDeltas() {
        // Each axis is ordered on its own: x 10 with delta -4 gives 6..10, y 8 with -3 gives 5..8,
        // and z stays 0..0.
        assertEquals(new AreaBounds(6, 5, 0, 10, 8, 0), AreaCalculator.calculateBounds(new AreaSelection(10, 8, 0, -4, -3, 0)));
        assertEquals(new AreaBounds(0, 0, 0, 0, 0, 0), AreaCalculator.calculateBounds(AreaSelection.origin()));
    }

    @Test
    void renderBoxIncludesBothEndBlocksOrStaysExactAndNonEmpty() {
        // A block area covers both end blocks: x 10 with dx -2 covers blocks 8, 9 and 10, so the
        // box runs 8 to 11, and y 64 with dy 0 runs 64 to 65.
        class_238 blocks = area(10, -2, false).toRenderBox();
        assertArrayEquals(new double[]{8, 11, 64, 65}, new double[]{blocks.field_1323, blocks.field_1320, blocks.field_1322, blocks.field_1325});
        // A precise zero-size area keeps its exact edge and is widened only by a hair, 10.5 to
        // 10.501, so the box is never empty.
        class_238 exact = area(10.5, 0, true).toRenderBox();
        assertEquals(10.501, exact.field_1320, 1e-9);
        // The size is counted in blocks: dx 2 from x 10 covers blocks 10 to 12, three in all.
        assertEquals(3.0, area(10, 2, false).maxDimension());
    }

    @Test
    void exportCompensatesPreciseAreasAndFormatsNumbers() {
        assertEquals("[x=10,y=64,z=0,dx=3,dy=0,dz=0]", area(10, 3, false).exportFormat());
        // A precise area exports whole deltas one step nearer zero: dx 3 exports as 2, dx -3 as -2
        // with x moved from 10 to 9, while a fractional 0.5 is left as it is.
        assertEquals("[x=10.000,y=64.000,z=0.000,dx=2.000,dy=0.000,dz=0.000]", area(10, 3, true).exportFormat());
        assertEquals("[x=9.000,y=64.000,z=0.000,dx=-2.000,dy=0.000,dz=0.000]", area(10, -3, true).exportFormat());
        assertEquals("[x=10.000,y=64.000,z=0.000,dx=0.500,dy=0.000,dz=0.000]", area(10, 0.5, true).exportFormat());
        // Without the precise flag a whole value prints bare and any other value with three
        // decimals, so 10.25 shows as 10.250 beside 64 and 0.
        assertEquals("10.250 64 0", area(10.25, 0, false).originText());
        assertFalse(area(10, 0, false).offsetText().contains("."));
    }
}
