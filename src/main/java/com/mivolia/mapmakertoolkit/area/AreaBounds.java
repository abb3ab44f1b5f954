package com.mivolia.mapmakertoolkit.area;

/**
 * The inclusive block bounds of an area, each min no greater than its max.
 */
public record AreaBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
}
