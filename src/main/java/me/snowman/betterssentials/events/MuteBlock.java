package me.snowman.betterssentials.events;

import me.snowman.betterssentials.commands.mute;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteBlock implements Listener {

    mute m = new mute();

    int time;
    int hourtime;
    int minutestime;
    int secondstime;
    msgUtils color = new msgUtils();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        // A muted player's chat is always cancelled and they are shown the time remaining.
        if (mute.mutes.containsKey(player.getUniqueId())) {

            // Sets units for unmuting
            time = mute.mutes.get(player.getUniqueId());

            // Same day-wrapping split as for jail time. For example, 125 gives 2 minutes, 5
            // seconds.
            time = time % (24 * 3600);
            hourtime = time / 3600;
            time %= 3600;

            minutestime = time / 60;
            time %= 60;

            secondstime = time;

            e.setCancelled(true);
            // Gives them resulting time spaces in the message
            if (hourtime > 0) {
                player.sendMessage(color.msgColor(color.messagesString("BeenMuted")
                        .replace("%time%", hourtime + " hours " + minutestime + " minutes "
                                + secondstime + " seconds"), player));
            } else if (hourtime == 0 && minutestime > 0) {
                player.sendMessage(color.msgColor(color.messagesString("BeenMuted")
                        .replace("%time%", minutestime + " minutes " + secondstime
                                + " seconds"), player));
            } else {
                player.sendMessage(color.msgColor(color.messagesString("BeenMuted")
                        .replace("%time%", secondstime + " seconds"), player));
            }
        }

    }
}
