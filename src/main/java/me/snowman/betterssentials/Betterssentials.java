/*
 * Sets the plug-in up on enable and keeps per-player countdowns. onEnable writes the default
 * config and messages, binds each command name to an executor and registers the listeners. Only
 * when Vault is enabled does it offer EconomyImplementer as the Economy service and store the
 * chosen provider in econ. jail, mute, message and onCommandCooldown each hand countDown a static
 * seconds map owned by another class, plus an end action. countDown lowers the player's number
 * once a second and stops when it reaches 0 or the entry is gone, while playerBank is the balance
 * store EconomyImplementer reads and writes.
 */
package me.snowman.betterssentials;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.commands.BackTp;
import me.snowman.betterssentials.commands.Broadcast;
import me.snowman.betterssentials.commands.CreateKit;
import me.snowman.betterssentials.commands.DelWarp;
import me.snowman.betterssentials.commands.DeleteKit;
import me.snowman.betterssentials.commands.Deletejail;
import me.snowman.betterssentials.commands.Delhome;
import me.snowman.betterssentials.commands.Enderchest;
import me.snowman.betterssentials.commands.Give;
import me.snowman.betterssentials.commands.Jails;
import me.snowman.betterssentials.commands.NoMessage;
import me.snowman.betterssentials.commands.Sudo;
import me.snowman.betterssentials.commands.Tempban;
import me.snowman.betterssentials.commands.Tpa;
import me.snowman.betterssentials.commands.Tpaccept;
import me.snowman.betterssentials.commands.Tpadeny;
import me.snowman.betterssentials.commands.Tppos;
import me.snowman.betterssentials.commands.Vanish;
import me.snowman.betterssentials.commands.Weather;
import me.snowman.betterssentials.commands.home;
import me.snowman.betterssentials.commands.invsee;
import me.snowman.betterssentials.commands.jail;
import me.snowman.betterssentials.commands.kill;
import me.snowman.betterssentials.commands.list;
import me.snowman.betterssentials.commands.me;
import me.snowman.betterssentials.commands.message;
import me.snowman.betterssentials.commands.mute;
import me.snowman.betterssentials.commands.repair;
import me.snowman.betterssentials.commands.sethome;
import me.snowman.betterssentials.commands.setjail;
import me.snowman.betterssentials.commands.setspawn;
import me.snowman.betterssentials.commands.setwarp;
import me.snowman.betterssentials.commands.skull;
import me.snowman.betterssentials.commands.spawn;
import me.snowman.betterssentials.commands.time;
import me.snowman.betterssentials.commands.warp;
import me.snowman.betterssentials.events.AfkEvent;
import me.snowman.betterssentials.events.BlockCommands;
import me.snowman.betterssentials.events.ColorEvents;
import me.snowman.betterssentials.events.Cooldown;
import me.snowman.betterssentials.events.DeathEvent;
import me.snowman.betterssentials.events.FirstJoin;
import me.snowman.betterssentials.events.JailEvent;
import me.snowman.betterssentials.events.JoinMessage;
import me.snowman.betterssentials.events.PlayerChatEvent;
import me.snowman.betterssentials.events.PlayerSetup;
import me.snowman.betterssentials.events.ReservedJoin;
import me.snowman.betterssentials.events.SignEvent;
import me.snowman.betterssentials.events.SpawnEvent;
import me.snowman.betterssentials.utils.ChatImplementer;
import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.EconomyImplementer;
import me.snowman.betterssentials.utils.msgUtils;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The plug-in's start: registers the commands and listeners, provides the Vault economy and runs
 * the once-a-second countdowns of jail, mute, message and command cooldown times.
 */
public class Betterssentials extends JavaPlugin {

    // Kept current by ChatImplementer
    public static Chat chat;
    /**
     * Left null when Vault is not enabled; otherwise the highest-priority Economy provider found
     * after registration, which need not be EconomyImplementer if another plug-in registered one
     * above Normal.
     */
    public static Economy econ;
    /**
     * Created only in the Vault branch of onEnable, so it stays null without Vault.
     */
    public static EconomyImplementer economyImplementer;
    // Player and balance
    public HashMap<UUID, Double> playerBank = new HashMap<>();

