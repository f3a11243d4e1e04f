/*
 * Enforces two waits: a per-player cooldown on the commands listed in Cooldown-Commands, and a
 * delay before an accepted teleport during which moving cancels it. The delayed task in cooldown
 * reads the Tpaccept.isTeleporting flag for the teleporting player, which onMoveCooldown sets to
 * false as soon as that player changes position, so the flag has to be true when the task fires
 * for the teleport to happen.
 */
package me.snowman.betterssentials.events;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.commands.BackTp;
import me.snowman.betterssentials.commands.Tpaccept;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Cooldown implements Listener {

    /**
     * Holds a player's UUID while their command cooldown is active, with the value shown as
     * %remaining% in the CommandsCooldown message.
     */
    public static HashMap<UUID, Integer> secondsLeft = new HashMap<>();

    private static BackTp back;

    private msgUtils color = new msgUtils();


    private Tpaccept tpa;

    // Gets plugin instance
    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);

    @EventHandler
    public void onCooldown(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        for (String command : plugin.getConfig().getStringList("Cooldown-Commands")) {
            if (e.getMessage().startsWith("/" + command)) {
                // While the player has an entry, any listed command is refused; otherwise the
                // command goes through and the entry starts at Cooldown-Time, after
                // plugin.onCommandCooldown is called for the player.
                if (secondsLeft.containsKey(player.getUniqueId())) {
                    player.sendMessage(color.msgColor(color.messagesString("CommandsCooldown")
                            .replace("%remaining%", String.valueOf(secondsLeft.get(player.getUniqueId()))), player));
                    e.setCancelled(true);
                } else {
                    plugin.onCommandCooldown(player.getUniqueId());
                    secondsLeft.put(player.getUniqueId(), plugin.getConfig().getInt("Cooldown-Time"));
                }
                // Only the first matching entry counts, so a longer entry that starts with the
                // same text does not refuse the command it just let through.
                break;
            }
        }
    }

    public void cooldown(UUID player, Player target) {
        tpa = new Tpaccept();
        back = new BackTp();

        target.sendMessage(color.msgColor(color.messagesString("Teleportcd").replace("%time%",
                String.valueOf(plugin.getConfig().getInt("Cooldown-Move-Time"))), target));

        // Runs once on the main thread after Cooldown-Move-Time seconds, converted to ticks at 20
        // per second, so 5 gives 100 ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                Player p = Bukkit.getPlayer(player);
                // The accepting player may have logged off during the wait.
                if (p == null) {
                    target.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), target));
                    return;
                }
                // A true flag means the player stayed still for the whole wait; the departure
                // point is stored in BackTp.tps under the player's UUID before teleporting.
                if (Tpaccept.isTeleporting.get(target.getUniqueId())) {
                    BackTp.tps.put(target.getUniqueId(),target.getLocation());
                    target.teleport(p.getLocation());
                    target.sendMessage(color.msgColor(color.messagesString("Teleporting"), p));
                } else {
                    target.sendMessage(color.msgColor(color.messagesString("YouMoved"), p));
                }
            }
        }.runTaskLater(plugin, plugin.getConfig().getInt("Cooldown-Move-Time") * 20);
    }

    @EventHandler
    public void onMoveCooldown(PlayerMoveEvent e) {
        tpa = new Tpaccept();
        Player player = e.getPlayer();
        // Only a change in x, y or z counts as moving; turning the head alone also fires the event
        // but keeps a pending teleport.
        if (e.getFrom().getX() == e.getTo().getX() && e.getFrom().getY() == e.getTo().getY() && e.getFrom().getZ() == e.getTo().getZ()) {
            return;
        } else {
            if (Tpaccept.isTeleporting.containsKey(player.getUniqueId()) && Tpaccept.isTeleporting.get(player.getUniqueId())) {
                Tpaccept.isTeleporting.put(player.getUniqueId(), false);
            }
        }
    }
}
