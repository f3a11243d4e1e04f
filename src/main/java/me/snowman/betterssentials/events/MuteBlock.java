package me.snowman.betterssentials.events;

import me.snowman.betterssentials.commands.mute;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteBlock implements Listener {

    mute m = new mute();

    msgUtils color = new msgUtils();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        // A muted player's chat is always cancelled and they are shown the time remaining.
        if (mute.mutes.containsKey(player.getUniqueId())) {

            // Sets units for unmuting, in locals, since chat events of several players run at once
            int time = mute.mutes.get(player.getUniqueId());

            // Same split as for jail time, hours going past a day. For example, 125 gives 2
            // minutes, 5 seconds.
            int hourtime = time / 3600;
            time %= 3600;

            int minutestime = time / 60;
            time %= 60;

            int secondstime = time;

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
