package me.snowman.betterssentials.utils;

import me.snowman.betterssentials.Betterssentials;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plugin's own Vault economy. Balances are kept in Betterssentials.playerBank; a player
 * without an entry has 0. Each change is also written to values.balance in the player's file.
 */
public class EconomyImplementer implements Economy {
    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
    private ConfigManager c = new ConfigManager();

    @Override
    public double getBalance(OfflinePlayer player) {
        return plugin.playerBank.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        plugin.playerBank.put(player.getUniqueId(), getBalance(player) + amount);
        saveBalance(player);
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        plugin.playerBank.put(player.getUniqueId(), getBalance(player) - amount);
        saveBalance(player);
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    // Writes the balance to values.balance in the player's file. A player whose file PlayerSetup
    // has not set up (no name, e.g. refused by the whitelist) is given no file here.
    private void saveBalance(OfflinePlayer player) {
        FileConfiguration file = c.getOfflinePlayer(player);
        if (file.getString("name") != null) {
            file.set("values.balance", getBalance(player));
            c.saveOfflinePlayer(player);
        }
    }
}
