// Stand-in for Minecraft's Vec3d: an immutable point or direction.
package net.minecraft;

import java.util.Locale;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /** The block position's corner as a point. */
    public static class_243 method_24954(class_2382 vec) {
        return new class_243(vec.method_10263(), vec.method_10264(), vec.method_10260());
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1019(class_243 vec) {
        return method_1031(vec.field_1352, vec.field_1351, vec.field_1350);
    }

    public class_243 method_1020(class_243 vec) {
        return method_1031(-vec.field_1352, -vec.field_1351, -vec.field_1350);
    }

    public class_243 method_1021(double value) {
        return new class_243(field_1352 * value, field_1351 * value, field_1350 * value);
    }

    public double method_1025(class_243 vec) {
        double dx = vec.field_1352 - field_1352;
        double dy = vec.field_1351 - field_1351;
        double dz = vec.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_1022(class_243 vec) {
        return Math.sqrt(method_1025(vec));
    }

    @Override
    public String toString() {
        // Rounds each coordinate to three decimals, unlike Minecraft's Vec3d, which prints the
        // full double values.
        return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", field_1352, field_1351, field_1350);
    }
}
