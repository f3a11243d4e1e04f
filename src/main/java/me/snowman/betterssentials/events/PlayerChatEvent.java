package me.snowman.betterssentials.events;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.commands.mute;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatEvent implements Listener {
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	mute muter = new mute();
	ConfigManager configManager = new ConfigManager();
	
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		// A muted player's message is cancelled, and only the remaining mute time is sent back.
		if(muter.mutes.containsKey(player.getUniqueId())) {
			// Locals, since chat events of several players run at once
			int time = muter.mutes.get(player.getUniqueId());
			// The stored value is treated as seconds; hours go past a day. For example, 3725 gives
			// 1 h 2 min 5 s, and 90000 gives 25 h 0 min 0 s.
			int hourtime = time / 3600;
			time %= 3600;
			int minutestime = time / 60;
			time %= 60;
			int secondstime = time;
			e.setCancelled(true);
			// Hours are shown only when nonzero. Minutes are shown when hours are zero and minutes
			// are nonzero. Otherwise only seconds are shown.
			if(hourtime > 0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("BeenMuted").replace("%time%",  hourtime + " hours " + minutestime + " minutes " + secondstime + " seconds")));
				return;
			}
			if(hourtime == 0 && minutestime > 0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("BeenMuted").replace("%time%", minutestime + " minutes " + secondstime + " seconds")));
				return;
			}
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("BeenMuted").replace("%time%", secondstime + " seconds")));
			return;
		}
	}
	
	@EventHandler
	public void onColor(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		String format = plugin.getConfig().getString("chat-format");
		String name = player.getDisplayName();
		// The op colour is added to the name in this line only, so it does not pile up.
		if(player.isOp()) {
			name = ChatColor.translateAlternateColorCodes('&', "&" + plugin.getConfig().get("op-color") + name + "&r");
		}
		
		// The format is passed to setFormat, which treats % specially, so a literal % in the name
		// or message is doubled.
		String displayName = escapeFormat(name);
		
		if(format.contains("%suffix%")) {
			if(plugin.chat.getPlayerSuffix(player).length() > 0) {
				format = format.replace("%suffix%", plugin.chat.getPlayerSuffix(player));
			}
			else {
				// An empty suffix is removed together with the space before it.
				format = format.replace(" %suffix%", "");
			}
		}
		
		if(format.contains("%prefix%")) {
			if(plugin.chat.getPlayerPrefix(player).length() > 0) {
				format = format.replace("%prefix%", plugin.chat.getPlayerPrefix(player));
			}
			else {
				// An empty prefix is removed together with the space after it.
				format = format.replace("%prefix% ", "");
			}
			// Colour codes in the message itself are translated only when the format contains
			// %prefix%.
			if(e.getMessage().contains("&")) {
				e.setMessage(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
			}
		}
		
		String message = escapeFormat(e.getMessage());
		// Translation runs before substitution, so only the format's own & codes (prefix and
		// suffix included) are converted; the display name and message keep theirs.
		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replace("%player%", displayName).replace("%message%", message);
		e.setFormat(format);
	}
	
	private static String escapeFormat(String text) {
		return text.replace("%", "%%");
	}
}
