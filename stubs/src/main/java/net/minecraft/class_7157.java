// Stand-in for Minecraft's CommandRegistryAccess (the mod does not read it).
package net.minecraft;

public interface class_7157 {
}
