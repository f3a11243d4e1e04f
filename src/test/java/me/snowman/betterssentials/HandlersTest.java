/*
 * Checks the handlers that act without a command. These cover player files and the starting
 * balance on login, reserved slots, join, leave and first-join handling, and AFK timing. They also
 * cover blocked and cooled-down commands, colour codes, chat format, death and respawn places, the
 * special signs and the whitelist. Many tests change a key in the shared plugin config and set it
 * back at their end, so the next test sees the earlier value. Time moves through passSeconds
 * instead of real waiting.
 */
package me.snowman.betterssentials;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.snowman.betterssentials.events.PlayerLoginEvent;
import me.snowman.betterssentials.utils.ConfigManager;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.Test;

import standin.ConsoleChat;

class HandlersTest extends ServerTest {
    /**
     * Each player's data lives in data/player data/<uuid>.yml.
     */
    static File file(Player p) {
        return data("data/player data/" + p.getUniqueId() + ".yml");
    }

    /**
     * Coordinates are joined as doubles, so 7 appears as 7.0 in the expected strings.
     */
    static String at(Player p) {
        Location l = p.getLocation();
        return l.getX() + " " + l.getY() + " " + l.getZ();
    }

    /**
     * The replies the named player has had so far, as plain text.
     */
    static List<String> got(String name) {
        return plain(server.player(name).received());
    }

    /**
     * A new player starts with 100.0, both in the file and in the economy econ points to.
     */
    @Test // 28
    void loginCreatesThePlayerFileWithFirstBalance() {
        Player p = server.join("Pia");
        YamlConfiguration y = YamlConfiguration.loadConfiguration(file(p));
        assertEquals("Pia", y.getString("name"));
        assertEquals(100.0, y.getDouble("values.balance"));
        assertEquals(100.0, Betterssentials.econ.getBalance(p));
    }

    @Test // 28, the older login listener: another plug-in's economy is given the stored balance
    void oldLoginListenerLoadsTheStoredBalanceAndJoinMessage() {
        Player p = server.join("Olga");
        // A map-backed economy where Olga starts at 100; depositing merges the amount and
        // withdrawing deposits its negative.
        HashMap<UUID, Double> bank = new HashMap<>(Map.of(p.getUniqueId(), 100.0));
        Economy own = Betterssentials.econ;
        Betterssentials.econ = new Economy() {
            public double getBalance(OfflinePlayer o) { return bank.get(o.getUniqueId()); }
            public EconomyResponse depositPlayer(OfflinePlayer o, double a) { bank.merge(o.getUniqueId(), a, Double::sum); return null; }
            public EconomyResponse withdrawPlayer(OfflinePlayer o, double a) { return depositPlayer(o, -a); }
        };
        ConfigManager c = new ConfigManager();
        // The stored 40.0 differs from the 100 in the economy, so the listener must bring the
        // balance to the file's value.
        c.getPlayer(p).set("values.balance", 40.0);
        c.savePlayer(p);
        plugin.playerBank.remove(p.getUniqueId());
        try {
            PlayerLoginEvent old = new PlayerLoginEvent();
            // Written out in full because the plug-in's own PlayerLoginEvent, imported above, has
            // the same simple name.
            old.onJoin(new org.bukkit.event.player.PlayerLoginEvent(p, org.bukkit.event.player.PlayerLoginEvent.Result.ALLOWED, ""));
            // The listener moved the balance from 100 to the stored 40.
            assertEquals(40.0, bank.get(p.getUniqueId()));
            PlayerJoinEvent join = new PlayerJoinEvent(p, "");
            old.setJoinMessage(join);
            // The & code of the configured join message is turned into §e.
            assertEquals("§eOlga joined the game", join.getJoinMessage());
        } finally {
            // econ is static, so it is put back even on failure and the other tests keep the
            // plug-in's own economy.
            Betterssentials.econ = own;
        }
    }

    @Test // 29
    void reservedPlayerJoinsAFullServerAndOthersAreRefused() {
        server.join("Res1");
        int full = server.server().getOnlinePlayers().size();
        // The limit equals the number already online, so the server counts as full.
        server.maxPlayers(full);
        Player no = server.join("NoRes");
        server.grant("Res2", "betterssentials.reserved.join");
        Player res = server.join("Res2");
        int online = server.server().getOnlinePlayers().size();
        // The limit is restored before any assertion, so a failure does not leave the server full
        // for later tests.
        server.maxPlayers(20);
        // NoRes is refused, Res2 with betterssentials.reserved.join gets in, and afterwards the
        // online count is still at the limit.
        assertNull(no);
        assertNotNull(res);
        assertEquals(full, online);
    }

