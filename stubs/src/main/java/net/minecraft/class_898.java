// Stand-in for Minecraft's EntityRenderDispatcher; only the camera's rotation, kept at none.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    public Quaternionf method_24197() {
        return new Quaternionf();
    }
}
