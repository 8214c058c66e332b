package dev.bradevan.towncore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/** The stand-in server started on a temporary world, driven through its console; keeps what it prints. */
final class TestServer {
    final MinecraftServer server;
    final ServerLevel overworld;
    final ServerLevel nether;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    TestServer(Path world) throws IOException {
        server = new MinecraftServer(world, new PrintStream(printed, true, StandardCharsets.UTF_8));
        overworld = server.getAllLevels().get(0);
        nether = server.getAllLevels().get(1);
    }

    /** Runs the lines as console commands until the input ends, which stops the server; gives the lines printed. */
    List<String> console(String... lines) throws IOException {
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The printed lines that start with the prefix, such as "Tier:" for status. */
    static List<String> starting(List<String> printed, String prefix) {
        return printed.stream().filter(line -> line.startsWith(prefix)).toList();
    }

    /** Writes world/datapacks/test/data/&lt;path&gt;. */
    static void dataPack(Path world, String path, String json) throws IOException {
        Path file = world.resolve("datapacks/test/data").resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }
}
