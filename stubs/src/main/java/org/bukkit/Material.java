// Stand-in for the Bukkit API's org.bukkit.Material: a few common items, looked up by enum name.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, OAK_LOG, TORCH, SIGN, DIAMOND, IRON_INGOT, GOLD_INGOT, BREAD, APPLE,
    DIAMOND_SWORD, IRON_PICKAXE, BOW, ARROW, SKULL_ITEM;

    /** The material of exactly that enum name; null if none. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
