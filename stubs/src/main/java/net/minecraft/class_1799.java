// Stand-in for Minecraft's ItemStack: an item and its components (count is always one).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this.item = item.method_8389();
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /** The custom name when one is set, else the item's name. */
    public class_2561 method_7964() {
        Object customName = components.get(class_9334.field_49631);
        return customName instanceof class_2561 text ? text : class_2561.method_43470(item.displayName());
    }
}
