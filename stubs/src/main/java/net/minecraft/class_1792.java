// Stand-in for Minecraft's Item: only a display name.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** The item's own display name. */
    public String displayName() {
        return name;
    }
}
