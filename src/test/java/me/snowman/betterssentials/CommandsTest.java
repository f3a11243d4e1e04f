/*
 * Drives each command through the shared server: players are joined, made op or granted single
 * permissions, and moved. run then sends a command line, and its replies come back as plain text
 * lines. Each test checks those replies and the state that follows, such as location, inventory
 * slots, world time and weather, or the YAML files the commands write, which yml reads back from
 * the data folder. After every test all online players quit, so counts and names from one test do
 * not reach the next.
 */
package me.snowman.betterssentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    /**
     * The NoPerm text as these tests expect it, shared by every permission check below.
     */
    static final String NO_PERM = "You do not have permission to do that.";

    @AfterEach
    void everyoneQuits() {
        // The list test counts online players, so anyone left from an earlier test would turn 2/20
        // into a larger number.
        server.server().getOnlinePlayers().forEach(p -> server.quit(p.getName()));
    }

    /**
     * A list of doubles, so a location can be checked with one assertEquals against List.of(x, y,
     * z).
     */
    static List<Double> at(Player p) {
        return List.of(p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
    }

    /**
     * Loads the file fresh on each call, so it shows what the last command saved to disk.
     */
    static YamlConfiguration yml(String path) {
        return YamlConfiguration.loadConfiguration(data(path));
    }

    /**
     * String.valueOf turns an empty slot into the text null, so a missing item fails the
     * comparison instead of throwing a NullPointerException.
     */
    static String item(Player p, int slot) {
        return String.valueOf(p.getInventory().getItem(slot));
    }

    /**
     * tppos must keep the starting point 3, 64, 3 for back to return to.
     */
    @Test
    void backReturnsToTheLocationBeforeTppos() {
        Player p = op("Backer");
        server.move("Backer", 3, 64, 3);
        run("Backer", "tppos 50 70 50");
        assertEquals(List.of("Teleporting..."), run("Backer", "back"));
        assertEquals(List.of(3.0, 64.0, 3.0), at(p));
    }

    @Test
    void broadcastReachesEveryOnlinePlayer() {
        op("Caster");
        Player other = server.join("Hearer");
        // Drops what Hearer got while joining, so only the broadcast is left to compare.
        other.clearReceived();
        assertEquals(List.of("[Broadcast] hello all"), run("Caster", "broadcast hello all"));
        assertEquals(List.of("[Broadcast] hello all"), plain(other.received()));
    }

    /**
     * Slots 0, 1 and 4 are filled with gaps between them; the kit file keeps each amount under its
     * slot number, next to the cooldown 60 from the command.
     */
    @Test
    void createkitStoresTheInventoryAndCooldown() {
        Player p = op("Kitter");
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 5));
        p.getInventory().setItem(1, new ItemStack(Material.STONE, 3));
        p.getInventory().setItem(4, new ItemStack(Material.STONE, 7));
        assertEquals(List.of("Kit starter created."), run("Kitter", "createkit starter 60"));
        YamlConfiguration kits = yml("data/kits.yml");
        assertEquals(60, kits.getInt("starter.cooldown"));
        assertEquals(5, kits.getInt("starter.0.amount"));
        assertEquals(3, kits.getInt("starter.1.amount"));
        assertEquals(7, kits.getInt("starter.4.amount"));
    }

    @Test
    void deletekitRemovesTheKit() {
        op("Unkitter");
        run("Unkitter", "createkit gone 10");
        assertEquals(List.of("Kit gone deleted."), run("Unkitter", "deletekit gone"));
        // After deletion the whole gone key is missing, not merely emptied.
        assertNull(yml("data/kits.yml").get("gone"));
    }

    /**
     * The list keeps creation order, w1 then w2, and is empty after both are deleted; at the end a
     * non-op holding only betterssentials.setwarp shows that permission alone is enough.
     */
    @Test
    void warpsAreCreatedListedUsedAndDeleted() {
        Player p = op("Warper");
        server.move("Warper", 10, 65, 20);
        assertEquals(List.of("Warp w1 created."), run("Warper", "setwarp w1"));
        server.move("Warper", 30, 66, 40);
        run("Warper", "setwarp w2");
        assertEquals(List.of("Warps: w1, w2"), run("Warper", "warp"));
        assertEquals(List.of("Teleported to warp w1."), run("Warper", "warp w1"));
        assertEquals(List.of(10.0, 65.0, 20.0), at(p));
        assertEquals(List.of("Warp w1 deleted."), run("Warper", "delwarp w1"));
        run("Warper", "delwarp w2");
        assertEquals(List.of("Warps: "), run("Warper", "warp"));
        server.grant("Warpmaker", "betterssentials.setwarp");
        server.join("Warpmaker");
        assertEquals(List.of("Warp w3 created."), run("Warpmaker", "setwarp w3"));
    }

    @Test
    void jailsAreSetListedAndDeleted() {
        op("Warden");
        server.join("Convict");
        server.move("Warden", 5, 60, 5);
        assertEquals(List.of("Jail j1 set."), run("Warden", "setjail j1"));
        // setjail saves the sender's x position, 5.0, under the jail name.
        assertEquals(5.0, yml("data/jails.yml").getDouble("j1.x"));
        run("Warden", "jail j1 Convict");
        assertEquals(List.of("Jails: j1"), run("Warden", "jails"));
        assertEquals(List.of("Jail j1 deleted."), run("Warden", "deljail j1"));
        assertEquals(List.of("Jails: "), run("Warden", "jails"));
    }

    @Test
    void homeIsSetUsedAndDeleted() {
        Player p = op("Homer");
        // Deleting a home that does not exist answers with the player's homes, none at this point.
        assertEquals(List.of("Homes: "), run("Homer", "deletehome home"));
        server.move("Homer", 12, 65, 14);
        assertEquals(List.of("Home set."), run("Homer", "sethome"));
        // With no name given, sethome uses home, stored under values.homes.home with a capital X.
        assertEquals(12.0, yml("data/player data/" + p.getUniqueId() + ".yml").getDouble("values.homes.home.X"));
        server.move("Homer", 99, 65, 99);
        run("Homer", "home");
        assertEquals(List.of(12.0, 65.0, 14.0), at(p));
        assertEquals(List.of("Home home deleted."), run("Homer", "deletehome home"));
        run("Homer", "home");
        // With the home deleted, /home no longer returns to 12, 65, 14; the player ends up at 0,
        // 64, 0.
        assertEquals(List.of(0.0, 64.0, 0.0), at(p));
    }

    @Test
    void spawnIsSetAndUsed() {
        Player p = op("Spawner");
        server.move("Spawner", 100, 70, -20);
        assertEquals(List.of("Spawn set."), run("Spawner", "setspawn"));
        // In spawn.yml the key is a lower-case x, unlike the homes in the player file.
        assertEquals(100.0, yml("data/spawn.yml").getDouble("spawn.x"));
        server.move("Spawner", 1, 64, 1);
        assertEquals(List.of("Teleported to spawn."), run("Spawner", "spawn"));
        assertEquals(List.of(100.0, 70.0, -20.0), at(p));
    }

    @Test
    void enderchestOpensOwnAndOtherPlayersChest() {
        Player p = op("Ender");
        Player other = server.join("EnderTarget");
        // The chest itself, so what is taken out or put in stays in step with it
        run("Ender", "enderchest");
        assertSame(p.getEnderChest(), p.openedInventory());
        run("Ender", "enderchest EnderTarget");
        assertSame(other.getEnderChest(), p.openedInventory());
    }

    @Test
    void invseeOpensTheTargetsInventory() {
        Player p = op("Seer");
        Player other = server.join("Seen");
        run("Seer", "invsee Seen");
        assertSame(other.getInventory(), p.openedInventory());
        // An unknown name gets the not-online reply.
        assertEquals(List.of("That player is not online."), run("Seer", "invsee Nobody"));
    }

    @Test
    void giveAddsItemsToSelfAndOthers() {
        Player p = op("Giver");
        Player other = server.join("Taker");
        // With no amount a full stack of 64 is given; items land in the first free slot, 0 and
        // then 1.
        assertEquals(List.of("You got 64 diamond."), run("Giver", "give diamond"));
        assertEquals(List.of("You got 3 apple."), run("Giver", "give apple 3"));
        assertEquals("DIAMOND x64", item(p, 0));
        assertEquals("APPLE x3", item(p, 1));
        // A third argument names the receiver, and the sender gets the gave reply.
        assertEquals(List.of("You gave 2 bread to Taker."), run("Giver", "give bread 2 Taker"));
        assertEquals("BREAD x2", item(other, 0));
    }

    @Test
    void giveRefusesBadAmountsItemsAndTargets() {
        op("BadGiver");
        server.grant("Limited", "betterssentials.give");
        Player limited = server.join("Limited");
        // Both 0 and -1 are refused with the same reply.
        assertEquals(List.of("Number must be higher than 0."), run("BadGiver", "give stone 0"));
        assertEquals(List.of("Number must be higher than 0."), run("BadGiver", "give stone -1 Limited"));
        assertEquals(List.of("That is not a valid number."), run("BadGiver", "give stone lots"));
        assertEquals(List.of("rock is not a valid item."), run("BadGiver", "give rock 1"));
        assertEquals(List.of("That player is not online."), run("BadGiver", "give stone 1 Nobody"));
        // Limited holds only betterssentials.give, which covers giving to oneself but not to
        // another player.
        assertEquals(List.of(NO_PERM), run("Limited", "give stone 1 BadGiver"));
        assertEquals(List.of("You got 1 stone."), run("Limited", "give stone 1"));
        assertEquals("STONE x1", item(limited, 0));
    }

    @Test
    void skullGivesThePlayersHead() {
        Player p = op("Headhunter");
        assertEquals(List.of("You got the head of Notch."), run("Headhunter", "skull Notch"));
        // The head goes into slot 0 with Notch as its owner.
        assertEquals("SKULL_ITEM x1 durability 3 owner Notch", item(p, 0));
    }

    @Test
    void repairResetsTheHeldItemsDurability() {
        Player p = op("Smith");
        // Damage 100 on a diamond sword, which repair must bring back to 0.
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1, (short) 100));
        assertEquals(List.of("Item repaired."), run("Smith", "repair"));
        assertEquals(0, p.getInventory().getItem(0).getDurability());
        // console is not a player, so repair refuses before looking at any item.
        assertEquals(List.of("Only players can use this command."), run("console", "repair"));
    }

    @Test
    void killKillsTheTarget() {
        op("Killer");
        Player victim = op("Victim");
        server.move("Victim", 7, 64, 7);
        assertEquals(List.of("You killed Victim."), run("Killer", "kill Victim"));
        // After dying the victim no longer stands at 7, 64, 7, and back takes it to the place of
        // death.
        assertFalse(at(victim).equals(List.of(7.0, 64.0, 7.0)));
        run("Victim", "back");
        assertEquals(List.of(7.0, 64.0, 7.0), at(victim));
    }

    @Test
    void listShowsTheOnlinePlayers() {
        op("Lister");
        server.join("Listed");
        // Names are listed in join order, and 20 is the server's player limit.
        assertEquals(List.of("Online (2/20): Lister, Listed"), run("Lister", "list"));
        server.quit("Listed");
        assertEquals(List.of("Online (1/20): Lister"), run("Lister", "list"));
    }

    @Test
    void meSendsTheActionToEveryone() {
        op("Actor");
        Player other = server.join("Watcher");
        other.clearReceived();
        // Actor gets the line as well, since me sends to every online player.
        assertEquals(List.of("* Actor waves hello"), run("Actor", "me waves hello"));
        assertEquals(List.of("* Actor waves hello"), plain(other.received()));
    }

    @Test
    void tpposMovesTheSenderOrAnotherPlayer() {
        Player p = op("Porter");
        Player other = server.join("Ported");
        run("Porter", "tppos 5 80 -5");
        assertEquals(List.of(5.0, 80.0, -5.0), at(p));
        other.clearReceived();
        run("Porter", "tppos -8 70 8 Ported");
        assertEquals(List.of(-8.0, 70.0, 8.0), at(other));
        // The moved player, not the sender, is told Teleporting....
        assertEquals(List.of("Teleporting..."), plain(other.received()));
    }

    @Test
    void sudoRunsTheCommandAsTheTarget() {
        op("Master");
        server.grant("Puppet", "betterssentials.me");
        server.join("Puppet");
        // Master sees the line because me sends it to everyone; Puppet needs betterssentials.me
        // for its own run of the command.
        assertEquals(List.of("* Puppet says hi"), run("Master", "sudo Puppet me says hi"));
    }

    @Test
    void vanishHidesAndShowsThePlayer() {
        Player p = op("Ghost");
        Player other = server.join("Onlooker");
        assertEquals(List.of("Ghost is now hidden."), run("Ghost", "vanish"));
        assertFalse(other.canSee(p));
        assertEquals(List.of("Ghost is visible again."), run("Ghost", "vanish"));
        assertTrue(other.canSee(p));
    }

    /**
     * storm sets rain and thunder, rain sets rain only, and sun sets neither; sun, storm and rain
     * also work as commands of their own.
     */
    @Test
    void weatherAndItsAliasesSetTheWorldsWeather() {
        Player p = op("Rainman");
        World w = p.getWorld();
        assertEquals(List.of("Weather set to storm."), run("Rainman", "weather storm"));
        assertTrue(w.hasStorm() && w.isThundering());
        run("Rainman", "weather rain");
        assertTrue(w.hasStorm() && !w.isThundering());
        assertEquals(List.of("Weather set to sun."), run("Rainman", "sun"));
        assertFalse(w.hasStorm() || w.isThundering());
        run("Rainman", "storm");
        assertTrue(w.hasStorm() && w.isThundering());
        run("Rainman", "rain");
        assertTrue(w.hasStorm() && !w.isThundering());
        run("Rainman", "weather sun");
        assertFalse(w.hasStorm() || w.isThundering());
    }

    @Test
    void timeSetAddDayAndNightChangeTheWorldsTime() {
        // Clock is not op, so betterssentials.time alone must cover set, add, day and night.
        server.grant("Clock", "betterssentials.time");
        Player p = server.join("Clock");
        World w = p.getWorld();
        assertEquals(List.of("Time in world set to night."), run("Clock", "time set night"));
        // night is 14000 ticks.
        assertEquals(14000, w.getTime());
        assertEquals(List.of("Time in world set to 1000 ticks."), run("Clock", "time set 1000"));
        // add counts from the current time: 1000 + 500 gives 1500.
        assertEquals(List.of("Time in world set to 1500 ticks."), run("Clock", "time add 500"));
        assertEquals(1500, w.getTime());
        assertEquals(List.of("Time in world set to day."), run("Clock", "day"));
        assertEquals(0, w.getTime());
        run("Clock", "night");
        assertEquals(14000, w.getTime());
    }

    @Test
    void existingAndMissingWarpsJailsKitsAndHomesAreReported() {
        op("Checker");
        run("Checker", "setwarp dup");
        assertEquals(List.of("That warp already exists."), run("Checker", "setwarp dup"));
        run("Checker", "delwarp dup");
        // After the delete, the same name counts as missing for both warp and delwarp.
        assertEquals(List.of("That warp does not exist."), run("Checker", "warp dup"));
        assertEquals(List.of("That warp does not exist."), run("Checker", "delwarp dup"));
        assertEquals(List.of("Jail nojail does not exist."), run("Checker", "deljail nojail"));
        run("Checker", "createkit twice 5");
        assertEquals(List.of("That kit already exists."), run("Checker", "createkit twice 5"));
        assertEquals(List.of("That kit does not exist."), run("Checker", "deletekit nokit"));
        run("Checker", "sethome");
        // A missing home again answers with the list of homes, which now holds home.
        assertEquals(List.of("Homes: home"), run("Checker", "deletehome nohome"));
    }

    // Rule: permissions
    @Test
    void playersWithoutThePermissionGetNoPerm() {
        server.join("Pleb");
        // Pleb has no permissions, and each line must get exactly the NoPerm text; the line itself
        // is the assertion message, so a failure shows which command let Pleb through.
        for (String line : List.of("back", "broadcast hi", "createkit k 1", "deletekit k", "delwarp w", "setjail j",
                "jails", "deljail j", "deletehome home", "enderchest", "give stone", "skull Notch", "repair",
                "me hi", "sudo Pleb me hi", "vanish", "weather sun", "time set day")) {
            assertEquals(List.of(NO_PERM), run("Pleb", line), line);
        }
    }

    // Rule: usage when the executor returns false
    @Test
    void commandsReturningFalseShowTheirUsage() {
        op("Usager");
        // The three cases are a missing name, one argument too many and an unknown word such as
        // noon.
        assertEquals(List.of("/setwarp <name>"), run("Usager", "setwarp"));
        assertEquals(List.of("/warp [name]"), run("Usager", "warp a b"));
        assertEquals(List.of("/time <set|add> <day|night|ticks>"), run("Usager", "time set noon"));
    }
}
