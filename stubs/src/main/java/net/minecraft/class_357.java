// Stand-in for Minecraft's SliderWidget: a value from 0 to 1.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /** What dragging the handle does: the value moves, is applied when it changed, and the message follows. */
    public void moveTo(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }
}
