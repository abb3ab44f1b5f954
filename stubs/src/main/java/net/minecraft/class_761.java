// Stand-in for Minecraft's WorldRenderer: draws nothing, prints one line per box instead.
package net.minecraft;

import java.util.Locale;

public class class_761 {
    /** Prints the box's outline, in world coordinates, and its colour. */
    public static void method_22982(class_4587 matrices, class_4588 vertexConsumer, class_238 box, float red, float green, float blue, float alpha) {
        print("outline", matrices, box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324, red, green, blue, alpha);
    }

    /** Prints the filled box, in world coordinates, and its colour. */
    public static void method_3258(class_4587 matrices, class_4588 vertexConsumer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        print("fill", matrices, minX, minY, minZ, maxX, maxY, maxZ, red, green, blue, alpha);
    }

    private static void print(String kind, class_4587 matrices, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        System.out.println(String.format(Locale.ROOT, "[render] %s %.3f %.3f %.3f -> %.3f %.3f %.3f rgba %.2f %.2f %.2f %.2f",
                kind, minX, minY, minZ, maxX, maxY, maxZ, red, green, blue, alpha));
    }
}
