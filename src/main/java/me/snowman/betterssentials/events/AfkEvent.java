package me.snowman.betterssentials.events;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class AfkEvent implements Listener {

    /**
     * Maps each player's UUID to whether they are currently marked AFK. Entries are set to false
     * on quit rather than removed. Concurrent, since the chat event and the counter tasks run off
     * the main thread.
     */
    public static ConcurrentHashMap<UUID, Boolean> isafk = new ConcurrentHashMap<>();
    /**
     * Seconds since the player's last activity. A key's presence means a counter task is running
     * for that player; removing the key makes that task cancel itself on its next tick.
     */
    public static ConcurrentHashMap<UUID, Integer> afk = new ConcurrentHashMap<>();

    msgUtils color = new msgUtils();

    // Gets plugin instance
    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);

    @EventHandler
    public void onAfk(PlayerMoveEvent e) {
        // Only players with betterssentials.afk are reset by movement here.
        if (e.getPlayer().hasPermission("betterssentials.afk")) {
            if (!isafk.containsKey(e.getPlayer().getUniqueId())) {
                isafk.put(e.getPlayer().getUniqueId(), false);
            }

            // Any movement while AFK clears the flag and announces it to everyone online.
            if (isafk.get(e.getPlayer().getUniqueId())) {
                isafk.put(e.getPlayer().getUniqueId(), false);
                for (Player players : Bukkit.getOnlinePlayers()) {
                    players.sendMessage(color.msgColor(color.messagesString("IsNotAFK").replace("%player%", e.getPlayer().getName()), e.getPlayer()));
                }
            }
            // Start the afk counter
            if (!afk.containsKey(e.getPlayer().getUniqueId())) {
                // Created only when no counter exists, so each player keeps a single timer. It
                // runs immediately and then every 20 ticks, about once a second.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Adds +1 to the counter in one step, so a reset by a move is not lost
                        Integer count = afk.computeIfPresent(e.getPlayer().getUniqueId(), (id, n) -> n + 1);
                        // The key is removed on quit, which is how this task stops.
                        if (count == null) {
                            this.cancel();
                            return;
                        }
                        // Uses an exact match so the announcement fires once, at the threshold
                        // second. For example, Minutes-Until-Afk 5 fires at 300.
                        if (count == plugin.getConfig().getInt("Minutes-Until-Afk") * 60) {
                            isafk.put(e.getPlayer().getUniqueId(), true);
                            // Sends message from the config to everyone
                            for (Player players : Bukkit.getOnlinePlayers()) {
                                players.sendMessage(color.msgColor(color.messagesString("IsAFK").replace("%player%",
                                        e.getPlayer().getName()), e.getPlayer()));
                            }
                        }
                    }
                }.runTaskTimerAsynchronously(plugin, 0, 20);
            }
            // Every move resets the counter to zero. This runs after the containsKey check, so the
            // task above is started only on the first tracked move.
            afk.put(e.getPlayer().getUniqueId(), 0);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Removing the counter key stops the running timer task.
        if (isafk.containsKey(e.getPlayer().getUniqueId())) {
            isafk.put(e.getPlayer().getUniqueId(), false); // If they quit, sets them to false
            afk.remove(e.getPlayer().getUniqueId()); // If they quit, removes them from the afk list
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        if (!isafk.containsKey(e.getPlayer().getUniqueId())) return;
        if (isafk.get(e.getPlayer().getUniqueId())) {
            isafk.put(e.getPlayer().getUniqueId(), false);
            for (Player players : Bukkit.getOnlinePlayers()) {
                players.sendMessage(color.msgColor(color.messagesString("IsNotAFK").replace("%player%", e.getPlayer().getName()), e.getPlayer()));
            }
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // Typing exactly /afk, in any case, does not clear the AFK state here.
        if (e.getMessage().equalsIgnoreCase("/afk")) return; // /afk option
        if (!isafk.containsKey(e.getPlayer().getUniqueId())) return;
        if (isafk.get(e.getPlayer().getUniqueId())) {
            isafk.put(e.getPlayer().getUniqueId(), false);
            for (Player players : Bukkit.getOnlinePlayers()) {
                players.sendMessage(color.msgColor(color.messagesString("IsNotAFK").replace("%player%", e.getPlayer().getName()), e.getPlayer()));
            }
        }
    }

}
