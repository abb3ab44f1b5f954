// Stand-in for Minecraft's TextFieldWidget: text cut to its maximum length, and a placeholder.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_1852(String text) {
        // Only truncates, unlike Minecraft's TextFieldWidget, which also tests the text against
        // its predicate and calls its change listener.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Prints its text, or the placeholder while empty. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
        context.method_25303(class_310.method_1551().field_1772, shown, x + 4, y + 6, 0xFFE0E0E0);
    }
}
