// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_243 pos, class_1799 stack) {
        super(pos, 0.0);
        this.stack = stack;
    }
}
