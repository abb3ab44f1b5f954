// Stand-in for Minecraft's MutableText: a literal string with a style and formatting.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String string;
    private class_2583 style = class_2583.field_24360;
    private class_124 formatting;

    class_5250(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Only stored, never read; the game merges formatting into the style.
        this.formatting = formatting;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        this.style = styleUpdater.apply(style);
        return this;
    }
}
