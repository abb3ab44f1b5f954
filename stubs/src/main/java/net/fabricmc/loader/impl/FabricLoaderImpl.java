// Stand-in for Fabric Loader itself: reads each fabric.mod.json on the classpath and calls its entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of("run");

    private FabricLoaderImpl() {
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    /**
     * Reads every fabric.mod.json, then creates and calls all "main" entrypoints before all "client"
     * ones, as the loader does on a client. Returns "modid: class" for each entrypoint called.
     */
    public List<String> loadMods() throws IOException, ReflectiveOperationException {
        List<JsonObject> mods = new ArrayList<>();
        // Only fabric.mod.json files on the classpath are read; the real loader also scans the
        // mods folder and resolves dependencies first.
        for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        List<String> called = new ArrayList<>();
        for (String kind : new String[]{"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                JsonArray classes = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
                for (JsonElement name : classes == null ? new JsonArray() : classes) {
                    // Only plain class names with a no-argument constructor work; Fabric also
                    // accepts Class::member entries and object entries naming a language adapter.
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                    called.add(mod.get("id").getAsString() + " " + kind + ": " + name.getAsString());
                }
            }
        }
        return called;
    }
}
