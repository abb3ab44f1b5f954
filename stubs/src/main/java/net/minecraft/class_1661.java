// Stand-in for Minecraft's PlayerInventory: 36 slots; slot 0 is the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    /** Puts the stack into the first empty slot; false when every slot is taken. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < main.length; i++) {
            if (main[i].method_7960()) {
                main[i] = stack;
                return true;
            }
        }
        return false;
    }

    public class_1799 selectedStack() {
        return main[0];
    }
}
