/*
 * Teleports a player with betterssentials.spawn to the spawn that setspawn saved in
 * data/spawn.yml, or to the current world's own spawn point when that file does not exist. TpSpawn
 * is sent in both cases.
 */
package me.snowman.betterssentials.commands;

import java.io.File;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class spawn implements CommandExecutor{

	File spawnfile;

	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	ConfigManager c = new ConfigManager();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.spawn")){
				// The path matches the one setspawn writes, so whether the file exists decides
				// which target is used.
				this.spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
				if (!spawnfile.exists()){
					// The fallback uses the world the player is standing in.
					player.teleport(player.getWorld().getSpawnLocation());
				}else{
					// The saved doubles are read whole, so x 10.7 stays 10.7.
					Location spawnLocation = new Location(Bukkit.getWorld(c.getspawn().getString("spawn.world")), c.getspawn().getDouble("spawn.x"),
							c.getspawn().getDouble("spawn.y"), c.getspawn().getDouble("spawn.z"), (float) c.getspawn().getDouble("spawn.yaw"), (float) c.getspawn().getDouble("spawn.pitch"));
					player.teleport(spawnLocation);
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("TpSpawn")));
			}
		}
		// Players without the permission and non-player senders get no reply.
		return true;
	}
}
