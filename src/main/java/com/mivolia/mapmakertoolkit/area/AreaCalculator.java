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
        int maxTargetX = selection.x() + selection.dx();
        int maxTargetY = selection.y() + selection.dy();
        int maxTargetZ = selection.z() + selection.dz();

        int minX = Math.min(selection.x(), maxTargetX);
        int minY = Math.min(selection.y(), maxTargetY);
        int minZ = Math.min(selection.z(), maxTargetZ);
        int maxX = Math.max(selection.x(), maxTargetX);
        int maxY = Math.max(selection.y(), maxTargetY);
        int maxZ = Math.max(selection.z(), maxTargetZ);

        return new AreaBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
