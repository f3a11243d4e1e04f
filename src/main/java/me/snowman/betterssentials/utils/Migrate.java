/*
 * Copies Essentials data into Betterssentials storage. migratePlayers walks every unique user in
 * the Essentials user map, reads that user's userdata YAML and writes balance, name and ban state
 * through ConfigManager. migrateConfig maps Essentials config keys onto the plugin config.
 * migrateMessages loads the Essentials message bundle for its locale into the essFile field and
 * rewrites it into the messages file. configMessage reads that field, so it only gives results
 * after migrateMessages has loaded the bundle.
 */
package me.snowman.betterssentials.utils;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("deprecation")
public class Migrate {
    ConfigManager c = new ConfigManager();
    /**
     * Filled only by migrateMessages. Every key passed to configMessage must be present, since get
     * returns null for a missing key and toString then throws.
     */
    Properties essFile = new Properties();


    /**
     * Turns section-sign color codes into the '&' form used elsewhere, e.g. "§6Hi" becomes "&6Hi".
     */
    public String configMessage(String essKey) {
        return essFile.get(essKey).toString().replace("§", "&");
    }
    public void migratePlayers() {

        for(UUID uuid : Essentials.getPlugin(com.earth2me.essentials.Essentials.class).getUserMap().getAllUniqueUsers()) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
            // This local FileConfiguration hides the Properties field of the same name. It is read
            // from <Essentials data folder>/userdata/<uuid>.yml, and Bukkit yields an empty
            // configuration when that file is absent.
            FileConfiguration essFile = YamlConfiguration.loadConfiguration(new File(Essentials.getPlugin(com.earth2me.essentials.Essentials.class).getDataFolder(), "userdata" + File.separator + uuid + ".yml"));
            // Runs before any getOfflinePlayer call for this UUID in this loop.
            c.setupOfflinePlayers(uuid);
            // With no money key the balance becomes 0. Otherwise the text is parsed, e.g. "125.5"
            // gives 125.5, and non-numeric text throws NumberFormatException, which ends the whole
            // migration.
            if(essFile.getString("money") == null) {
                c.getOfflinePlayer(player).set("values.balance", 0);
                c.saveOfflinePlayer(player);
            } else {
                c.getOfflinePlayer(player).set("values.balance", Double.parseDouble(essFile.getString("money")));
                c.saveOfflinePlayer(player);
            }
            // Saved at once, since each getOfflinePlayer reloads the file.
            c.getOfflinePlayer(player).set("name", essFile.getString("lastAccountName"));
            c.saveOfflinePlayer(player);
            // Ban state is looked up by the last account name on the server's NAME ban list, not
            // by UUID.
            if(Betterssentials.getPlugin(Betterssentials.class).getServer().getBanList(BanList.Type.NAME).isBanned(essFile.getString("lastAccountName"))) {
                c.getOfflinePlayer(player).set("values.banned", true);
                c.saveOfflinePlayer(player);
                // The reason comes from the same name's ban entry, which the isBanned check above
                // has just confirmed exists.
                c.getOfflinePlayer(player).set("values.ban reason", Betterssentials.getPlugin(Betterssentials.class).getServer().getBanList(BanList.Type.NAME).getBanEntry(essFile.getString("lastAccountName")).getReason());
                c.saveOfflinePlayer(player);
            } else {
                c.getOfflinePlayer(player).set("values.banned", false);
                c.saveOfflinePlayer(player);
                // Players who are not banned get a single space as their reason, not an empty
                // string.
                c.getOfflinePlayer(player).set("values.ban reason", " ");
                c.saveOfflinePlayer(player);
            }
        }
    }

    public void migrateConfig() {
        FileConfiguration essConfig = Essentials.getPlugin(Essentials.class).getConfig();
        FileConfiguration bessConfig = Betterssentials.getPlugin(Betterssentials.class).getConfig();
        // replace removes every "none" substring, so a value of exactly "none" becomes an empty
        // message.
        bessConfig.set("Join-Message", essConfig.getString("custom-join-message").replace("none", ""));
        bessConfig.set("Leave-Message", essConfig.getString("custom-quit-message").replace("none", ""));
        bessConfig.set("Chat-Format-Enable", true);
        // Essentials placeholders become this plugin's, e.g. "{DISPLAYNAME}: {MESSAGE}" becomes
        // "%player%: %message%".
        bessConfig.set("Chat-Format", essConfig.getString("chat.format").replace("{DISPLAYNAME}", "%player%").replace("{MESSAGE}", "%message%"));
        bessConfig.set("Op-Color", essConfig.getString("ops-name-color"));
        bessConfig.set("Money-Sign", essConfig.getString("currency-symbol"));
        bessConfig.set("First-Join-Message", essConfig.getString("newbies.announce-format").replace("{DISPLAYNAME}", "%player%"));
        // Integer division by 60 truncates, e.g. 300 gives 5, 90 gives 1 and 59 gives 0.
        bessConfig.set("Minutes-Until-Afk", essConfig.getInt("auto-afk")/60);
        // Read as an int, so any fractional part of the starting balance is lost.
        bessConfig.set("First-Balance", essConfig.getInt("starting-balance"));
        bessConfig.set("Per-Warp-Permission", essConfig.getBoolean("per-warp-permission"));
        // All of the settings above reach disk only with this single save.
        Betterssentials.getPlugin(Betterssentials.class).saveConfig();
    }

    @SuppressWarnings("Duplicates")
    public void migrateMessages() {
        // The bundle name comes from the Essentials locale, e.g. locale "en" gives
        // "messages_en.properties". It is looked up as a resource on the Essentials class loader,
        // not on the file system.
        String fileName = "messages_" + Essentials.getPlugin(com.earth2me.essentials.Essentials.class).getSettings().getLocale() + ".properties";
        InputStream inputStream = Essentials.getPlugin(com.earth2me.essentials.Essentials.class).getClass()
                .getClassLoader().getResourceAsStream(
                        fileName);
        // No bundled file for that locale: nothing to migrate.
        if (inputStream == null) {
            System.out.println(fileName + " not found");
            return;
        }

        // The stream is closed once loaded, whether or not the load succeeds.
        try (inputStream) {
            essFile.load(inputStream);
        } catch (IOException e) {
            // A failed load returns before any message is set, so the messages file is left
            // untouched.
            System.out.println(fileName + " not found");
            e.printStackTrace();
            return;
        }

        // Loaded once: each getMessages call reloads the file, which would drop the earlier sets.
        FileConfiguration messages = c.getMessages();
        messages.set("NoPerm", configMessage("noAccessCommand"));
        // Essentials positional arguments are mapped in order, e.g. "{0} ... {1}" becomes
        // "%player% ... %xp%".
        messages.set("ShowXp", configMessage("exp")
                .replace("{0}", "%player%").replace("{1}", "%xp%").replace("{2}", "%level%").replace("{3}", "%morexp%"));
        messages.set("PlayerNotOnline", configMessage("playerNotFound"));
        messages.set("XpSet", configMessage("expSet")
                .replace("{0}", "%player%").replace("{1}", "%xp%"));
        messages.set("Feed", configMessage("feed"));
        messages.set("YouFed", configMessage("feedOther")
                .replace("{0}", "%player%"));
        // FlyEnabled and FlyDisabled come from the same Essentials key, with {0} filled by a
        // literal state word.
        messages.set("FlyEnabled", configMessage("flyMode").replace("{0}", "enabled").replace("{1}", "%player%"));
        messages.set("FlyDisabled", configMessage("flyMode").replace("{0}", "disabled").replace("{1}", "%player%"));
        messages.set("GmSet", configMessage("gameMode").replace("{0}", "%gamemode%").replace("{1}", "%player%"));
        messages.set("GiveMe", configMessage("itemSpawn").replace("{0}", "%amount%").replace("{1}", "%item%"));
        messages.set("NumberNotValid", configMessage("invalidNumber"));
        messages.set("ItemNotValid", configMessage("unknownItemName").replace("{0}", "%item%"));
        messages.set("GiveOthers", configMessage("giveSpawn").replace("{0}", "%amount%").replace("{1}", "%item%").replace("{2}", "%player%"));
        // Same pattern as flyMode: one source text becomes two messages through a fixed "enabled"
        // or "disabled".
        messages.set("GodMeEnabled", configMessage("godMode").replace("{0}", "enabled"));
        messages.set("GodMeDisabled", configMessage("godMode").replace("{0}", "disabled"));
        messages.set("GodOthersEnabled", configMessage("godEnabledFor").replace("{0}", "%player%"));
        messages.set("GodOthersDisabled", configMessage("godDisabledFor").replace("{0}", "%player%"));
        messages.set("HatInHand", configMessage("hatFail"));
        messages.set("EnjoyHat", configMessage("hatPlaced"));
        messages.set("RetrievedHat", configMessage("hatRemoved"));
        messages.set("YouHealed", configMessage("youAreHealed"));
        messages.set("Healed", configMessage("healOther").replace("{0}", "%player%"));
        messages.set("NoItemRepaired", configMessage("repairInvalidType"));
        messages.set("SkullGiven", configMessage("givenSkull").replace("{0}", "%player%"));
        // A second line listing the players is appended after the online and max counts.
        messages.set("List", configMessage("listAmount").replace("{0}", "%online%").replace("{1}", "%max%") + "\n&6Players&f: %players%");
        messages.set("Me", configMessage("action").replace("{0}", "%player%").replace("{1}", "%message%"));
        messages.set("ClearInv", configMessage("inventoryClearingAllItems").replace("{0}", "%player%"));
        // TimeSetDayNight and TimeSetTicks receive identical text.
        messages.set("TimeSetDayNight", configMessage("timeWorldSet").replace("{0}", "%time%").replace("{1}", "%world%"));
        messages.set("TimeSetTicks", configMessage("timeWorldSet").replace("{0}", "%time%").replace("{1}", "%world%"));
        // {0} is replaced with an empty string, so that Essentials argument is dropped from the
        // migrated text. Homes, Warps and SetSpawn below do the same.
        messages.set("Broadcast", configMessage("broadcast").replace("{0}", ""));
        messages.set("Kill", configMessage("kill").replace("{0}", "%player%"));
        messages.set("Suicide1", configMessage("suicideMessage"));
        messages.set("Suicide2", configMessage("suicideSuccess").replace("{0}", "%player%"));
        messages.set("DefaultKick", configMessage("kickDefault"));
        messages.set("DefaultBan", configMessage("defaultBanReason"));
        messages.set("Unbanned", configMessage("playerUnbanned").replace("{0}", "%player%").replace("{1}", "%target%"));
        // The money argument becomes the sign placeholder followed directly by the amount, e.g.
        // "%money_sign%%money%".
        messages.set("BalancePlayer", configMessage("balance").replace("{0}", "%money_sign%%money%"));
        messages.set("BalanceTarget", configMessage("balanceOther").replace("{0}", "%player%").replace("{1}", "%money_sign%%money%"));
        messages.set("HomeSet", configMessage("homeSet"));
        messages.set("Homes", configMessage("homes").replace("{0}", ""));
        messages.set("DeleteHome", configMessage("deleteHome").replace("{0}", "%home%"));
        messages.set("Warps", configMessage("warps").replace("{0}", ""));
        messages.set("WTele", configMessage("warpingTo").replace("{0}", "%warp%"));
        messages.set("WarpNotExist", configMessage("warpNotExist"));
        messages.set("WarpDeleted", configMessage("deleteWarp").replace("{0}", "%warp%"));
        messages.set("Jailed", configMessage("userJailed"));
        messages.set("Released", configMessage("jailReleasedPlayerNotify"));
        messages.set("GaveMoney", configMessage("moneySentTo").replace("{0}", "%money_sign%%money%").replace("{1}", "%player%"));
        messages.set("RecievedMoney", configMessage("moneyRecievedFrom").replace("{0}", "%money_sign%%money%").replace("{1}", "%player%"));
        messages.set("NotEnoughMoney", configMessage("notEnoughMoney"));
        messages.set("SetNick", configMessage("nickSet").replace("{0}", "%nick%"));
        messages.set("RemovedNick", configMessage("nickNoMore"));
        messages.set("RealName", configMessage("realName").replace("{0}", "%name%").replace("{1}", "%player%"));
        messages.set("NoReply", configMessage("foreverAlone"));
        messages.set("IsAFK", configMessage("userIsAway").replace("{0}", "%player%"));
        messages.set("IsNotAFK", configMessage("userIsNotAway").replace("{0}", "%player%"));
        messages.set("SetSpawn", configMessage("spawnSet").replace("{0}", ""));
        messages.set("Teleporting", configMessage("teleporting"));


        // All messages set above are written in this single save, of the config loaded above.
        c.saveMessages();

    }


}
