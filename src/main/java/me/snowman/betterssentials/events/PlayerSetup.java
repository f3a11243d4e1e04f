/*
 * Prepares each joining player's data file and enforces stored bans during login. On login, a
 * player whose file has no "name" yet gets default values written, and the configured
 * First-Balance is also deposited through Vault when it is enabled. With a whitelist on, only
 * whitelisted players go through this setup. The stored ban flags then either refuse the login
 * with the reason and remaining time, or, for an expired timed ban, allow it and clear the flags.
 * Finally, with Vault enabled, the stored balance is copied once per UUID into the plugin's
 * playerBank and the economy balance is brought to match it.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.commands.Tempban;
import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerSetup implements Listener {

	/**
	 * Reads and writes the per-player files; each set below is followed by savePlayer so the
	 * change reaches disk.
	 */
	ConfigManager c = new ConfigManager();
	Tempban tb = new Tempban();

	private msgUtils color = new msgUtils();
	
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	
	@EventHandler
	public void onJoin(PlayerLoginEvent event) {
		Player p = event.getPlayer();
		
		if (Bukkit.getServer().hasWhitelist()) {
			
			if (p.isWhitelisted()) {
				
				// setupPlayers runs before any read so that getPlayer has a file to return; a
				// missing "name" then marks a first visit.
				c.setupPlayers(p);
				
	        	if (c.getPlayer(p).getString("name") == null) {
	        		c.getPlayer(p).set("name", p.getName());
	        		c.savePlayer(p);
	        		c.getPlayer(p).set("values.balance", plugin.getConfig().getDouble("First-Balance"));
	        		c.savePlayer(p);
	        		c.getPlayer(p).set("values.banned", false);
	        		c.savePlayer(p);
	        		c.getPlayer(p).set("values.ban reason", "");
	        		c.savePlayer(p); 
	        		c.getPlayer(p).createSection("values.homes");
	        		c.savePlayer(p);
	        		
		        	if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) { 
		        		
		        		// The starting amount is kept both in the file's values.balance and in the
		        		// economy account.
		        		Betterssentials.econ.depositPlayer(event.getPlayer(), plugin.getConfig().getDouble("First-Balance"));

		        	}
	        	}
			}
		} else {
			c.setupPlayers(p);
			
	    	if (c.getPlayer(p).getString("name") == null) {
	    		c.getPlayer(p).set("name", p.getName());
	    		c.savePlayer(p);
	    		c.getPlayer(p).set("values.balance", plugin.getConfig().getDouble("First-Balance"));
	    		c.savePlayer(p);
	    		
	    		c.getPlayer(p).set("values.banned", false);
	    		c.savePlayer(p);
	    		c.getPlayer(p).set("values.ban reason", "");
	    		c.savePlayer(p); 
	    		c.getPlayer(p).createSection("values.homes");
	    		c.savePlayer(p);
	    		
	    		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
	    		
	    			Betterssentials.econ.depositPlayer(event.getPlayer(), plugin.getConfig().getDouble("First-Balance"));
	    		}
	    	}			
		}	
		// Runs for every login, whitelisted or not, and reads the stored ban flags.
		if (c.getPlayer(p).getBoolean("values.banned") == true) {
			
			event.setResult(PlayerLoginEvent.Result.KICK_BANNED);
			
			if(c.getPlayer(p).getBoolean("values.timedban") == true) {
	    		
	    		String remaining;
	    		
				// Times are in seconds, and the ban ends at whenbanned plus ban time. For example,
				// whenbanned 1000, ban time 3700 and now 2000 leave 2700 seconds, which split into
				// 0 days, 0 hours, 45 minutes and 0 seconds.
				final long now = System.currentTimeMillis() / 1000L;
				final long banTime = c.getPlayer(p).getLong("values.ban time");
				long time = (c.getPlayer(p).getLong("values.whenbanned") + banTime) - now;
				
	    		if (time > 0L) {
	    			final long days = time / 86400L;
	    			time %= 86400L;
	    			final long hours = time / 3600L;
	    			time %= 3600L;
	    			final long minutes = time / 60L;
	    			time %= 60L;
	    			final long seconds = time;
	    			
					remaining = "&c " + days + " &6days&c " + hours + " &6hours&c " + minutes + " &6minutes&c " + seconds + " &6seconds.";
					
					// Leading zero units are dropped. The 2700-second example matches the second
					// prefix and becomes "45 minutes 0 seconds". When days is zero but hours is
					// not, all four units are kept.
					if(remaining.startsWith("&c 0 &6days&c 0 &6hours&c 0 &6minutes&c")) {
						remaining = color.noPapi("&c " + seconds + " &6seconds.");
					} else if (remaining.startsWith("&c 0 &6days&c 0 &6hours&c")) {
						remaining = color.noPapi("&c " + minutes + " &6minutes&c " + seconds + " &6seconds.");
					} else if (remaining.contains("&c 0 &6days&c")) {
						remaining = color.noPapi("&c " + days + " &6days&c " + hours + " &6hours&c " + minutes + " &6minutes&c " + seconds + " &6seconds.");
					}
					p.sendMessage(remaining);
					event.setKickMessage(ChatColor.translateAlternateColorCodes('&', c.getPlayer(p).getString("values.ban reason") + "\n&6Remaining:&c" + remaining));
					
	    		} else {
	    			// An expired timed ban lets the login through and clears both flags, so the
	    			// next login skips this block.
	    			event.allow();
	    			c.getPlayer(p).set("values.banned", false);
	    			c.savePlayer(p);
					c.getPlayer(p).set("values.timedban", false);
					c.savePlayer(p);
	    		}
	    	} else {
		    	event.setKickMessage(ChatColor.translateAlternateColorCodes('&', c.getPlayer(p).getString("values.ban reason")));
	    	}
		}
		if (plugin.getServer().getPluginManager().isPluginEnabled("Vault")) {
			// The stored balance is loaded into playerBank only when this UUID has no entry yet.
			// After that, the deposit is the stored balance minus the current one, so the economy
			// holds the stored one.
			if (plugin.playerBank.get(p.getUniqueId()) == null) {			
		
				plugin.playerBank.put(p.getUniqueId(), c.getPlayer(p).getDouble("values.balance"));
			
				// For example, a stored 150 with 100 already in the economy deposits 50.
				Betterssentials.economyImplementer.depositPlayer(p, 
				plugin.playerBank.get(p.getUniqueId()) - Betterssentials.economyImplementer.getBalance(p));
			}
		}
	}
}
