// Stand-in server host: loads a plug-in the way a Bukkit server does and runs the sequences a
// server runs (login and join, quit, chat, commands, moves, signs, clicks, block breaks, time).
// Output (to the PrintStream given): every message a player or the console receives as
// "[Name] text" / "[console] text", § colour codes kept as they are; host events (teleports,
// kicks, opened inventories, deaths, refused logins, signs, breaks, state lines, errors) as lines
// starting with "* ". Players keep their received messages (Player.received()), and so does the
// console (ConsoleCommandSender.received()).
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandIn {
    private final Server server;
    private final PrintStream out;
    private final File seenFile;
    private final Set<String> seen = new LinkedHashSet<>();
    /** Every player that ever tried to join, by lower-case name; a rejoin gets the same object. */
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<String> commandNames = new ArrayList<>();
    private JavaPlugin plugin;

    /** The server in that folder (created if missing), with the world "world"; it becomes Bukkit's server. */
    public StandIn(File folder, PrintStream out) {
        this.out = out;
        folder.mkdirs();
        server = new Server(folder, out);
        Bukkit.setServer(server);
        seenFile = new File(folder, "seen-players.txt");
        try {
            if (seenFile.isFile()) {
                seen.addAll(Files.readAllLines(seenFile.toPath(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Server server() {
        return server;
    }

    public ConsoleCommandSender console() {
        return server.getConsoleSender();
    }

    /** The loaded plug-in, or null. */
    public JavaPlugin plugin() {
        return plugin;
    }

    /** Makes a plug-in of that name present and enabled (isPluginEnabled), e.g. "Vault". */
    public void enablePlugin(String name) {
        server.getPluginManager().enable(name);
    }

    /**
     * Loads a plug-in jar (or classes folder) as a server does: reads its plugin.yml, creates the
     * main class through a class loader whose parent is the host's own (parent-first), registers
     * it for getPlugin, makes its commands and calls onEnable. Exceptions reach the caller.
     */
    public JavaPlugin load(File jarOrClassesDir) throws Exception {
        Function<String, byte[]> resources = path -> resource(jarOrClassesDir, path);
        byte[] yml = resources.apply("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException("no plugin.yml in " + jarOrClassesDir);
        }
        Map<?, ?> description = new Yaml().load(new String(yml, StandardCharsets.UTF_8));
        String name = String.valueOf(description.get("name"));
        ClassLoader loader = new URLClassLoader(new URL[] {jarOrClassesDir.toURI().toURL()}, StandIn.class.getClassLoader());
        Class<? extends JavaPlugin> main = Class.forName(String.valueOf(description.get("main")), true, loader)
                .asSubclass(JavaPlugin.class);
        JavaPlugin.prepare(server, name, new File(server.folder(), "plugins" + File.separator + name), resources);
        plugin = main.getDeclaredConstructor().newInstance();
        if (description.get("commands") instanceof Map<?, ?> commands) {
            commands.forEach((key, value) -> {
                Map<?, ?> properties = value instanceof Map<?, ?> m ? m : Map.of();
                Object a = properties.get("aliases");
                List<String> aliases = new ArrayList<>();
                if (a instanceof List<?> list) {
                    list.forEach(x -> aliases.add(String.valueOf(x)));
                } else if (a != null) {
                    aliases.add(String.valueOf(a));
                }
                Object usage = properties.get("usage");
                server.register(new PluginCommand(String.valueOf(key), aliases, usage == null ? "" : String.valueOf(usage)));
                commandNames.add(String.valueOf(key));
                commandNames.addAll(aliases);
            });
        }
        enablePlugin(name);
        out.println("* enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    private static byte[] resource(File source, String path) {
        try {
            if (source.isDirectory()) {
                File f = new File(source, path);
                return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            }
            try (JarFile jar = new JarFile(source)) {
                JarEntry entry = jar.getJarEntry(path);
                return entry == null ? null : jar.getInputStream(entry).readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <E extends Event> E call(E event) {
        return server.getPluginManager().callEvent(event);
    }

    /** The online player of that name, else one that was known before, else null. */
    public Player player(String name) {
        Player p = server.getPlayer(name);
        return p != null ? p : players.get(name.toLowerCase(Locale.ROOT));
    }

    private Player online(String name) {
        Player p = server.getPlayer(name);
        if (p == null) {
            out.println("* " + name + " is not online");
        }
        return p;
    }

    /**
     * PlayerLoginEvent (KICK_WHITELIST when the whitelist is on and the name is not on it,
     * KICK_FULL when online >= max players); unless the result ends ALLOWED the kick is printed
     * and null returned. Then the player is online, PlayerJoinEvent's message is broadcast, and
     * PlayerCommandSendEvent's remaining command names are printed. Returns the player.
     */
    public Player join(String name) {
        Player p = server.getPlayer(name);
        if (p != null) {
            out.println("* " + name + " is already online");
            return p;
        }
        String key = name.toLowerCase(Locale.ROOT);
        p = players.computeIfAbsent(key, k -> new Player(server, name));
        p.setPlayedBefore(seen.contains(key));
        PlayerLoginEvent login;
        if (server.hasWhitelist() && !p.isWhitelisted()) {
            login = new PlayerLoginEvent(p, PlayerLoginEvent.Result.KICK_WHITELIST, "You are not whitelisted on this server!");
        } else if (server.getOnlinePlayers().size() >= server.getMaxPlayers()) {
            login = new PlayerLoginEvent(p, PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
        } else {
            login = new PlayerLoginEvent(p, PlayerLoginEvent.Result.ALLOWED, "");
        }
        call(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            out.println("* " + name + " could not join (" + login.getResult() + "): " + login.getKickMessage());
            return null;
        }
        server.addOnline(p);
        if (seen.add(key)) {
            try {
                Files.write(seenFile.toPath(), seen, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        PlayerJoinEvent join = call(new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game"));
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) {
            server.broadcastMessage(join.getJoinMessage());
        }
        PlayerCommandSendEvent send = call(new PlayerCommandSendEvent(p, new ArrayList<>(commandNames)));
        out.println("* commands sent to " + name + ": " + String.join(", ", send.getCommands()));
        return p;
    }

    /** PlayerQuitEvent, the player is removed, the quit message broadcast. */
    public void quit(String name) {
        Player p = online(name);
        if (p != null) {
            server.disconnect(p);
        }
    }

    /** AsyncPlayerChatEvent; unless cancelled, String.format(format, display name, message) goes to each recipient. */
    public void chat(String name, String text) {
        Player p = online(name);
        if (p == null) {
            return;
        }
        AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(p, text, new LinkedHashSet<>(server.getOnlinePlayers())));
        if (chat.isCancelled()) {
            return;
        }
        String line;
        try {
            line = String.format(chat.getFormat(), p.getDisplayName(), chat.getMessage());
        } catch (RuntimeException e) {
            out.println("* bad chat format \"" + chat.getFormat() + "\": " + e);
            return;
        }
        for (Player r : chat.getRecipients()) {
            r.sendMessage(line);
        }
    }

    /** A command line without the slash: a player's goes through PlayerCommandPreprocessEvent first. */
    public void command(CommandSender sender, String line) {
        if (sender instanceof Player p) {
            PlayerCommandPreprocessEvent e = call(new PlayerCommandPreprocessEvent(p, "/" + line));
            if (e.isCancelled()) {
                return;
            }
            line = e.getMessage().startsWith("/") ? e.getMessage().substring(1) : e.getMessage();
        }
        server.dispatchCommand(sender, line);
    }

    /** The same, for the online player of that name, or the console for "console". */
    public void command(String name, String line) {
        CommandSender sender = name.equalsIgnoreCase("console") ? console() : online(name);
        if (sender != null) {
            command(sender, line);
        }
    }

    /** PlayerMoveEvent from where the player is to there (same yaw and pitch); unless cancelled the player is there. */
    public void move(String name, double x, double y, double z) {
        Player p = online(name);
        if (p == null) {
            return;
        }
        Location from = p.getLocation();
        Location to = new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch());
        if (call(new PlayerMoveEvent(p, from, to)).isCancelled()) {
            out.println("* " + name + " could not move");
        } else {
            p.moveTo(to);
        }
    }

    /** SignChangeEvent with the four lines (missing ones empty); then the block there is a sign with the resulting lines. */
    public Block placeSign(String name, int x, int y, int z, String... lines) {
        Player p = online(name);
        if (p == null) {
            return null;
        }
        String[] four = Arrays.copyOf(lines, 4);
        for (int i = 0; i < 4; i++) {
            four[i] = four[i] == null ? "" : four[i];
        }
        call(new SignChangeEvent(p, four));
        Block b = new Block(p.getWorld(), x, y, z, new Sign(four));
        blocks.put(x + " " + y + " " + z, b);
        out.println("* sign at " + b + ": " + String.join(" | ", four));
        return b;
    }

    /** PlayerInteractEvent with the block there (null if nothing is there). */
    public void click(String name, int x, int y, int z) {
        Player p = online(name);
        if (p != null) {
            call(new PlayerInteractEvent(p, block(x, y, z)));
        }
    }

    /** BlockBreakEvent; unless cancelled the block there is removed. */
    public void breakBlock(String name, int x, int y, int z) {
        Player p = online(name);
        if (p == null) {
            return;
        }
        String where = server.world().getName() + " (" + x + ", " + y + ", " + z + ")";
        if (call(new BlockBreakEvent(p)).isCancelled()) {
            out.println("* " + name + " could not break the block at " + where);
        } else {
            blocks.remove(x + " " + y + " " + z);
            out.println("* " + name + " broke the block at " + where);
        }
    }

    /** The block placed there (its getState() is the Sign), or null. */
    public Block block(int x, int y, int z) {
        return blocks.get(x + " " + y + " " + z);
    }

    /** Runs n * 20 ticks of the task loop. */
    public void passSeconds(int n) {
        passTicks(n * 20L);
    }

    public void passTicks(long n) {
        for (long i = 0; i < n; i++) {
            server.getScheduler().tick();
        }
    }

    /** Op, permission and whitelist are kept by name, so they hold before and after joining. */
    public void op(String name) {
        server.op(name);
        out.println("* " + name + " is an operator");
    }

    public void grant(String name, String node) {
        server.grant(name, node);
        out.println("* " + name + " has " + node);
    }

    public void whitelist(boolean on) {
        server.setWhitelist(on);
        out.println("* whitelist " + (on ? "on" : "off"));
    }

    public void whitelistAdd(String name) {
        server.whitelist(name);
        out.println("* " + name + " is whitelisted");
    }

    public void maxPlayers(int n) {
        server.setMaxPlayers(n);
        out.println("* max players " + n);
    }

    /** Prints and returns a line with the player's world, location, health, food, game mode,
     *  inventory (non-empty slots) and the world's time, storm and thundering. */
    public String state(String name) {
        Player p = player(name);
        if (p == null) {
            out.println("* " + name + " is unknown");
            return null;
        }
        World w = p.getWorld();
        String line = "* state " + p.getName() + (server.getPlayer(name) == null ? " (offline)" : "") + ": at " + p.getLocation()
                + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode()
                + ", inventory " + p.getInventory() + "; world " + w.getName() + " time " + w.getTime()
                + ", storm " + w.hasStorm() + ", thundering " + w.isThundering();
        out.println(line);
        return line;
    }
}
