package com.mivolia.mapmakertoolkit.area;

/**
 * Represents an area selection as a start position plus an offset (delta).
 */
public record AreaSelection(int x, int y, int z, int dx, int dy, int dz) {
    /**
     * All-zero start and delta; AreaCalculator turns it into a box with both corners at 0,0,0.
     */
    public static AreaSelection origin() {
        return new AreaSelection(0, 0, 0, 0, 0, 0);
    }
}
