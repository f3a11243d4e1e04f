package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/**
 * Shows a 36-slot inventory filled from the target's slots once, when opened. Later changes to the
 * target's inventory do not appear in it.
 */
public class invsee implements CommandExecutor {
    msgUtils color = new msgUtils();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            // Without the permission, or with any argument count other than one, the command does
            // nothing and still returns true.
            if(player.hasPermission("betterssentials.invsee") && args.length == 1) {
                Player target = Bukkit.getPlayer(args[0]);
                if(target == null){
                    player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
                    return true;
                }
                Inventory i = Bukkit.createInventory(null, 36, "Inventory see");
                PlayerInventory pi = target.getInventory();
                // Slots 0 to 35 are the hotbar and main storage. Armour and offhand slots are not
                // copied.
                for(int slot=0; slot<36;slot++){
                    i.setItem(slot, pi.getItem(slot));

                }
                player.openInventory(i);
            }
        }
        return true;
    }
}
