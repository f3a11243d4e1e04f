// Stand-in for the Bukkit API's org.bukkit.OfflinePlayer: a player known by UUID and name.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();
}