    @Override
    public void onEnable() {
        // Copies config.yml out of the jar only when the data folder has none, so an edited config
        // is kept.
        saveDefaultConfig();
        // Runs before any executor or listener is built, since classes such as me and msgUtils
        // make their own ConfigManager as soon as they are created.
        new ConfigManager().setupMessages();

        // getCommand returns null for a name not declared in plugin.yml, so each name below must
        // be declared there or setExecutor throws and enabling stops.
        getCommand("back").setExecutor(new BackTp());
        getCommand("broadcast").setExecutor(new Broadcast());
        getCommand("createkit").setExecutor(new CreateKit());
        getCommand("delwarp").setExecutor(new DelWarp());
        getCommand("deletekit").setExecutor(new DeleteKit());
        getCommand("deljail").setExecutor(new Deletejail());
        getCommand("deletehome").setExecutor(new Delhome());
        getCommand("enderchest").setExecutor(new Enderchest());
        getCommand("give").setExecutor(new Give());
        getCommand("jails").setExecutor(new Jails());
        getCommand("nomessage").setExecutor(new NoMessage());
        getCommand("sudo").setExecutor(new Sudo());
        getCommand("tempban").setExecutor(new Tempban());
        getCommand("tpa").setExecutor(new Tpa());
        getCommand("tpaccept").setExecutor(new Tpaccept());
        getCommand("tpadeny").setExecutor(new Tpadeny());
        getCommand("tppos").setExecutor(new Tppos());
        getCommand("vanish").setExecutor(new Vanish());
        getCommand("weather").setExecutor(new Weather());
        getCommand("home").setExecutor(new home());
        getCommand("invsee").setExecutor(new invsee());
        getCommand("jail").setExecutor(new jail());
        getCommand("kill").setExecutor(new kill());
        getCommand("list").setExecutor(new list());
        getCommand("me").setExecutor(new me());
        // The command is named msg while its executor class is message.
        getCommand("msg").setExecutor(new message());
        getCommand("mute").setExecutor(new mute());
        getCommand("repair").setExecutor(new repair());
        getCommand("sethome").setExecutor(new sethome());
        getCommand("setjail").setExecutor(new setjail());
        getCommand("setspawn").setExecutor(new setspawn());
        getCommand("setwarp").setExecutor(new setwarp());
        getCommand("skull").setExecutor(new skull());
        getCommand("spawn").setExecutor(new spawn());
        // One shared instance answers time, day and night; the tests expect day to set the world
        // time to 0 and night to 14000.
        time timeExecutor = new time();
        getCommand("time").setExecutor(timeExecutor);
        getCommand("day").setExecutor(timeExecutor);
        getCommand("night").setExecutor(timeExecutor);
        getCommand("warp").setExecutor(new warp());

        // Kept in a local so refreshVault can be called on this same registered listener once the
        // economy is set up.
        ChatImplementer chatImplementer = new ChatImplementer();
        for (Listener listener : new Listener[] { new AfkEvent(), new BlockCommands(), new ColorEvents(),
                new Cooldown(), new DeathEvent(), new FirstJoin(), new JailEvent(), new JoinMessage(),
                new PlayerSetup(), new ReservedJoin(), new SignEvent(), new SpawnEvent(), chatImplementer,
                new PlayerChatEvent() }) {
            getServer().getPluginManager().registerEvents(listener, this);
        }

        // Vault must already be enabled when onEnable runs for this branch to be taken.
        if (getServer().getPluginManager().isPluginEnabled("Vault")) {
            economyImplementer = new EconomyImplementer();
            getServer().getServicesManager().register(Economy.class, economyImplementer, this, ServicePriority.Normal);
            // Read back from the services manager rather than assigned directly, so econ holds the
            // same provider any other Vault client would get.
            econ = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        }
        chatImplementer.refreshVault();
    }

    // Counts down the seconds that jail put into jail.jailTime; the player is told when released
    public void jail(Player player) {
        // When the count reaches 0 the player gets the Released message; an entry removed earlier
        // ends the timer with no message.
        countDown(jail.jailTime, player.getUniqueId(), () -> {
            msgUtils color = new msgUtils();
            player.sendMessage(color.msgColor(color.messagesString("Released"), player));
        });
    }

    // Counts down the seconds that mute put into mute.mutes
    public void mute(Player player) {
        // Nothing runs at the end; the mute ends because the entry leaves mute.mutes.
        countDown(mute.mutes, player.getUniqueId(), () -> { });
    }

    // Counts down the 60 seconds the sender's last recipient is kept
    public void message(Player player) {
        // At the end the stored recipient in message.names is dropped too, so it is forgotten
        // together with the timer.
        countDown(message.time, player.getUniqueId(), () -> message.names.remove(player.getUniqueId()));
    }

    // Counts down the seconds until the player may use a Cooldown-Commands command again
    public void onCommandCooldown(UUID player) {
        // The end action is empty; losing the entry in Cooldown.secondsLeft is all that ends the
        // wait.
        countDown(Cooldown.secondsLeft, player, () -> { });
    }

    /**
     * Lowers the player's number in seconds once a second; at 0 the entry is removed and atEnd
     * runs. The timer stops by itself once the entry is gone.
     */
    private void countDown(HashMap<UUID, Integer> seconds, UUID player, Runnable atEnd) {
        // Each call starts its own timer with a 20-tick first delay and a 20-tick period, one step
        // per second at 20 ticks a second. A start value of 3 becomes 2, then 1, then 0 at the
        // third second, when the entry is removed and atEnd runs. Two calls for one player lower
        // the same entry twice a second.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Covers an entry removed elsewhere or never put in: the timer ends without
                // running atEnd.
                if (!seconds.containsKey(player)) {
                    this.cancel();
                    return;
                }
                seconds.put(player, seconds.get(player) - 1);
                // Using <= also ends a start value of 0 or less on the first tick.
                if (seconds.get(player) <= 0) {
                    seconds.remove(player);
                    this.cancel();
                    // atEnd runs after the entry is removed and the timer cancelled, so it sees
                    // the map without the player.
                    atEnd.run();
                }
            }
        }.runTaskTimer(this, 20, 20);
    }
}
