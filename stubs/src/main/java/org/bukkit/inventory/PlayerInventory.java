// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory: a player's 36 slots (slot 0 is the hand).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory(InventoryHolder player) {
        super(player, 36, "Inventory");
    }
}
