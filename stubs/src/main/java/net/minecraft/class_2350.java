// Stand-in for Minecraft's Direction; only up (field_11036), the face the host clicks.
package net.minecraft;

public enum class_2350 {
    field_11036
}
