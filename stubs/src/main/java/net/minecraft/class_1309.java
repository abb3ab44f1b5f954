// Stand-in for Minecraft's LivingEntity: what it holds.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_243 pos, double eyeHeight) {
        super(pos, eyeHeight);
    }

    /**
     * Abstract here, unlike Minecraft's LivingEntity.
     */
    public abstract class_1799 method_5998(class_1268 hand);

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }
}
