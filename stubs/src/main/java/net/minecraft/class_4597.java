// Stand-in for Minecraft's VertexConsumerProvider.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** VertexConsumerProvider.Immediate: hands out buffers, then draws them all at once. */
    class class_4598 implements class_4597 {
        private static final class_4588 BUFFER = new class_4588() {
        };

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return BUFFER;
        }

        public void method_22993() {
        }
    }
}
