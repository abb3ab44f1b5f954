// Stand-in for Minecraft's Box: an axis-aligned box, min and max ordered on construction.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_243 method_1005() {
        return new class_243((field_1323 + field_1320) / 2.0, (field_1322 + field_1325) / 2.0, (field_1321 + field_1324) / 2.0);
    }

    /** Whether the point lies inside the box (max sides open). */
    public boolean method_1006(class_243 point) {
        return point.field_1352 >= field_1323 && point.field_1352 < field_1320
                && point.field_1351 >= field_1322 && point.field_1351 < field_1325
                && point.field_1350 >= field_1321 && point.field_1350 < field_1324;
    }

    /**
     * Where the segment from min to max first enters the box; empty when it misses, or when it starts
     * inside the box and so enters through no face.
     */
    public Optional<class_243> method_992(class_243 min, class_243 max) {
        double[] start = {min.field_1352, min.field_1351, min.field_1350};
        double[] delta = {max.field_1352 - min.field_1352, max.field_1351 - min.field_1351, max.field_1350 - min.field_1350};
        double[] low = {field_1323, field_1322, field_1321};
        double[] high = {field_1320, field_1325, field_1324};
        double enter = Double.NEGATIVE_INFINITY;
        double exit = Double.POSITIVE_INFINITY;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-7) {
                if (start[axis] < low[axis] || start[axis] > high[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (low[axis] - start[axis]) / delta[axis];
            double t2 = (high[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit || enter < 0.0 || enter > 1.0) {
            return Optional.empty();
        }
        return Optional.of(min.method_1019(new class_243(delta[0], delta[1], delta[2]).method_1021(enter)));
    }
}
