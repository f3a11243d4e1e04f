/*
 * Records where a player died in BackTp.tps, replacing any earlier location stored for that
 * player, such as a teleport starting point.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.commands.BackTp;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {

    @EventHandler
    public void onDeathBack(PlayerDeathEvent e) {
        Player player = e.getEntity();
        BackTp.tps.put(player.getUniqueId(), player.getLocation());
    }

}
