/*
 * Deletes one of a player's homes from their per-player file under values.homes, or lists the
 * homes they have when the named one is absent. A home counts as present when its World value
 * exists. Removal nulls that home's whole section and saves the player file before replying.
 */
package me.snowman.betterssentials.commands;

import java.util.ArrayList;

import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Delhome implements CommandExecutor {
    // Global vars
    private msgUtils color = new msgUtils();
    private ConfigManager c = new ConfigManager();
    // List of homes shown when the home doesn't exist
    private ArrayList<String> homes = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if(color.hasPermission("deletehome", player)) {
                if (args.length == 1) {
                    //Check and get the home
                    if (c.getPlayer(player).getConfigurationSection("values.homes").getString(args[0] + ".World") != null){
                        // Sets the file to null
                        c.getPlayer(player).set("values.homes." + args[0], null);
                        // Saves the file. Heh
                        c.savePlayer(player);
                        // The %home% placeholder is filled after msgColor has run, the same order
                        // DelWarp uses for %warp%.
                        player.sendMessage(color.msgColor(color.messagesString("DeleteHome"), player).replace("%home%", args[0]));
                    } else {
                        //The home doesn't exist.
                        for (String key : c.getPlayer(player).getConfigurationSection("values.homes").getKeys(false)){
                            homes.add(key);
                        }
                        // Names are joined with the converted "&6, &c" separator after the Homes
                        // prefix. For example, homes "base" and "mine" come out as base, then the
                        // separator, then mine.
                        player.sendMessage(color.noPapi(color.messagesString("Homes")+ String.join(color.noPapi("&6, &c"), homes)));
                        // The list is a field that lives as long as the command object. Emptying
                        // it after each listing keeps names from one call out of the next call's
                        // message.
                        homes.removeAll(homes);
                    }
                } else {
                    // Wrong size
                    player.sendMessage(color.msgColor("&cUsage: /deletehome <home>", player));
                }
            } else {
                //Doesn't have permission
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
            }
        } else {
            //Send the console this info
            sender.sendMessage(color.noConsole());
        }
        return true;
    }
}
