// Stand-in for Minecraft's ClientPlayerInteractionManager; block breaking is only reported.
package net.minecraft;

public class class_636 {
    public void method_2925() {
        System.out.println("[game] block breaking cancelled");
    }
}