    @Test // 30
    void joinAndLeaveMessagesComeFromTheConfig() {
        plugin.getConfig().set("Join-Message", "&a%player% arrived");
        plugin.getConfig().set("Leave-Message", "&a%player% went");
        server.console().clearReceived();
        server.join("Jo");
        server.quit("Jo");
        // With none as Join-Message the console shows Jo2 joined the game instead of a custom
        // line.
        plugin.getConfig().set("Join-Message", "none");
        server.join("Jo2");
        // The regex keeps only lines that begin with Jo or Jo2 followed by a space, leaving other
        // console output out.
        assertEquals(List.of("Jo arrived", "Jo went", "Jo2 joined the game"),
                plain(server.console().received()).stream().filter(l -> l.matches("Jo2? .*")).toList());
        plugin.getConfig().set("Join-Message", "&e%player% joined the game");
    }

    @Test // 31
    void firstJoinGreetsRunsCommandsAndSendsToSpawnOnce() {
        op("Spa");
        server.move("Spa", 7, 70, 7);
        run("Spa", "setspawn");
        // %player% in a first-join command is replaced with the new name before the command runs.
        plugin.getConfig().set("First-Join-Commands", List.of("broadcast Welcome %player%"));
        Player fay = server.join("Fay");
        // The greeting comes before the broadcast from the command list.
        assertEquals(List.of("Welcome Fay to the server!", "[Broadcast] Welcome Fay"), got("Fay").subList(0, 2));
        // First join puts Fay at the spawn 7, 70, 7 set above.
        assertEquals("7.0 70.0 7.0", at(fay));
        server.move("Fay", 1, 64, 1);
        server.quit("Fay");
        fay.clearReceived();
        server.join("Fay");
        // On the second join there is no greeting and Fay stays where it left, at 1, 64, 1.
        assertFalse(got("Fay").stream().anyMatch(m -> m.contains("Welcome")));
        assertEquals("1.0 64.0 1.0", at(fay));
        plugin.getConfig().set("First-Join-Commands", List.of());
    }

    @Test // 32
    void afkAfterTheMinutesAndBackOnMove() {
        // One minute means the message is due after 60 seconds without movement.
        plugin.getConfig().set("Minutes-Until-Afk", 1);
        server.grant("Afa", "betterssentials.afk");
        server.join("Afa");
        server.passSeconds(60);
        assertTrue(got("Afa").contains("Afa is now AFK."));
        server.move("Afa", 2, 64, 2);
        assertEquals("Afa is no longer AFK.", got("Afa").get(got("Afa").size() - 1));
    }

    @Test // 32 rule: counts from the last move, fires at the exact second
    void afkThresholdCountsFromTheLastMove() {
        plugin.getConfig().set("Minutes-Until-Afk", 1);
        server.grant("Afb", "betterssentials.afk");
        server.join("Afb");
        server.passSeconds(30);
        server.move("Afb", 3, 64, 3);
        // Counting restarts at the move: 59 seconds after it is too early, and the 60th second
        // sends the message.
        server.passSeconds(59);
        assertFalse(got("Afb").contains("Afb is now AFK."));
        server.passSeconds(1);
        assertTrue(got("Afb").contains("Afb is now AFK."));
    }

