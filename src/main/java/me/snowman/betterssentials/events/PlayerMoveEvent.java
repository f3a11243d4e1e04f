package me.snowman.betterssentials.events;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerMoveEvent implements Listener {

    private Betterssentials plugin = (Betterssentials) Betterssentials.getPlugin(Betterssentials.class);

    public static HashMap<UUID, Boolean> isafk = new HashMap<>();
    /**
     * Seconds since the player last moved, per UUID; a key here also marks that the player's timer
     * task exists.
     */
    public static HashMap<UUID, Integer> afk = new HashMap<>();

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
                        afk.put(event.getPlayer().getUniqueId(), afk.get(event.getPlayer().getUniqueId()) + 1);
                        // Compared with == so the AFK message fires once, when the count reaches
                        // the limit exactly; with minutes-until-afk 5 that is 300 ticks of this
                        // task.
                        if (afk.get(event.getPlayer().getUniqueId()) == plugin.getConfig().getInt("minutes-until-afk") * 60) {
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
