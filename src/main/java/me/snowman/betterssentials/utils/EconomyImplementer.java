package me.snowman.betterssentials.utils;

import me.snowman.betterssentials.Betterssentials;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/**
 * The plugin's own Vault economy. Balances are kept in Betterssentials.playerBank; a player
 * without an entry has 0.
 */
public class EconomyImplementer implements Economy {
    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);

    @Override
    public double getBalance(OfflinePlayer player) {
        return plugin.playerBank.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        plugin.playerBank.put(player.getUniqueId(), getBalance(player) + amount);
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        plugin.playerBank.put(player.getUniqueId(), getBalance(player) - amount);
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }
}
