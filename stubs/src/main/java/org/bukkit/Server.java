// Stand-in for the Bukkit API's org.bukkit.Server: the online players, the one world "world",
// commands, ops, grants and the whitelist by name, and the plug-in, service and task machinery.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager;
    private final ServicesManager servicesManager;
    private final BukkitScheduler scheduler;
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> whitelisted = new HashSet<>();
    private final Map<String, Set<String>> grants = new HashMap<>();
    private boolean whitelist;
    private int maxPlayers = 20;

    /** Host: a server in that folder that prints what it does to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        console = new ConsoleCommandSender(out);
        pluginManager = new PluginManager(out);
        servicesManager = new ServicesManager(pluginManager);
        scheduler = new BukkitScheduler(out);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Sends the message to every online player and to the console. */
    public int broadcastMessage(String message) {
        Collection<? extends Player> players = getOnlinePlayers();
        for (Player p : players) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    /**
     * Runs a command line (no slash): the label is the first word, lower-cased. An unknown label
     * gets a short reply; an executor that returns false makes the sender get the usage; an
     * exception is printed and the sender gets a short reply.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        boolean done;
        try {
            done = command.getExecutor() != null && command.getExecutor().onCommand(sender, command, label, args);
        } catch (Throwable t) {
            out.println("* error running /" + line + " for " + sender.getName() + ":");
            t.printStackTrace(out);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return true;
        }
        if (!done && !command.getUsage().isEmpty()) {
            for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(usage);
            }
        }
        return true;
    }

    /** A copy of the online players in join order. */
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public boolean hasWhitelist() {
        return whitelist;
    }

    /** The online player of exactly that name, ignoring case; null if none. */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase(Locale.ROOT));
    }

    public Player getPlayer(UUID id) {
        for (Player p : online.values()) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public World getWorld(String name) {
        return world.getName().equalsIgnoreCase(name) ? world : null;
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }

    /** The command of that name or alias; null if none. */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    // ---- host machinery ----

    public File folder() {
        return folder;
    }

    public PrintStream out() {
        return out;
    }

    public World world() {
        return world;
    }

    /** Makes the command answer to its name and each alias. */
    public void register(PluginCommand command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) {
            commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
        }
    }

    public void addOnline(Player p) {
        online.put(p.getName().toLowerCase(Locale.ROOT), p);
    }

    /** PlayerQuitEvent, then the player is removed and the quit message (if any) broadcast. */
    public void disconnect(Player p) {
        if (online.get(p.getName().toLowerCase(Locale.ROOT)) != p) {
            return;
        }
        PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game"));
        online.remove(p.getName().toLowerCase(Locale.ROOT));
        if (quit.getQuitMessage() != null && !quit.getQuitMessage().isEmpty()) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    public void setMaxPlayers(int max) {
        maxPlayers = max;
    }

    public void setWhitelist(boolean on) {
        whitelist = on;
    }

    public void whitelist(String name) {
        whitelisted.add(name.toLowerCase(Locale.ROOT));
    }

    public boolean isWhitelisted(String name) {
        return whitelisted.contains(name.toLowerCase(Locale.ROOT));
    }

    public void op(String name) {
        ops.add(name.toLowerCase(Locale.ROOT));
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase(Locale.ROOT));
    }

    public void grant(String name, String node) {
        grants.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new HashSet<>()).add(node.toLowerCase(Locale.ROOT));
    }

    public boolean isGranted(String name, String node) {
        return grants.getOrDefault(name.toLowerCase(Locale.ROOT), Set.of()).contains(node.toLowerCase(Locale.ROOT));
    }
}