    @Test // 33
    void blockedCommandsAreRefusedAndHidden() {
        plugin.getConfig().set("Blocked-commands", List.of("me"));
        List<String> sent = new ArrayList<>();
        // A MONITOR handler sees the command list after the other handlers have changed it, so it
        // records what the client is really offered.
        server.server().getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.MONITOR)
            public void on(PlayerCommandSendEvent e) {
                sent.addAll(e.getCommands());
            }
        }, plugin);
        // Joining as op sends the command list, which fills sent.
        op("Bo");
        assertTrue(sent.contains("list"));
        assertFalse(sent.contains("me"));
        // Typing a blocked command gets a refusal instead of running it.
        assertEquals(List.of("That command is blocked."), run("Bo", "me waves"));
        plugin.getConfig().set("Blocked-commands", List.of());
    }

    @Test // 34 (and rule: the refusal, which does not run the command)
    void cooldownCommandRefusedUntilCooldownTimeHasPassed() {
        Player co = op("Co");
        assertEquals(List.of("Teleported to spawn."), run("Co", "spawn"));
        server.move("Co", 9, 64, 9);
        server.passSeconds(9);
        // After 9 of the 10 seconds the wait left is 1 second; the refusal does not run spawn, so
        // Co stays at 9, 64, 9.
        assertEquals(List.of("Wait 1 seconds before using that command again."), run("Co", "spawn"));
        assertEquals("9.0 64.0 9.0", at(co));
        server.passSeconds(1);
        assertEquals(List.of("Teleported to spawn."), run("Co", "spawn"));
        // Lets the cooldown from the second spawn run out before the list is changed.
        server.passSeconds(10);
        // An entry that starts another one does not refuse the first use
        plugin.getConfig().set("Cooldown-Commands", List.of("sp", "spawn"));
        assertEquals(List.of("Teleported to spawn."), run("Co", "spawn"));
        plugin.getConfig().set("Cooldown-Commands", List.of("spawn"));
    }

    @Test // 35
    void colourCodesInChatAndOnSignsNeedPermission() {
        server.grant("Cola", "betterssentials.chat.color");
        server.grant("Cola", "betterssentials.signs.color");
        Player cola = server.join("Cola");
        server.join("Colb");
        cola.clearReceived();
        server.chat("Cola", "&ahi");
        // Cola's &a becomes §a; the default chat-format puts §7 after the name and §f before the
        // message.
        assertEquals(List.of("Cola§7: §f§ahi"), cola.received());
        cola.clearReceived();
        server.chat("Colb", "&cnot allowed");
        // Colb has no colour permission, so &c stays as typed.
        assertEquals(List.of("Colb§7: §f&cnot allowed"), cola.received());
        // Signs follow the same rule: with betterssentials.signs.color, &b on the first line
        // becomes §b.
        assertEquals("§bHello", ((Sign) server.placeSign("Cola", 1, 1, 1, "&bHello").getState()).getLine(0));
        assertEquals("&bHello", ((Sign) server.placeSign("Colb", 1, 1, 2, "&bHello").getState()).getLine(0));
    }

    @Test // 36
    void chatFormatHasVaultPrefixSuffixAndOpColour() {
        ConsoleChat chat = new ConsoleChat();
        // Registered as the Vault Chat service, from which the chat format takes prefixes and
        // suffixes.
        server.server().getServicesManager().register(Chat.class, chat, plugin, ServicePriority.Normal);
        // true sets the prefix and false the suffix, as the expected line shows.
        chat.set(true, "Nia", "&6[VIP]");
        chat.set(false, "Nia", "[S]");
        plugin.getConfig().set("chat-format", "%prefix% %player% %suffix%: %message%");
        Player ole = op("Ole");
        server.join("Nia");
        ole.clearReceived();
        server.chat("Nia", "hey");
        server.chat("Ole", "ho");
        // Nia's line carries prefix and suffix; Ole, an op with neither, gets a red name followed
        // by §r, and the empty placeholders leave no extra spaces.
        assertEquals(List.of("§6[VIP] Nia [S]: hey", "§cOle§r: ho"), ole.received());
        plugin.getConfig().set("chat-format", "%player%&7: &f%message%");
    }

    @Test // 37
    void deathIsKeptForBackAndRespawnIsAtHomeOrSpawn() {
        Player dee = op("Dee");
        server.move("Dee", 5, 70, 5);
        run("Dee", "setspawn");
        server.move("Dee", 30, 64, 30);
        // Killing oneself sends Dee to the spawn 5, 70, 5 and keeps 30, 64, 30 for back.
        run("Dee", "kill Dee");
        assertEquals("5.0 70.0 5.0", at(dee));
        run("Dee", "back");
        assertEquals("30.0 64.0 30.0", at(dee));
        server.move("Dee", 40, 65, 40);
        run("Dee", "sethome");
        server.move("Dee", 50, 64, 50);
        dee.setHealth(0);
        // With a home set and Respawn-bed on, death respawns at the home.
        assertEquals("40.0 65.0 40.0", at(dee));
        plugin.getConfig().set("Respawn-bed", false);
        dee.setHealth(0);
        // With Respawn-bed off the home is ignored and the spawn is used.
        assertEquals("5.0 70.0 5.0", at(dee));
        plugin.getConfig().set("Respawn-bed", true);
    }

    static void sign(String name, int x, String... lines) {
        // Signs go in a row at z 9, one x per sign, so they do not replace each other.
        server.placeSign(name, x, 0, 9, lines);
        server.click(name, x, 0, 9);
    }

    @Test // 38
    void freeDisposalHealTimeWeatherAndGamemodeSignsWork() {
        Player s = op("Sig");
        sign("Sig", 1, "[Free]", "stone");
        assertEquals("Free sign", s.openedInventory().getTitle());
        // The free sign's inventory holds a full stack of stone in slot 35.
        assertEquals("STONE x64", s.openedInventory().getItem(35).getType() + " x" + s.openedInventory().getItem(35).getAmount());
        sign("Sig", 2, "[Disposal]");
        assertEquals("Disposal sign", s.openedInventory().getTitle());
        s.setHealth(5);
        s.setFoodLevel(3);
        sign("Sig", 3, "[Heal]");
        // Heal brings both health and food to 20.
        assertEquals(20.0, s.getHealth());
        assertEquals(20, s.getFoodLevel());
        sign("Sig", 4, "[Time]", "night");
        assertEquals(14000, s.getWorld().getTime());
        sign("Sig", 5, "[Weather]", "storm");
        assertTrue(s.getWorld().hasStorm());
        sign("Sig", 6, "[Gamemode]", "creative");
        assertEquals(GameMode.CREATIVE, s.getGameMode());
    }

    @Test // 38
    void buyAndSellSignsUseTheVaultEconomy() {
        Player b = op("Buyer");
        // A price of 1000 is more than the starting 100, so nothing is bought.
        assertEquals(List.of("You do not have enough money."), run2("Buyer", 1, "[Buy]", "DIAMOND", "1", "1000"));
        assertEquals(List.of("You bought 2 DIAMOND for 10$."), run2("Buyer", 2, "[Buy]", "DIAMOND", "2", "10"));
        // 100 - 10 = 90, both in the economy and in the file, which EconomyImplementer writes on
        // every change.
        assertEquals(90.0, Betterssentials.econ.getBalance(b));
        assertEquals(90.0, YamlConfiguration.loadConfiguration(file(b)).getDouble("values.balance"));
        assertEquals(Material.DIAMOND, b.getInventory().getItem(0).getType());
        assertEquals(2, b.getInventory().getItem(0).getAmount());
        assertEquals(List.of("You sold 2 DIAMOND for 10$."), run2("Buyer", 3, "[Sell]", "DIAMOND", "2", "10"));
        // Selling the two diamonds for 10 brings the balance back to 100 and empties slot 0.
        assertEquals(100.0, Betterssentials.econ.getBalance(b));
        assertEquals(100.0, YamlConfiguration.loadConfiguration(file(b)).getDouble("values.balance"));
        assertNull(b.getInventory().getItem(0));
        // The amount may lie across stacks
        b.getInventory().setItem(0, new ItemStack(Material.STONE, 2));
        b.getInventory().setItem(5, new ItemStack(Material.STONE, 3));
        // 2 in slot 0 and 3 in slot 5 make the 5 sold; slot 5 is emptied and the balance rises to
        // 105.
        assertEquals(List.of("You sold 5 STONE for 5$."), run2("Buyer", 4, "[Sell]", "STONE", "5", "5"));
        assertNull(b.getInventory().getItem(5));
        // A buy that does not fit is refunded
        for (int i = 0; i < 36; i++) {
            b.getInventory().setItem(i, new ItemStack(Material.DIRT, 64));
        }
        // All 36 slots hold dirt, so the diamond cannot be placed; the 10 taken is given back and
        // the balance stays at 105.
        assertEquals(List.of("Your inventory is full."), run2("Buyer", 5, "[Buy]", "DIAMOND", "1", "10"));
        assertEquals(105.0, Betterssentials.econ.getBalance(b));
    }

    static List<String> run2(String name, int x, String... lines) {
        // Cleared first so only the sign's replies are returned; these signs sit at z 8.
        server.player(name).clearReceived();
        server.placeSign(name, x, 0, 8, lines);
        server.click(name, x, 0, 8);
        return got(name);
    }

    @Test // 38 rule: valid signs get §1, invalid §4, and an invalid one does nothing
    void signValidityColoursTheFirstLine() {
        Player v = op("Val");
        String[][] cases = {{"§1[Time]", "[Time]", "day"}, {"§4[Time]", "[Time]", "noon"},
                {"§4[Free]", "[Free]", "foo"}, {"§4[Weather]", "[Weather]", "fog"},
                {"§4[Gamemode]", "[Gamemode]", "hardcore"}, {"§1[Buy]", "[Buy]", "stone", "1", "5"},
                {"§4[Buy]", "[Buy]", "stone", "x", "5"}, {"§4[Sell]", "[Sell]", "stone", "1", "y"}};
        int x = 20;
        // Each case holds the expected first line and then the lines to write. x starts at 20, so
        // the seventh case, the Buy with amount x, stands at x 26.
        for (String[] c : cases) {
            String[] lines = java.util.Arrays.copyOfRange(c, 1, c.length);
            assertEquals(c[0], ((Sign) server.placeSign("Val", x++, 0, 7, lines).getState()).getLine(0));
        }
        // Clicking the invalid Buy sign at 26 must leave the balance at 100.
        server.click("Val", 26, 0, 7);
        assertEquals(100.0, Betterssentials.econ.getBalance(v));
    }

    @Test // 28 rule: whitelist on
    void whitelistOnlyWhitelistedPlayersGetAFile() {
        server.whitelist(true);
        server.whitelistAdd("Wen");
        Player wen = server.join("Wen");
        Player wax = server.join("Wax");
        // The whitelist is switched off before asserting, so later tests can join.
        server.whitelist(false);
        assertTrue(file(wen).isFile());
        assertNull(wax);
        // server.player still finds Wax, but no file was written for the refused player.
        assertFalse(file(server.player("Wax")).exists());
    }
}
