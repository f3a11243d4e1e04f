package me.snowman.betterssentials;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;

/**
 * Starts the stand-in server in a temporary folder with Vault and PlaceholderAPI present and loads
 * the plug-in from its built classes (plugin.yml, main class, onEnable), as the console does. Each
 * test class runs in a JVM of its own (surefire reuseForks=false), so the plug-in's static state
 * starts empty for it.
 */
public abstract class ServerTest {
    @TempDir
    static Path folder;
    static StandIn server;
    static Betterssentials plugin;

    @BeforeAll
    static void start() throws Exception {
        server = new StandIn(folder.toFile(), new PrintStream(OutputStream.nullOutputStream()));
        server.enablePlugin("Vault");
        server.enablePlugin("PlaceholderAPI");
        server.load(new File(ServerTest.class.getResource("/plugin.yml").toURI()).getParentFile());
        plugin = Betterssentials.getPlugin(Betterssentials.class);
    }

    /** A player who joined and is op. */
    static Player op(String name) {
        server.op(name);
        return server.join(name);
    }

    /** What the player (or "console") receives while typing the line, colour codes removed. */
    static List<String> run(String name, String line) {
        if (name.equals("console")) {
            server.console().clearReceived();
            server.command(name, line);
            return plain(server.console().received());
        }
        Player player = server.player(name);
        player.clearReceived();
        server.command(name, line);
        return plain(player.received());
    }

    /** The texts without § colour codes. */
    static List<String> plain(List<String> texts) {
        return texts.stream().map(t -> t.replaceAll("§.", "")).toList();
    }

    /** A file under the plug-in's data folder. */
    static File data(String path) {
        return new File(plugin.getDataFolder(), path);
    }
}
