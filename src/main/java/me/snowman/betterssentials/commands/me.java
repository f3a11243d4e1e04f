/*
 * Broadcasts an emote: the Me message, with %player% set to the sender's name and %message% to
 * every argument joined by spaces, goes to each online player, the sender included. Every path
 * returns true.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class me implements CommandExecutor {
    ConfigManager c = new ConfigManager();
    private Betterssentials plugin =  Betterssentials.getPlugin(Betterssentials.class);

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if(player.hasPermission("betterssentials.me")) {
                // With no arguments there is nothing to emote, so a fixed red prompt is sent
                // instead.
                if(args.length == 0){
                    player.sendMessage(ChatColor.RED + "Put a message after the command.");
                    return true;
                }
                for(Player p : Bukkit.getOnlinePlayers()) {
                    // The placeholders are filled after colour translation, so '&' codes typed in
                    // the message reach players unchanged.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Me")).replace("%player%", player.getName()).replace("%message%", String.join(" ", args)));
                }
                return true;
            }else{
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
                return true;
            }
        }else{
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoConsole")));
            return true;
        }
    }
}
