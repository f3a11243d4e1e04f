package me.snowman.betterssentials.utils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Message helper: reads texts from the active messages file, translates & colour codes and, when
 * PlaceholderAPI is enabled, fills its placeholders.
 */
public class msgUtils {
    // Put before the plugin's console lines
    public String prefixConsole = "&8[&6Betterssentials&8] ";
    private ConfigManager c = new ConfigManager();

    public String messagesString(String key) {
        return c.getMessages().getString(key);
    }

    // Colour codes only, no placeholders
    public String noPapi(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public String msgColor(String text, Player player) {
        if (Bukkit.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            text = PlaceholderAPI.setPlaceholders(player, text);
        }
        return noPapi(text);
    }

    public String noConsole() {
        return noPapi(messagesString("NoConsole"));
    }

    public boolean hasPermission(String node, CommandSender sender) {
        return sender.hasPermission("betterssentials." + node);
    }
}
