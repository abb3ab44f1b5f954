// Stand-in for Minecraft's TextRenderer: six pixels a character; world text is printed, not drawn.
package net.minecraft;

import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public int method_1727(String text) {
        return text.length() * 6;
    }

    /** Prints the text, where the matrix puts it (relative to the camera), its colour and its layer. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        Vector3f at = matrix.transformPosition(x, y, 0.0f, new Vector3f());
        System.out.println(String.format(Locale.ROOT, "[render] label \"%s\" at %.2f %.2f %.2f color #%08X background #%08X %s",
                text, at.x, at.y, at.z, color, backgroundColor, layerType == class_6415.field_33994 ? "see-through" : "normal"));
        return (int) x + method_1727(text);
    }

    /** TextRenderer.TextLayerType: field_33993 normal, field_33994 seen through blocks. */
    public enum class_6415 {
        field_33993,
        field_33994
    }
}
