// Stand-in for Minecraft's RenderTickCounter (the mod does not read it).
package net.minecraft;

public interface class_9779 {
}
