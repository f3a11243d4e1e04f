// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta: an item's extra data (none here).
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
