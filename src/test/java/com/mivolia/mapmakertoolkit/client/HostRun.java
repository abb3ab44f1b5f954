package com.mivolia.mapmakertoolkit.client;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts the host example as the README does, with the mod loaded through fabric.mod.json, feeds
 * it the lines and returns all it printed.
 */
final class HostRun {
    private HostRun() {
    }

    static String play(Path gameDir, String... lines) throws IOException, InterruptedException {
        String classpath = "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim();
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectErrorStream(true)
                .start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!game.waitFor(60, TimeUnit.SECONDS)) {
            game.destroyForcibly();
        }
        return output;
    }

    /** How many printed lines contain the text. */
    static long count(String output, String text) {
        return output.lines().filter(line -> line.contains(text)).count();
    }
}
