// Stand-in for Minecraft's Screen: a title, the widgets added in init, focus, Escape to close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    private static final int KEY_ESCAPE = 256;
    private static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 title() {
        return field_22785;
    }

    /** Whether Shift is held. */
    public static boolean method_25442() {
        return shiftDown;
    }

    /** What the keyboard reports when Shift goes down or up. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    /** Sizes the screen and builds its widgets anew, as opening it does. */
    void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    protected <T extends class_364 & class_4068> T method_37063(T drawableElement) {
        children.add(drawableElement);
        return drawableElement;
    }

    protected void method_48265(class_364 element) {
        focus(element);
    }

    /** Moves the focus to the element, as clicking it does. */
    public void focus(class_364 element) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = element;
        element.method_25365(true);
    }

    public List<class_364> widgets() {
        return children;
    }

    @Override
    public boolean method_25370() {
        return true;
    }

    @Override
    public void method_25365(boolean focused) {
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** Draws every widget. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            ((class_4068) child).method_25394(context, mouseX, mouseY, delta);
        }
    }
}
