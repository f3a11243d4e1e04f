/*
 * Chooses where a player respawns. If Respawn-bed is enabled and the player's file lists at least
 * one home, the first listed home is used. Otherwise the location saved in data/spawn.yml is used,
 * or the current world's spawn when that file does not exist.
 */
package me.snowman.betterssentials.events;

import java.io.File;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class SpawnEvent implements Listener {

	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	
	/**
	 * Set on each respawn that reaches the spawn branch, and used only to test whether spawn.yml
	 * exists.
	 */
	private File spawnfile;
	
	private ConfigManager c = new ConfigManager();
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// isSet is checked first because getConfigurationSection returns null for a missing path;
		// the key count is then read from that section.
		if (c.getPlayer(p).isSet("values.homes") && c.getPlayer(p).getConfigurationSection("values.homes").getKeys(false).size() != 0 && plugin.getConfig().getBoolean("Respawn-bed")) {
			// getKeys(false) lists only the direct children, which are the home names, and
			// findFirst takes the first of them.
			String homeName = c.getPlayer(p).getConfigurationSection("values.homes").getKeys(false).stream().findFirst().get();
			ConfigurationSection homelocationsection = c.getPlayer(p).getConfigurationSection("values.homes." + homeName);
			World world = Bukkit.getWorld(homelocationsection.getString("World"));
			// Coordinates and angles are read with their fractional parts.
			double x = homelocationsection.getDouble("X");
			double y = homelocationsection.getDouble("Y");
			double z = homelocationsection.getDouble("Z");
			float yaw = (float) homelocationsection.getDouble("Yaw");
			float pitch = (float) homelocationsection.getDouble("Pitch");
			Location homelocation = new Location(world, x, y, z, yaw, pitch);
			// A home in a world that is not loaded leaves the server's own respawn location.
			if (world != null) {
				e.setRespawnLocation(homelocation);
			}
		} else {
			this.spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
			if (!this.spawnfile.exists()) {
				// Without a saved spawn, the world the player is in supplies the spawn point.
				e.setRespawnLocation(p.getWorld().getSpawnLocation());
			} else {
				// Values come from spawn.yml, also read with their fractional parts. The world name
				// must match a loaded world.
				Location location = new Location(Bukkit.getWorld(c.getspawn().getString("spawn.world")),
				c.getspawn().getDouble("spawn.x"), c.getspawn().getDouble("spawn.y"), c.getspawn().getDouble("spawn.z"),
				(float) c.getspawn().getDouble("spawn.yaw"), (float) c.getspawn().getDouble("spawn.pitch"));
				e.setRespawnLocation(location);
			}
		}	
	}
}
