package me.snowman.betterssentials.events;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerMoveEvent implements Listener {

    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);

    public static ConcurrentHashMap<UUID, Boolean> isafk = new ConcurrentHashMap<>();
    /**
     * Seconds since the player last moved, per UUID; a key here also marks that the player's timer
     * task exists. Concurrent, since the timer task runs off the main thread.
     */
    public static ConcurrentHashMap<UUID, Integer> afk = new ConcurrentHashMap<>();

    ConfigManager c = new ConfigManager();

    @EventHandler
    public void onAfk(org.bukkit.event.player.PlayerMoveEvent event) {
        // Players without this permission are never counted or announced.
        if (event.getPlayer().hasPermission("betterssentials.afk")) {
            // Seeds false so the unboxing get below never sees a missing entry.
            if (!isafk.containsKey(event.getPlayer().getUniqueId())) {
                isafk.put(event.getPlayer().getUniqueId(), false);
            }
            // Broadcasts only on the switch from AFK back to active, not on every move.
            if (isafk.get(event.getPlayer().getUniqueId())) {
                isafk.put(event.getPlayer().getUniqueId(), false);
                // Nachricht, dass Spieler nicht AFK ist
                for (Player players : Bukkit.getOnlinePlayers()) {
                    players.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("IsNotAFK").replace("%player%", event.getPlayer().getName())));
                }
            }
            // Starte den AFK-Task nur dann, wenn er noch nicht gestartet wurde
            if (!afk.containsKey(event.getPlayer().getUniqueId())) {
                new BukkitRunnable() {
                    public void run() {
                        // A player who left stops the task and loses the counter, so a new one
                        // starts when they move again.
                        if (!event.getPlayer().isOnline()) {
                            afk.remove(event.getPlayer().getUniqueId());
                            this.cancel();
                            return;
                        }
                        // Adds +1 in one step, so a reset by a move is not lost
                        Integer count = afk.computeIfPresent(event.getPlayer().getUniqueId(), (id, n) -> n + 1);
                        // Compared with == so the AFK message fires once, when the count reaches
                        // the limit exactly; with minutes-until-afk 5 that is 300 ticks of this
                        // task.
                        if (count == plugin.getConfig().getInt("minutes-until-afk") * 60) {
                            isafk.put(event.getPlayer().getUniqueId(), true);
                            // Nachricht, dass der Spieler nun AFK ist
                            for (Player players : Bukkit.getOnlinePlayers()) {
                                players.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("IsAFK").replace("%player%", event.getPlayer().getName())));
                            }
                        }
                    }
                    // Der Task wird sekündlich ausgeführt
                }.runTaskTimerAsynchronously(plugin, 0, 20);
            }
            // Der AFK Zeit Status wird auf 0 zurückgesetzt, sobald sich der
            // User bewegt

            afk.put(event.getPlayer().getUniqueId(), 0);
        }
    }
}
