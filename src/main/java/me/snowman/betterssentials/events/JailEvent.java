/*
 * Restricts players who have an entry in jail.jailTime: commands matching Jail-Blocked-Commands
 * are cancelled with a JailLeft message showing the remaining time, and block breaks are
 * cancelled. The stored time is split into hours, minutes and seconds in the instance fields
 * before the command list is searched.
 */
package me.snowman.betterssentials.events;

import java.util.List;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.commands.jail;
import me.snowman.betterssentials.utils.ConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class JailEvent implements Listener {

    jail j = new jail();
    ConfigManager c = new ConfigManager();

    /**
     * Shared by every command event; they are only filled in for a jailed player, and only read on
     * that same path.
     */
    int time;
    int hourtime;
    int minutestime;
    int secondstime;

    // Gets plugin instance
    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        List<String> cmds = plugin.getConfig().getStringList("Jail-Blocked-Commands");

        if (jail.jailTime.containsKey(player.getUniqueId())) {

            // Sets units for jail time
            time = jail.jailTime.get(player.getUniqueId());

            // Splits the stored value into hours, minutes and seconds; hours go past a day. For
            // example, 3725 gives 1 hour, 2 minutes, 5 seconds.
            hourtime = time / 3600;
            time %= 3600;

            minutestime = time / 60;
            time %= 60;

            secondstime = time;
        }

        // An entry matches as a prefix after a slash, so "sp" also catches "/spawn"; the first
        // match cancels, messages and returns.
        for (String command : cmds) {
            if (jail.jailTime.containsKey(player.getUniqueId())) {
                if (e.getMessage().startsWith("/" + command)) {
                    e.setCancelled(true);
                    // Picks the message form: any hours gives all three units, e.g. 3725 as "1
                    // hours 2 minutes 5 seconds"; otherwise minutes and seconds if there are
                    // minutes, e.g. 125 as "2 minutes 5 seconds"; otherwise seconds alone, e.g. 45
                    // as "45 seconds".
                    if (hourtime > 0) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                c.getMessages().getString("JailLeft").replace("%time%",
                                        hourtime + " hours " + minutestime + " minutes " + secondstime + " seconds")));
                        return;
                    }
                    if (hourtime == 0 && minutestime > 0) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        c.getMessages().getString("JailLeft").replace("%time%",
                                                minutestime + " minutes " + secondstime + " seconds")));
                                return;

                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                c.getMessages().getString("JailLeft").replace("%time%", secondstime + " seconds")));
                        return;
                    }
                }
            }
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();
        // Breaking is refused for any jailed player, whether or not they tried a command.
        if (jail.jailTime.containsKey(player.getUniqueId())) {
            e.setCancelled(true);
        }
    }
}
