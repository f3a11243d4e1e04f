/*
 * Handles the give command for players: it checks permission, looks up the item by name, and reads
 * an optional amount and target player from the arguments. It then adds the item to the right
 * inventory and reports back through colored message templates. The number of arguments picks the
 * branch: one gives a stack of 64 to the sender, two give a chosen amount to the sender, and three
 * give that amount to another online player. Console senders only get the noConsole message.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Give implements CommandExecutor {
    msgUtils color = new msgUtils();

    /**
     * Parses the string only to see whether it succeeds and throws the value away. "-5" counts as
     * an int, while "abc" and "3000000000" (past the int range) do not.
     */
    private boolean isInt(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (final NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = ((Player) sender);
            if (color.hasPermission("give", player)) {
                if (args.length == 0) {
                    player.sendMessage(color.msgColor("&cUsage: /give <item> <amount> [player]", player));
                    return true;
                }
                // The name is upper-cased so that "diamond" matches the DIAMOND constant; an
                // unknown name gives null and leads to the ItemNotValid message.
                Material item= Material.getMaterial(args[0].toUpperCase());
                if (item != null) {
                    // With no amount given, the sender gets a full stack of 64.
                    if (args.length == 1) {
                        player.getInventory().addItem(new ItemStack(item, 64));
                        player.sendMessage(color.msgColor(color.messagesString("GiveMe"), player).replace("%amount%", "64").replace("%item%", args[0]));
                        return true;
                    }
                    // A second argument that isn't an integer goes to the NumberNotValid message,
                    // whatever the argument count.
                    if (isInt(args[1])) {
                        if (args.length == 2) {
                            // Zero and negative amounts are rejected before an ItemStack is built.
                            if (Integer.parseInt(args[1]) <= 0) {
                                player.sendMessage(color.msgColor("&cNumber must be higher than &60&c.", player));
                                return true;
                            }
                            player.getInventory().addItem(new ItemStack(item, Integer.parseInt(args[1])));
                            player.sendMessage(color.msgColor(color.messagesString("GiveMe"), player).replace("%amount%", args[1]).replace("%item%", args[0]));
                            return true;
                        }
                        // With more than three arguments, none of these branches runs and the
                        // command ends without a message.
                        if (args.length == 3) {
                            // Giving to someone else needs the extra give.other permission on top
                            // of give.
                            if (color.hasPermission("give.other", player)) {
                                // Bukkit.getPlayer gives null when no online player matches the
                                // name.
                                Player target = Bukkit.getPlayer(args[2]);
                                if (target == null) {
                                    player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
                                    return true;
                                }
                                if (isInt(args[1])) {
                                    if (Integer.parseInt(args[1]) <= 0) {
                                        player.sendMessage(color.msgColor("&cNumber must be higher than &60&c.", player));
                                        return true;
                                    }
                                    target.getInventory().addItem(new ItemStack(item, Integer.parseInt(args[1])));
                                    // Placeholders are filled in after coloring, so the item,
                                    // amount and player name are inserted as typed.
                                    player.sendMessage(color.msgColor(color.messagesString("GiveOthers"), player).replace("%amount%", args[1]).replace("%item%", args[0]).replace("%player%", target.getName()));
                                }
                            } else {
                                sender.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
                            }
                        }
                    } else {
                        player.sendMessage(color.msgColor(color.messagesString("NumberNotValid"), player));
                    }
                }else {
                    player.sendMessage(color.msgColor(color.messagesString("ItemNotValid"), player).replace("%item%", args[0]));
                }
            } else {
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
                return true;
            }
        } else {
            sender.sendMessage(color.noConsole());
            return true;
        }
        // Reached after the target or error branches that don't return early; true keeps Bukkit
        // from printing the usage text.
        return true;
    }
}
