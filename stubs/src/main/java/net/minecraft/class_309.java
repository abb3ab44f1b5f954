// Stand-in for Minecraft's Keyboard; only the clipboard.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }

    public String clipboard() {
        return clipboard;
    }
}
