// Stand-in for Minecraft's DrawContext: draws nothing, prints one line per text drawn.
package net.minecraft;

import java.util.Locale;

public class class_332 {
    private final int scaledWidth;

    public class_332(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public int method_51421() {
        return scaledWidth;
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        System.out.println(String.format(Locale.ROOT, "[draw] \"%s\" at %d,%d color #%08X", text, x, y, color));
        return x + textRenderer.method_1727(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25303(textRenderer, text.getString(), centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }
}
