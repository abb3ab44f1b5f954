// Stand-in for Minecraft's Items; only air (field_8162) and the blaze rod (field_8894).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("Air");
    public static final class_1792 field_8894 = new class_1792("Blaze Rod");

    private class_1802() {
    }
}
