package me.snowman.betterssentials;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import me.snowman.betterssentials.commands.jail;
import me.snowman.betterssentials.commands.mute;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class JailMuteBanTest extends ServerTest {

    static void cell() {
        op("Warden");
        server.move("Warden", 100, 64, 100);
        server.command("Warden", "setjail cell");
    }

    static File file(String name) {
        // The plug-in names each player's file by UUID under the folder "data/player data", and
        // that folder name contains a space.
        return data("data/player data/" + server.player(name).getUniqueId() + ".yml");
    }

    static YamlConfiguration yml(String name) {
        // Reads the file from disk on every call, so each call sees what the plug-in saved last.
        return YamlConfiguration.loadConfiguration(file(name));
    }

    // 7
    @Test
    void jailHoldsThePlayerUntilTheTimeRunsOut() {
        // With no commands on the cooldown list, the last /spawn in this test is answered at once.
        plugin.getConfig().set("Cooldown-Commands", List.of());
        cell();
        // Guard gets only the jail permission and is not made op.
        server.grant("Guard", "betterssentials.jail");
        server.join("Guard");
        Player p = op("Prisoner");
        server.move("Prisoner", 30, 64, 30);
        assertEquals(List.of("The player was jailed."), run("Guard", "jail cell Prisoner 5s"));
        // Jailing moves the prisoner to the cell at x 100 and stores the former x of 30 in
        // jailsp.yml under the prisoner's UUID.
        assertEquals(100, p.getLocation().getX());
        assertEquals(30, YamlConfiguration.loadConfiguration(data("data/jailsp.yml")).getDouble(p.getUniqueId() + ".x"));
        assertEquals(List.of("You are jailed. Time left: 5 seconds"), run("Prisoner", "spawn"));
        // The prisoner tries to break a sign placed by Warden, and the block is still there
        // afterwards.
        server.placeSign("Warden", 1, 64, 1, "a", "", "", "");
        server.breakBlock("Prisoner", 1, 64, 1);
        assertNotNull(server.block(1, 64, 1));
        p.clearReceived();
        // The 5s sentence ends after exactly 5 seconds, and then the release notice arrives.
        server.passSeconds(5);
        assertEquals(List.of("You have been released from jail."), plain(p.received()));
        assertEquals(List.of("Teleported to spawn."), run("Prisoner", "spawn"));
    }

    // 7: time units
    @Test
    void jailStoresSecondsMinutesAndHours() {
        cell();
        // Each unit is stored as seconds: 5s gives 5, 2m gives 2 × 60 = 120 and 2h gives 2 × 3600
        // = 7200.
        int[] want = {5, 120, 7200};
        String[] unit = {"5s", "2m", "2h"};
        for (int i = 0; i < 3; i++) {
            Player p = server.join("Jailbird" + i);
            server.command("Warden", "jail cell Jailbird" + i + " " + unit[i]);
            assertEquals(want[i], jail.jailTime.get(p.getUniqueId()), unit[i]);
        }
    }

    // 7 rule: a malformed time jails nobody
    @Test
    void jailWithAMalformedTimeLeavesThePlayerFree() {
        cell();
        Player p = server.join("Loose");
        // Letters in place of the number and the combined form 1h30m all get the same refusal.
        for (String time : List.of("xm", "xh", "xs", "1h30m")) {
            assertEquals(List.of("That is not a number."), run("Warden", "jail cell Loose " + time), time);
        }
        // x is still 0, so no attempt teleported Loose to the cell at x 100.
        assertEquals(0, p.getLocation().getX());
        assertFalse(jail.jailTime.containsKey(p.getUniqueId()));
    }

    // 20
    @Test
    void muteBlocksChatUntilTheTimeRunsOut() {
        op("Mod");
        Player loud = server.join("Loud");
        Player ear = server.join("Ear");
        assertEquals(List.of("Loud was muted."), run("Mod", "mute Loud 5s"));
        loud.clearReceived();
        ear.clearReceived();
        server.chat("Loud", "hello");
        assertEquals(List.of("You are muted. Time left: 5 seconds"), plain(loud.received()));
        // The muted line reaches nobody: Loud gets only the time left and Ear gets nothing.
        assertEquals(List.of(), ear.received());
        server.passSeconds(5);
        server.chat("Loud", "hello again");
        assertEquals(List.of("Loud: hello again"), plain(ear.received()));
        run("Mod", "mute Loud 1d");
        loud.clearReceived();
        server.chat("Loud", "hello");
        // A one-day mute is shown as 24 hours, because days are not used in the display.
        assertEquals(List.of("You are muted. Time left: 24 hours 0 minutes 0 seconds"), plain(loud.received()));
    }

    // 20: time units
    @Test
    void muteStoresSecondsMinutesHoursAndDays() {
        op("Mod");
        // 3h is 3 × 3600 = 10800 seconds and 1d is 86400 seconds.
        int[] want = {5, 120, 10800, 86400};
        String[] unit = {"5s", "2m", "3h", "1d"};
        for (int i = 0; i < 4; i++) {
            Player p = server.join("Hushed" + i);
            server.command("Mod", "mute Hushed" + i + " " + unit[i]);
            assertEquals(want[i], mute.mutes.get(p.getUniqueId()), unit[i]);
        }
    }

    // 21
    @Test
    void tempbanKicksAndRefusesLoginWithTheTimeLeft() throws Exception {
        op("Judge");
        Player bad = server.join("Bad");
        run("Judge", "tempban Bad 1h");
        assertNull(server.server().getPlayer("Bad"));
        bad.clearReceived();
        // join gives null when the login is refused, and the refusal text lands on the earlier
        // Player object bad.
        assertNull(server.join("Bad"));
        String left = String.join("", plain(bad.received()));
        // A second may pass between the ban and the join, so either wording is accepted: 3600
        // seconds left reads as 1 hours and 3599 reads as 59 minutes.
        assertTrue(left.contains("59 minutes") || left.contains("1 hours"), left);
        // Hours stay shown when the minutes are 0
        YamlConfiguration y = yml("Bad");
        // This sets the ban start to now plus 3630. With the 3600-second ban that leaves 7230
        // seconds, which is 2 hours 0 minutes 30 seconds.
        y.set("values.whenbanned", System.currentTimeMillis() / 1000 + 3630);
        y.save(file("Bad"));
        bad.clearReceived();
        assertNull(server.join("Bad"));
        left = String.join("", plain(bad.received()));
        assertTrue(left.contains("2 hours 0 minutes"), left);
    }

    // 21: time units
    @Test
    void tempbanStoresSecondsMinutesHoursAndDays() {
        op("Judge");
        long[] want = {5, 120, 10800, 86400, 7, 8};
        // Whole words are read too: 7seconds gives 7, and the extra word spam does not change the
        // 8.
        String[] unit = {"5s", "2m", "3h", "1d", "7seconds", "8seconds spam"};
        for (int i = 0; i < 6; i++) {
            server.join("Banned" + i);
            server.command("Judge", "tempban Banned" + i + " " + unit[i]);
            assertEquals(want[i], yml("Banned" + i).getLong("values.ban time"), unit[i]);
        }
    }

    // 21, 28: a timed ban runs out
    @Test
    void tempbanRunsOut() throws Exception {
        op("Judge");
        server.join("Late");
        server.command("Judge", "tempban Late 1h");
        assertNull(server.join("Late"));
        YamlConfiguration y = yml("Late");
        // The ban started two hours ago, so the 3600-second ban has run out. The next join is
        // accepted and resets values.banned.
        y.set("values.whenbanned", System.currentTimeMillis() / 1000 - 7200);
        y.save(file("Late"));
        assertNotNull(server.join("Late"));
        assertFalse(yml("Late").getBoolean("values.banned"));
    }
}
