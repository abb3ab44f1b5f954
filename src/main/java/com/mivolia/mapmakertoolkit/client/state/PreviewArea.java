/*
 * Holds one named, mutable preview area as an origin plus a signed offset per axis, a precise flag
 * and two border colours. It turns these into the box the renderers draw, the origin marker box,
 * and text for the HUD and for export. The precise flag switches between two readings of the same
 * numbers. When it is off, origin and offset are block positions and the box covers whole blocks,
 * including both ends. When it is on, they are exact coordinates. The same flag also drives number
 * formatting and the export adjustment.
 */
package com.mivolia.mapmakertoolkit.client.state;

import java.util.Locale;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public final class PreviewArea {
    /**
     * Only the id is fixed; updateFrom, updateColors and rename change the rest in place, so every
     * holder of this object sees the change.
     */
    private final UUID id;
    private String name;
    private double x;
    private double y;
    private double z;
    private double dx;
    private double dy;
    private double dz;
    private boolean precise;
    private int borderColor;
    private int alternateBorderColor;

    public PreviewArea(
        UUID id,
        String name,
        double x,
        double y,
        double z,
        double dx,
        double dy,
        double dz,
        boolean precise,
        int borderColor,
        int alternateBorderColor
    ) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.precise = precise;
        this.borderColor = borderColor;
        this.alternateBorderColor = alternateBorderColor;
    }

    public UUID id() {
        return id;
    }

    public String name() {
        return name;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public double dx() {
        return dx;
    }

    public double dy() {
        return dy;
    }

    public double dz() {
        return dz;
    }

    public boolean precise() {
        return precise;
    }

    public int borderColor() {
        return borderColor;
    }

    public int alternateBorderColor() {
        return alternateBorderColor;
    }

    public void updateFrom(String name, double x, double y, double z, double dx, double dy, double dz, boolean precise) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.precise = precise;
    }

    public void updateColors(int borderColor, int alternateBorderColor) {
        this.borderColor = borderColor;
        this.alternateBorderColor = alternateBorderColor;
    }

    public void rename(String name) {
        this.name = name;
    }

    public class_238 toRenderBox() {
        double x2 = x + dx;
        double y2 = y + dy;
        double z2 = z + dz;

        if (precise) {
            double minX = Math.min(x, x2);
            double minY = Math.min(y, y2);
            double minZ = Math.min(z, z2);
            double maxX = Math.max(x, x2);
            double maxY = Math.max(y, y2);
            double maxZ = Math.max(z, z2);

            // Keeps each side at least 0.001 so that a zero offset still gives a drawable box: x =
            // 1.5 with dx = 0 spans 1.5 to 1.501.
            if (maxX - minX < 0.001) maxX = minX + 0.001;
            if (maxY - minY < 0.001) maxY = minY + 0.001;
            if (maxZ - minZ < 0.001) maxZ = minZ + 0.001;
            return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
        }

        // Non-precise: both ends are block positions, so 1 is added to the max to cover the far
        // block; x = 2 with dx = -3 gives x2 = -1 and a box from -1 to 3, four blocks wide.
        double minX = Math.min(x, x2);
        double minY = Math.min(y, y2);
        double minZ = Math.min(z, z2);
        double maxX = Math.max(x, x2) + 1.0;
        double maxY = Math.max(y, y2) + 1.0;
        double maxZ = Math.max(z, z2) + 1.0;
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public class_238 originMarkerBox() {
        // Precise origins get a 0.32-wide cube centred on the exact point; block origins get the
        // whole block, using floor, so x = -0.5 maps to -1 to 0.
        if (precise) {
            double radius = 0.16;
            return new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        }

        double ox = Math.floor(x);
        double oy = Math.floor(y);
        double oz = Math.floor(z);
        return new class_238(ox, oy, oz, ox + 1.0, oy + 1.0, oz + 1.0);
    }

    public class_243 center() {
        return toRenderBox().method_1005();
    }

    /**
     * Longest side of the drawn box, so block areas include the added block: dx = dy = dz = 0
     * still gives 1.
     */
    public double maxDimension() {
        class_238 box = toRenderBox();
        double lenX = box.field_1320 - box.field_1323;
        double lenY = box.field_1325 - box.field_1322;
        double lenZ = box.field_1324 - box.field_1321;
        return Math.max(lenX, Math.max(lenY, lenZ));
    }

    public String exportFormat() {
        // Precise areas are adjusted per axis before export; block areas export their raw stored
        // values.
        ExportValues exportValues = precise ? toSelectorCompensatedValues() : new ExportValues(x, y, z, dx, dy, dz);

        return String.format(
            Locale.ROOT,
            "[x=%s,y=%s,z=%s,dx=%s,dy=%s,dz=%s]",
            formatValue(exportValues.x()),
            formatValue(exportValues.y()),
            formatValue(exportValues.z()),
            formatValue(exportValues.dx()),
            formatValue(exportValues.dy()),
            formatValue(exportValues.dz())
        );
    }

    /**
     * Origin and offset text use the raw stored values, without the export adjustment.
     */
    public String originText() {
        return String.format(Locale.ROOT, "%s %s %s", formatValue(x), formatValue(y), formatValue(z));
    }

    public String offsetText() {
        return String.format(Locale.ROOT, "%s %s %s", formatValue(dx), formatValue(dy), formatValue(dz));
    }

    /**
     * Same rule as the HUD: whole numbers of a block area print as integers, and anything else
     * prints with three decimals.
     */
    private String formatValue(double value) {
        if (!precise && Math.rint(value) == value) {
            return Integer.toString((int) value);
        }
        return String.format(Locale.ROOT, "%.3f", value);
    }

    private ExportValues toSelectorCompensatedValues() {
        AxisExport xAxis = compensateAxisForSelector(x, dx);
        AxisExport yAxis = compensateAxisForSelector(y, dy);
        AxisExport zAxis = compensateAxisForSelector(z, dz);

        return new ExportValues(
            xAxis.origin(),
            yAxis.origin(),
            zAxis.origin(),
            xAxis.delta(),
            yAxis.delta(),
            zAxis.delta()
        );
    }

    /**
     * Pulls a delta of magnitude 1 or more one unit toward zero, and lowers the origin by 1 for
     * negative deltas: (0, 3) gives (0, 2); (5, -3) gives (4, -2); (0, 0.5) is left as it is.
     */
    private AxisExport compensateAxisForSelector(double origin, double delta) {
        if (delta >= 1.0) {
            return new AxisExport(origin, delta - 1.0);
        }
        if (delta <= -1.0) {
            return new AxisExport(origin - 1.0, delta + 1.0);
        }
        return new AxisExport(origin, delta);
    }

    @Environment(EnvType.CLIENT)
    private record ExportValues(double x, double y, double z, double dx, double dy, double dz) {
    }

    @Environment(EnvType.CLIENT)
    private record AxisExport(double origin, double delta) {
    }
}
