package com.mivolia.mapmakertoolkit.area;

/**
 * Calculates an axis-aligned bounding box for a start point and a delta.
 * Negative deltas are handled by swapping min/max values.
 */
public final class AreaCalculator {
    private AreaCalculator() {
    }

    /**
     * The start point and start plus delta are both corners; min/max orders them on each axis.
     * Example: x=10, dx=-4 gives minX=6, maxX=10. A zero delta gives min equal to max.
     */
    public static AreaBounds calculateBounds(AreaSelection selection) {
        int endX = selection.x() + selection.dx();
        int endY = selection.y() + selection.dy();
        int endZ = selection.z() + selection.dz();

        int minX = Math.min(selection.x(), endX);
        int minY = Math.min(selection.y(), endY);
        int minZ = Math.min(selection.z(), endZ);
        int maxX = Math.max(selection.x(), endX);
        int maxY = Math.max(selection.y(), endY);
        int maxZ = Math.max(selection.z(), endZ);

        return new AreaBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
