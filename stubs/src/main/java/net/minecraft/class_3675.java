// Stand-in for Minecraft's InputUtil; only its Type enum (field_1668 keyboard keys, field_1672 mouse buttons).
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668,
        field_1672
    }
}
