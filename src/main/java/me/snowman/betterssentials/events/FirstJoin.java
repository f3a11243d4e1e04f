/*
 * Greets players joining the server for the first time: it broadcasts First-Join-Message, runs
 * every First-Join-Commands entry from the console, then teleports the player to the spawn saved
 * in data/spawn.yml, or to the world's spawn when that file does not exist. Players who have
 * joined before are not touched.
 */
package me.snowman.betterssentials.events;

import java.io.File;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class FirstJoin implements Listener {

    private msgUtils color = new msgUtils();
    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
    private File spawnfile;
    private ConfigManager c = new ConfigManager();

    @EventHandler
    public void onFirstJoin(PlayerJoinEvent e) {
        if (!e.getPlayer().hasPlayedBefore()) { // If its their first time joining
            Bukkit.getServer().broadcastMessage(color.msgColor(plugin.getConfig().getString("First-Join-Message")
                    .replace("%player%", e.getPlayer().getName()), e.getPlayer()));
            // Commands are sent as the console, so they run regardless of the player's own
            // permissions; %player% is replaced before colouring.
            for (String command : plugin.getConfig().getStringList("First-Join-Commands")) {
                plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), color.msgColor(command.replace("%player%", e.getPlayer().getName()), e.getPlayer()));
            }

            // If the player hasn't done /setspawn, teleport them to normal spawn
            spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
            // The file's presence alone decides; its values are read through
            // ConfigManager.getspawn and the world is looked up by its stored name.
            if (!spawnfile.exists()) {
                e.getPlayer().teleport(e.getPlayer().getWorld().getSpawnLocation());
            } else {
                // Coordinates, yaw and pitch are read with their fractional parts.
                Location spawn = new Location(Bukkit.getWorld(c.getspawn().getString("spawn.world")),
                        c.getspawn().getDouble("spawn.x"), c.getspawn().getDouble("spawn.y"),
                        c.getspawn().getDouble("spawn.z"), (float) c.getspawn().getDouble("spawn.yaw"),
                        (float) c.getspawn().getDouble("spawn.pitch"));
                e.getPlayer().teleport(spawn);
            }

        }
    }
}
