// Stand-in for Fabric Loader's FabricLoader: where the game and its config live.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    Path getGameDir();

    /** The game directory's config/ folder. */
    default Path getConfigDir() {
        return getGameDir().resolve("config");
    }
}
