package me.snowman.betterssentials;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;

/**
 * Does not extend ServerTest, because that class starts the server without writing any config
 * first.
 */
class LocaleTest {
    @TempDir
    static Path folder;
    static StandIn server;

    @BeforeAll
    static void start() throws Exception {
        Path data = Files.createDirectories(folder.resolve("plugins/Betterssentials"));
        // Written before the plug-in loads, so the German locale is already in place when it
        // enables.
        Files.writeString(data.resolve("config.yml"), "Locale: de\n");
        server = new StandIn(folder.toFile(), new PrintStream(OutputStream.nullOutputStream()));
        server.enablePlugin("Vault");
        server.enablePlugin("PlaceholderAPI");
        server.load(new File(LocaleTest.class.getResource("/plugin.yml").toURI()).getParentFile());
    }

    @Test // 39
    void germanLocaleAnswersInGerman() {
        server.join("Dora").clearReceived();
        server.command("Dora", "back");
        assertEquals(List.of("Dazu hast du keine Berechtigung."),
                ServerTest.plain(server.player("Dora").received()));
        assertEquals(List.of("messages-de.yml"), Arrays.stream(folder.resolve("plugins/Betterssentials").toFile().list())
                .filter(f -> f.startsWith("messages")).toList());
    }
}
