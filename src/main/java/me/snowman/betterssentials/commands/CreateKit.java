package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CreateKit implements CommandExecutor {
    msgUtils color = new msgUtils();
    ConfigManager c = new ConfigManager();

    /**
     * Returns whether s parses as an int, and on failure also tells p, so callers only need to
     * stop. Values outside int range also fail, e.g. "3000000000".
     */
    public boolean isInt(String s, CommandSender p) {
        try {
            //Try to make the string an int
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException er) {
            p.sendMessage(color.noPapi("&cThat is not a number."));
            return false;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (color.hasPermission("createkit", player)){
                c.setupkits();
                //Basic working arguments
                if (args.length == 2){
                    // A name already present in the kits file is refused rather than overwritten.
                    if (c.getkits().get(args[0]) == null) {
                        if (isInt(args[1], player)) {
                            // Save every item into the file
                            for (int i = 0; i < player.getInventory().getSize(); i++) {
                                // Each non-empty slot is stored under "<kit>.<slot>", so two
                                // slots holding the same material are both kept. For example, stone
                                // in slots 0 and 5 is stored under "starter.0" and "starter.5".
                                ItemStack s = player.getInventory().getItem(i);
                                if (s != null) {
                                    c.getkits().set(args[0] + "." + i, s);
                                    c.savekits();
                                }
                            }
                            // Need to set the delay
                            c.getkits().set(args[0] + ".cooldown", Integer.valueOf(args[1]));
                            // Saves the cooldown set just above, in seconds per the usage text.
                            // isInt already guaranteed that Integer.valueOf succeeds.
                            c.savekits();
                            //Send kitcreation message
                            player.sendMessage(color.msgColor(color.messagesString("CreateKit").replace("%name%", args[0]), player));
                        }
                    } else {
                        // Kit exists
                        player.sendMessage(color.msgColor(color.messagesString("KitExists"), player));
                    }
                } else {
                    // Wrong number of arguments
                    player.sendMessage(color.msgColor("&cUsage: /createkit <name> <seconds>", player));
                }
            } else {
                // No permission
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
            }

        } else {
            //Can't send console massage
            sender.sendMessage(color.noConsole());
        }
        return true;
    }
}
