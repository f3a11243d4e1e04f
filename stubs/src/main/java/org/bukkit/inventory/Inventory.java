// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory: numbered slots (null when empty)
// and a title; addItem stacks onto similar stacks up to 64, then fills empty slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    /** The holder is not kept (nothing asks for it). */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i < items.length ? items[i] : null;
        }
    }

    /** Adds copies of the items; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            int n = items[k].getAmount();
            for (int i = 0; i < slots.length && n > 0; i++) {
                if (items[k].isSimilar(slots[i]) && slots[i].getAmount() < 64) {
                    int take = Math.min(n, 64 - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + take);
                    n -= take;
                }
            }
            for (int i = 0; i < slots.length && n > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = items[k].clone();
                    slots[i].setAmount(Math.min(n, 64));
                    n -= slots[i].getAmount();
                }
            }
            if (n > 0) {
                ItemStack rest = items[k].clone();
                rest.setAmount(n);
                left.put(k, rest);
            }
        }
        return left;
    }

    /** Removes each item's amount of its type across the slots; returns what was missing, by index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            int n = items[k].getAmount();
            for (int i = 0; i < slots.length && n > 0; i++) {
                if (slots[i] != null && slots[i].getType() == items[k].getType()) {
                    int take = Math.min(n, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - take);
                    n -= take;
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
            if (n > 0) {
                ItemStack rest = items[k].clone();
                rest.setAmount(n);
                left.put(k, rest);
            }
        }
        return left;
    }

    /** Whether the slots hold at least that many items similar to item, over all stacks. */
    public boolean containsAtLeast(ItemStack item, int amount) {
        int n = 0;
        for (ItemStack slot : slots) {
            if (item.isSimilar(slot)) {
                n += slot.getAmount();
            }
        }
        return n >= amount;
    }

    /** The non-empty slots: "[0: STONE x64, 5: DIRT x3]". */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                parts.add(i + ": " + slots[i]);
            }
        }
        return parts.toString();
    }
}
