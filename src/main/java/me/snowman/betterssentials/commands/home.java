package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Teleports the sender to the home saved under "values.homes.home" in their player config. Console
 * senders get no reply.
 */
public class home implements CommandExecutor {
    ConfigManager c = new ConfigManager();
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
        // A missing or empty world name means no home is set, so the player is sent to the spawn
        // of the world they are in now.
        if(c.getPlayer(player).getString("values.homes.home.World", "").equalsIgnoreCase("")) {
            player.teleport(player.getWorld().getSpawnLocation());
            return true;
                }
        // The coordinates and angles are stored as strings. A value that isn't a number throws
        // NumberFormatException here.
        Location home = new Location(Bukkit.getWorld(c.getPlayer(player).getString("values.homes.home.World")),
                Double.valueOf(c.getPlayer(player).getString("values.homes.home.X")),
                Double.valueOf(c.getPlayer(player).getString("values.homes.home.Y")),
                Double.valueOf(c.getPlayer(player).getString("values.homes.home.Z")),
                Float.valueOf(c.getPlayer(player).getString("values.homes.home.Yaw")),
                Float.valueOf(c.getPlayer(player).getString("values.homes.home.Pitch")));
        player.teleport(home);
        }
        return true;
    }
}
