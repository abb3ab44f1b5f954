// Stand-in for Minecraft's World: its time and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 implements class_1924 {
    public final boolean field_9236;
    private final List<class_1297> entities = new ArrayList<>();
    private long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8510() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** The entities other than except whose position lies in the box. */
    @Override
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> result = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && box.method_1006(entity.method_19538())) {
                result.add(entity);
            }
        }
        return result;
    }
}
