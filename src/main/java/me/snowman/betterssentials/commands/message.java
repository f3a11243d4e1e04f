/*
 * Delivers a private message from one player to another and records, per sender, whom they last
 * wrote to. Each send stores the recipient's name in names and sets time to 60 for the sender; the
 * first send from a sender with no names entry also calls plugin.message(player) before those maps
 * are written.
 */
package me.snowman.betterssentials.commands;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class message implements CommandExecutor {
    /**
     * Sender UUID to the name of their last recipient; public and static, so every instance and
     * other classes see one map.
     */
    public static HashMap<UUID, String> names = new HashMap<>();
    /**
     * Sender UUID to a counter, set to 60 on every successful send.
     */
    public static HashMap<UUID, Integer> time = new HashMap<>();
    ConfigManager c = new ConfigManager();
    private Betterssentials plugin =  Betterssentials.getPlugin(Betterssentials.class);
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if(!player.hasPermission("betterssentials.message")){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
                return true;
            }
            if(args.length > 1){
                Player t = Bukkit.getPlayer(args[0]);
                if(t == null) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("PlayerNotOnline")));
                    return true;
                }
                // A recipient who turned /nomessage on gets nothing, and the sender is told.
                if(NoMessage.noMessage.contains(t.getUniqueId())) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + t.getName() + " does not receive messages."));
                    return true;
                }
                // Drops the target name and rejoins the rest: "/msg Sam see you soon" gives "see
                // you soon".
                String text = String.join(" ", Arrays.stream(args).skip(1).toArray(String[]::new));
                if(!names.containsKey(player.getUniqueId())) {
                    plugin.message(player);
                }
                names.put(player.getUniqueId(), t.getName());
                time.put(player.getUniqueId(), 60);
                // Here the placeholders are filled before colour translation, so '&' codes typed
                // in the text become colours.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("MessageSent").replace("%player%", t.getName()).replace("%message%", text)));
                t.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("MessageReceived").replace("%player%", player.getName()).replace("%message%", text)));
            }else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /msg <player> <message>"));
            }
        }
        // Non-player senders get no reply.
        return true;
    }
}
