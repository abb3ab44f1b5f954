// Stand-in for Minecraft's ClickableWidget: bounds, a message, active and focused flags.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    public boolean field_22763 = true;
    protected final int x;
    protected final int y;
    protected final int width;
    private class_2561 message;
    private boolean focused;

    /**
     * The height is dropped here, unlike Minecraft's ClickableWidget, which keeps it as the
     * widget's height.
     */
    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 message() {
        return message;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /** Prints its message centred on the widget, grey while inactive. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + 6, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
