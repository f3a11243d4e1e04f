package me.snowman.betterssentials;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import me.snowman.betterssentials.utils.EconomyImplementer;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test // 40
    void onEnableWritesFilesSetsExecutorsAndProvidesTheEconomy() {
        assertTrue(data("config.yml").isFile());
        assertTrue(data("messages-en.yml").isFile());
        // Each pair is a command name followed by the simple class name of its executor. One class
        // can serve several commands: sun, rain and storm go to Weather, and day and night go to
        // time.
        String plan = "back BackTp broadcast Broadcast createkit CreateKit delwarp DelWarp deletekit DeleteKit "
                + "deljail Deletejail deletehome Delhome enderchest Enderchest give Give jails Jails "
                + "nomessage NoMessage sudo Sudo tempban Tempban tpa Tpa tpaccept Tpaccept tpadeny Tpadeny "
                + "tppos Tppos vanish Vanish weather Weather sun Weather rain Weather storm Weather home home "
                + "invsee invsee jail jail kill kill list list me me msg message mute mute repair repair "
                + "sethome sethome setjail setjail setspawn setspawn setwarp setwarp skull skull spawn spawn "
                + "time time day time night time warp warp";
        String[] w = plan.split(" ");
        // Stepping by two reads w[i] as the command and w[i + 1] as its class, so the string must
        // keep an even number of words.
        for (int i = 0; i < w.length; i += 2) {
            assertEquals(w[i + 1], plugin.getCommand(w[i]).getExecutor().getClass().getSimpleName(), w[i]);
        }
        assertInstanceOf(EconomyImplementer.class, Betterssentials.econ);
    }

    @Test // 39
    void englishLocaleKeepsOnlyTheEnglishMessages() {
        server.join("Den");
        // Den is not made op, so /back is refused.
        assertEquals(List.of("You do not have permission to do that."), run("Den", "back"));
        assertEquals(List.of("messages-en.yml"),
                Arrays.stream(plugin.getDataFolder().list()).filter(f -> f.startsWith("messages")).toList());
    }
}
