/*
 * Stores the sender's position as the server spawn in data/spawn.yml: world, x, y, z, yaw and
 * pitch, which the spawn command reads back under the same spawn.* keys. Only players with
 * betterssentials.setspawn are served; anyone else gets no reply.
 */
package me.snowman.betterssentials.commands;

import java.io.File;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setspawn implements CommandExecutor{

	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	ConfigManager c = new ConfigManager();

	File spawnfile;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.setspawn")){
				// The file is checked before any write, so setupspawn runs only on first use,
				// ahead of getspawn and savespawn.
				this.spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
				if (!spawnfile.exists()){
					c.setupspawn();
				}
				c.getspawn().set("spawn.world", player.getLocation().getWorld().getName());
				c.savespawn();
				c.getspawn().set("spawn.x", player.getLocation().getX());
				c.savespawn();
				c.getspawn().set("spawn.y", player.getLocation().getY());
				c.savespawn();
				c.getspawn().set("spawn.z", player.getLocation().getZ());
				c.savespawn();
				c.getspawn().set("spawn.yaw", player.getLocation().getYaw());
				c.savespawn();
				c.getspawn().set("spawn.pitch", player.getLocation().getPitch());
				c.savespawn();
				// SetSpawn is sent once, after all six keys are saved.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("SetSpawn")));
			}
		}
		return true;
	}
}
