/*
 * On join, makes sure the player has entries in AfkEvent's isafk and afk maps and starts their AFK
 * counter if no afk entry exists, then replaces the join and quit messages with the configured
 * ones. The counter task is the same one AfkEvent starts on movement, and both start it only when
 * no afk entry exists.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class JoinMessage implements Listener {

    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
    private msgUtils color = new msgUtils();

    @EventHandler
    // Sets join message
    public void setJoinMessage(PlayerJoinEvent e) {
        if (!AfkEvent.isafk.containsKey(e.getPlayer().getUniqueId())) {
            AfkEvent.isafk.put(e.getPlayer().getUniqueId(), false);
        }
        // Start the afk counter
        if (!AfkEvent.afk.containsKey(e.getPlayer().getUniqueId())) {
            // The entry goes in before scheduling because the task's first run, at delay 0,
            // cancels itself when it finds no entry.
            AfkEvent.afk.put(e.getPlayer().getUniqueId(), 0);
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Adds +1 to the counter in one step, so a reset by a move is not lost
                    Integer count = AfkEvent.afk.computeIfPresent(e.getPlayer().getUniqueId(), (id, n) -> n + 1);
                    if (count == null) {
                        this.cancel();
                        return;
                    }
                    // Runs about once a second off the main thread; equality means IsAFK is
                    // broadcast once per idle stretch, e.g. Minutes-Until-Afk 5 fires on the 300th
                    // count, and a move resetting the count to 0 starts a new stretch.
                    if (count == plugin.getConfig().getInt("Minutes-Until-Afk") * 60) {
                        AfkEvent.isafk.put(e.getPlayer().getUniqueId(), true);
                        // Sends message from the config to everyone
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.sendMessage(color.msgColor(color.messagesString("IsAFK").replace("%player%",
                                    e.getPlayer().getName()), e.getPlayer()));
                        }
                    }
                }
            }.runTaskTimerAsynchronously(plugin, 0, 20);
        }

        // The value "none" in any case keeps the server's default message; otherwise &-codes are
        // translated and %player% replaced.
        if (!plugin.getConfig().getString("Join-Message").equalsIgnoreCase("none")) {
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("Join-Message")
                            .replace("%player%", e.getPlayer().getName())));
        }
    }

    @EventHandler
    // Sets leave message
    public void setLeaveMessage(PlayerQuitEvent e) {
        if (!plugin.getConfig().getString("Leave-Message").equalsIgnoreCase("none")) {
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("Leave-Message")
                            .replace("%player%", e.getPlayer().getName())));
        }
    }
}
