// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: a material, an amount, a
// durability (damage) and item meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta (a SkullMeta for SKULL_ITEM); setItemMeta stores it back. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Host: the same type, durability and skull owner (what may share a stack). */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability && String.valueOf(owner()).equals(String.valueOf(other.owner()));
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    /** The map this stack is saved as: type, amount, and durability and owner where set. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", String.valueOf(type));
        map.put("amount", amount);
        if (durability != 0) {
            map.put("durability", (int) durability);
        }
        if (owner() != null) {
            map.put("owner", owner());
        }
        return map;
    }

    private String owner() {
        return meta instanceof SkullMeta skull ? skull.getOwner() : null;
    }

    /** "TYPE xN", then durability and owner where set. */
    @Override
    public String toString() {
        return type + " x" + amount + (durability != 0 ? " durability " + durability : "")
                + (owner() != null ? " owner " + owner() : "");
    }
}
