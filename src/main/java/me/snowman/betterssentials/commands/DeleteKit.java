/*
 * Removes a saved kit from the kits configuration. A player with the deletekit permission names
 * the kit; if an entry exists under that name, it is cleared and the kits file is saved, otherwise
 * the KitNoExists message is sent.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteKit implements CommandExecutor {
    private msgUtils color = new msgUtils();
    private ConfigManager c = new ConfigManager();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof  Player){
            Player player = (Player) sender;
            if (color.hasPermission("deletekit", player)){
                // The two bounds together accept exactly one argument, the kit name. Zero
                // arguments or several arguments show the usage line instead.
                if (args.length >= 1 && args.length <= 1){
                    //Check if the kit exists
                    if (c.getkits().get(args[0]) != null){
                        // Nulling the top-level kit key drops the whole kit at once. That includes
                        // every slot entry stored as "<kit>.<slot>" and the "<kit>.cooldown" value
                        // that kit creation writes beneath it.
                        c.getkits().set(args[0], null);
                        // The kits file is saved straight after the change, before the
                        // confirmation is sent.
                        c.savekits();
                        // Kit deleted
                        player.sendMessage(color.msgColor(color.messagesString("KitDeleted").replace("%kit%", args[0]), player) );
                    } else {
                        //Kit doesn't exist
                        player.sendMessage(color.msgColor(color.messagesString("KitNoExists"), player));
                    }
                } else {
                    // Didn't fill in kit name
                    player.sendMessage(color.msgColor("&cUsage: /deletekit <name>", player));
                }
            } else {
                //No Permission
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
            }
        } else {
            //Console
            sender.sendMessage(color.noConsole());
        }
        return  true;
    }
}
