// Stand-in for Minecraft's MinecraftClient: the player, the open screen, the crosshair and the client's helpers.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();
    private final int scaledWidth;
    private final int scaledHeight;

    /** The window's size in scaled pixels. */
    public class_310(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public int scaledWidth() {
        return scaledWidth;
    }

    /** Opens the screen, sized to the window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        screen.init(this, scaledWidth, scaledHeight);
        System.out.println("[screen] opened " + screen.title().getString());
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
