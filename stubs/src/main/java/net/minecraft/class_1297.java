// Stand-in for Minecraft's Entity: a position, eye height and facing.
package net.minecraft;

public abstract class class_1297 {
    private class_243 pos;
    private final double eyeHeight;
    private float yaw;
    private float pitch;

    protected class_1297(class_243 pos, double eyeHeight) {
        this.pos = pos;
        this.eyeHeight = eyeHeight;
    }

    public class_243 method_19538() {
        return pos;
    }

    public void method_33574(class_243 pos) {
        this.pos = pos;
    }

    /** Turns the entity: yaw 0 faces +Z, 90 faces -X; pitch 90 faces down. */
    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_5836(float tickDelta) {
        return pos.method_1031(0.0, eyeHeight, 0.0);
    }

    /** The unit vector the entity faces. */
    public class_243 method_5828(float tickDelta) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }
}
