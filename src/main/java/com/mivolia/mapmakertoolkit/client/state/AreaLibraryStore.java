/*
 * Keeps the list of preview areas in a pretty-printed JSON file in the Fabric config directory,
 * converting each PreviewArea to and from a plain Gson-mapped entry. load and save each read or
 * write the whole list at once. I/O and parse failures are logged and swallowed, so callers get an
 * empty list or a silent skip rather than an exception.
 */
package com.mivolia.mapmakertoolkit.client.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mivolia.mapmakertoolkit.MapmakerToolkitMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class AreaLibraryStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Written on every save; load reads this field but does not act on it.
     */
    private static final int CURRENT_VERSION = 1;

    private final Path filePath;

    public AreaLibraryStore() {
        this.filePath = FabricLoader.getInstance().getConfigDir().resolve("mapmaker_toolkit_library.json");
    }

    /**
     * Always returns a new mutable list. A missing file, an empty or null document, a read error
     * or malformed JSON each give an empty one.
     */
    public List<PreviewArea> load() {
        if (!Files.exists(filePath)) {
            return new ArrayList<>();
        }

        try (Reader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
            // Fields absent from the JSON keep Java defaults, so a missing dx reads as 0 and a
            // missing precise as false.
            StoredLibrary data = GSON.fromJson(reader, StoredLibrary.class);
            if (data == null || data.areas == null) {
                return new ArrayList<>();
            }

            List<PreviewArea> result = new ArrayList<>(data.areas.size());
            for (StoredArea area : data.areas) {
                // An entry whose id is missing or does not parse as a UUID is dropped silently, and
                // the rest still load.
                try {
                    result.add(new PreviewArea(
                        UUID.fromString(area.id),
                        area.name,
                        area.x,
                        area.y,
                        area.z,
                        area.dx,
                        area.dy,
                        area.dz,
                        area.precise,
                        area.borderColor,
                        area.alternateBorderColor
                    ));
                } catch (IllegalArgumentException | NullPointerException ignored) {
                }
            }
            return result;
        } catch (IOException | JsonParseException exception) {
            MapmakerToolkitMod.LOGGER.warn("Failed to load toolkit area library: {}", exception.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Copies each area field by field; every area must have a non-null id, since its toString is
     * called.
     */
    public void save(List<PreviewArea> areas) {
        StoredLibrary data = new StoredLibrary();
        data.version = CURRENT_VERSION;
        data.areas = new ArrayList<>(areas.size());

        for (PreviewArea area : areas) {
            StoredArea entry = new StoredArea();
            entry.id = area.id().toString();
            entry.name = area.name();
            entry.x = area.x();
            entry.y = area.y();
            entry.z = area.z();
            entry.dx = area.dx();
            entry.dy = area.dy();
            entry.dz = area.dz();
            entry.precise = area.precise();
            entry.borderColor = area.borderColor();
            entry.alternateBorderColor = area.alternateBorderColor();
            data.areas.add(entry);
        }

        try {
            // Creates the config directory if needed before the file is opened for writing.
            Files.createDirectories(filePath.getParent());
            // With the default open options, any existing file contents are replaced by the whole
            // new list.
            try (Writer writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException exception) {
            MapmakerToolkitMod.LOGGER.warn("Failed to save toolkit area library: {}", exception.getMessage());
        }
    }

    /**
     * Gson maps these field names directly to JSON keys, so renaming a field changes the file
     * format, and older files lose that value on load.
     */
    @Environment(EnvType.CLIENT)
    private static final class StoredLibrary {
        int version;
        List<StoredArea> areas;
    }

    @Environment(EnvType.CLIENT)
    private static final class StoredArea {
        String id;
        String name;
        double x;
        double y;
        double z;
        double dx;
        double dy;
        double dz;
        boolean precise;
        int borderColor;
        int alternateBorderColor;
    }
}
