// Stand-in for Minecraft's ClientPlayerEntity; prints where it is moved.
package net.minecraft;

import java.util.Locale;

public class class_746 extends class_1657 {
    public class_746(class_638 world, class_243 pos) {
        super(world, pos);
    }

    @Override
    public void method_33574(class_243 pos) {
        super.method_33574(pos);
        System.out.println(String.format(Locale.ROOT, "[player] at %.3f %.3f %.3f", pos.field_1352, pos.field_1351, pos.field_1350));
    }
}
