// Stand-in for Fabric API's KeyBindingHelper: keeps the mods' key bindings so the game's keyboard reaches them.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    /** The bindings registered so far, for the host's keyboard. */
    public static List<class_304> registered() {
        return REGISTERED;
    }
}
