// Stand-in for Minecraft's VertexConsumer: the renderer is not rebuilt, so it takes nothing.
package net.minecraft;

public interface class_4588 {
}
