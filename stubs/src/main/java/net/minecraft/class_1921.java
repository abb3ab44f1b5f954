// Stand-in for Minecraft's RenderLayer; only the two layers the mod draws with.
package net.minecraft;

public class class_1921 {
    private static final class_1921 LINES = new class_1921();
    private static final class_1921 DEBUG_FILLED_BOX = new class_1921();

    private class_1921() {
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    public static class_1921 method_49047() {
        return DEBUG_FILLED_BOX;
    }
}
