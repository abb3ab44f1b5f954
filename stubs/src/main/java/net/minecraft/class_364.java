// Stand-in for Minecraft's Element: something on a screen that takes focus and keys.
package net.minecraft;

public interface class_364 {
    boolean method_25370();

    void method_25365(boolean focused);

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
