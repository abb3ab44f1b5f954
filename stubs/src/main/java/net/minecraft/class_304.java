// Stand-in for Minecraft's KeyBinding: counts presses so each one is answered once.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    /** True once for each press not yet answered. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    /** What the keyboard does when the bound key goes down. */
    public void press() {
        pressed = true;
        timesPressed++;
    }

    public String translationKey() {
        return translationKey;
    }

    public int defaultCode() {
        return code;
    }
}
