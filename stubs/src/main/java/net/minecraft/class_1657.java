// Stand-in for Minecraft's PlayerEntity: an inventory; messages and dropped stacks are printed.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1937 world;

    protected class_1657(class_1937 world, class_243 pos) {
        super(pos, 1.62);
        this.world = world;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.selectedStack();
    }

    /** Throws the stack in front of the player. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 entity = new class_1542(method_5836(1.0f), stack);
        world.addEntity(entity);
        System.out.println("[drop] " + stack.method_7964().getString());
        return entity;
    }

    /** true shows the message above the hotbar, false in chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
