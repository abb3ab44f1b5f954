/*
 * End-to-end tests of the saved library: HostRun starts the host game in a temporary game
 * directory, feeds it lines and returns all it printed. Each play call is a fresh start, so what a
 * later call lists can only have come from the library file in that directory's config folder.
 */
package com.mivolia.mapmakertoolkit.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AreaLibraryStoreTest {
    @TempDir
    Path gameDir;

    @Test
    void areasAreSavedAndComeBackAtTheNextStart() throws Exception {
        // The fourth area is the wand box, the first corner plus second minus first: (3-1, 65-64,
        // 4-1) gives dx 2, dy 1, dz 3 from 1 64 1.
        HostRun.play(gameDir,
                "/tk import 1 2 3 4 5 6",
                "/tk import 1.5 2 3",
                "/tk import 7 8 9",
                "/tk wand",
                "attack 1 64 1",
                "use 3 65 4",
                "shift on",
                "use air",
                "key K",
                "click Area Creator / Editor",
                "type 1 Gate",
                "click Save",
                "click Delete Selected");
        // A second start on the same directory, so the list shows only what the first run saved.
        String out = HostRun.play(gameDir, "/tk list");

        assertTrue(Files.exists(gameDir.resolve("config/mapmaker_toolkit_library.json")));
        // The editor's "Gate" was made, then deleted.
        assertTrue(out.contains("[chat] Toolkit library areas: 4\n"
                + "[chat] 1. Area 1 [x=1,y=2,z=3,dx=4,dy=5,dz=6]\n"
                + "[chat] 2. Area 2 [x=1.500,y=2.000,z=3.000,dx=0.000,dy=0.000,dz=0.000]\n"
                + "[chat] 3. Area 3 [x=7,y=8,z=9,dx=0,dy=0,dz=0]\n"
                + "[chat] 4. Area 4 [x=1,y=64,z=1,dx=2,dy=1,dz=3]\n"), out);
    }

    @Test
    void anEntryWithABadIdIsDroppedAndTheRestLoad() throws Exception {
        // One entry has an id that is not a UUID; the other has a valid id, deltas and both
        // colours, and only that one is expected to load.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/mapmaker_toolkit_library.json"), """
                {"version": 1, "areas": [
                  {"id": "not-a-uuid", "name": "Broken", "x": 0, "y": 0, "z": 0},
                  {"id": "6f1c1f52-0a43-4c39-9d4c-3f2b8f0c9a10", "name": "Kept", "x": 5, "y": 6, "z": 7,
                   "dx": 1, "dy": 1, "dz": 1, "borderColor": 3368652, "alternateBorderColor": 16777215}
                ]}
                """);

        String out = HostRun.play(gameDir, "/tk list");

        assertTrue(out.contains("[chat] Toolkit library areas: 1\n[chat] 1. Kept [x=5,y=6,z=7,dx=1,dy=1,dz=1]\n"), out);
    }

    @Test
    void aTruncatedFileStartsWithAnEmptyLibrary() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The JSON is cut off mid-array; the library should start empty instead of the start
        // failing.
        Files.writeString(gameDir.resolve("config/mapmaker_toolkit_library.json"), "{\"version\": 1, \"areas\": [");

        String out = HostRun.play(gameDir, "/tk list");

        assertTrue(out.contains("[chat] Toolkit library areas: 0\n"), out);
    }
}
