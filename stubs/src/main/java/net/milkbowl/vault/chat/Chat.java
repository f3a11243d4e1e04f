// Stand-in for Vault's net.milkbowl.vault.chat.Chat: a provider of player chat prefixes and suffixes.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getName();

    public abstract String getPlayerPrefix(Player player);

    public abstract String getPlayerSuffix(Player player);
}
