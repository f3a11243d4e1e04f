/*
 * Replies to a player with the List message, filled with the number of online players, the
 * server's maximum and the online names joined by ", ". Console senders get NoConsole.
 */
package me.snowman.betterssentials.commands;

import java.util.ArrayList;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * players and onlineCount are instance fields kept between calls. Both must be reset after each reply, or
 * the counts and names pile up.
 */
public class list implements CommandExecutor {
    ConfigManager c = new ConfigManager();
    ArrayList<String> players = new ArrayList<>();
    int onlineCount;
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            // Each online player adds one name and one to the count, so onlineCount matches
            // players.size() when the reply is built.
            for(Player p : Bukkit.getOnlinePlayers()){
                players.add(p.getName());
                onlineCount++;
            }
            // With two players named Alex and Sam online and a maximum of 20, %online% becomes 2,
            // %max% 20 and %players% "Alex, Sam".
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("List")).replace("%online%", String.valueOf(onlineCount)).replace("%max%", String.valueOf(Bukkit.getMaxPlayers())).replace("%players%", String.join(", ",players)));
            onlineCount = 0;
            players.removeAll(players);
            return true;
        }else{
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoConsole")));
        }
        return true;
    }
}
