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

	private Betterssentials plugin = (Betterssentials) Betterssentials.getPlugin(Betterssentials.class);
	
	private File spawnfile;
	
	private ConfigManager c = new ConfigManager();
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// With Respawn-bed on and at least one home saved, the player respawns at the first home
		// key the section returns.
		if (c.getPlayer(p).isSet("values.homes") && c.getPlayer(p).getConfigurationSection("values.homes").getKeys(false).size() != 0 && plugin.getConfig().getBoolean("Respawn-bed")) {
			String homeName = c.getPlayer(p).getConfigurationSection("values.homes").getKeys(false).stream().findFirst().get();
			ConfigurationSection homelocationsection = c.getPlayer(p).getConfigurationSection("values.homes." + homeName);
			World world = Bukkit.getWorld(homelocationsection.getString("World"));
			// Coordinates and angles are read as whole numbers, so fractional parts of a stored
			// location are not used.
			float x = homelocationsection.getInt("X");
			float y = homelocationsection.getInt("Y");
			float z = homelocationsection.getInt("Z");
			float yaw = homelocationsection.getInt("Yaw");
			float pitch = homelocationsection.getInt("Pitch");
			Location homelocation = new Location(world, x, y, z, yaw, pitch);
			e.setRespawnLocation(homelocation);
		} else {
			// With no spawn.yml, the player respawns at the spawn of the world they are in.
			this.spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
			if (!this.spawnfile.exists()) {
				e.setRespawnLocation(p.getWorld().getSpawnLocation());
			} else {
				// Values come from spawn.yml, also read as whole numbers. The world name must
				// match a loaded world.
				Location location = new Location(Bukkit.getWorld(c.getspawn().getString("spawn.world")),
				c.getspawn().getInt("spawn.x"), c.getspawn().getInt("spawn.y"), c.getspawn().getInt("spawn.z"),
				c.getspawn().getInt("spawn.yaw"), c.getspawn().getInt("spawn.pitch"));
				e.setRespawnLocation(location);
			}
		}	
	}
}
