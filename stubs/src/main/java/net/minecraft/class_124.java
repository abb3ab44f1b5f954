// Stand-in for Minecraft's Formatting; only the colour the mod names (field_1054, yellow).
package net.minecraft;

public enum class_124 {
    field_1054
}
