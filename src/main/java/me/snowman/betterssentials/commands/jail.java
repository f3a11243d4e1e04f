/*
 * Jails an online player at a jail defined in the jails config. After the permission and argument
 * checks, each successful branch reads the jail's world and coordinates, writes the target's
 * current world and x, y, z into the jailed-players config, teleports the target and puts an entry
 * in the static jailTime map, which also serves as the already-jailed test. A third argument is a
 * time whose unit suffix is stripped off before the number is scaled to seconds; each branch then
 * calls plugin.jail(target).
 */
package me.snowman.betterssentials.commands;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /jail <name> <player> [time]. Moves the target to a named jail and saves the target's
 * location before the move under the target's UUID.
 */
public class jail implements CommandExecutor {
ConfigManager c = new ConfigManager();
/**
 * Fetches the running plugin instance through JavaPlugin.getPlugin, so the target can be handed to
 * its jail method.
 */
private Betterssentials plugin =  Betterssentials.getPlugin(Betterssentials.class);
/**
 * Keyed by the target's UUID; a key present means the target counts as jailed and further /jail
 * calls on them are refused. Being public and static, one map is shared by every instance and by
 * other classes. Timed branches store the sentence in seconds.
 */
public static HashMap<UUID, Integer> jailTime = new HashMap<>();
    /**
     * Only tests whether str parses as an int and tells the player when it does not; the parsed
     * value is dropped, so callers parse again. Because it accepts at most Integer.MAX_VALUE, the
     * later long products cannot overflow a long.
     */
    public boolean isInt(String str, Player player) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException ex) {
            player.sendMessage(ChatColor.RED + "That is not a number.");
            return false;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // The permission check comes first, so players without it see NoPerm even for
            // malformed input.
            if(!player.hasPermission("betterssentials.jail")){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
                return true;
            }
            // Fewer than two arguments cannot name both a jail and a player.
            if(args.length == 0 || args.length == 1){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /jail <name> <player> [time(s/m/h)]"));
                return true;
            }
            // Looked up before the length branches so both share it; it is null when no online
            // player matches.
            Player target = Bukkit.getPlayer(args[1]);
            // Two arguments: jail with no time.
            if(args.length == 2) {
                if(target == null){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("PlayerNotOnline")));
                }else{
                    // A non-null section under the jail's name means the jail exists.
                    if(c.getjails().get(args[0]) != null) {
                        if (jailTime.containsKey(target.getUniqueId())) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("AlreadyJailed").replace("%player%", target.getName())));
                            return true;
                        }
                        // The four-argument Location leaves yaw and pitch at zero, so the target
                        // faces a fixed direction on arrival.
                        Location jailoc = new Location(Bukkit.getWorld(c.getjails().getString(args[0] + ".world")), c.getjails().getDouble(args[0] + ".x"), c.getjails().getDouble(args[0] + ".y"), c.getjails().getDouble(args[0] + ".z"));
                        // The target's location is saved one field at a time, and the file is
                        // written after each set.
                        c.getjailsp().set(target.getUniqueId().toString() + ".world", target.getLocation().getWorld().getName());
                        c.savejailsp();
                        c.getjailsp().set(target.getUniqueId().toString() + ".x", target.getLocation().getX());
                        c.savejailsp();
                        c.getjailsp().set(target.getUniqueId().toString() + ".y", target.getLocation().getY());
                        c.savejailsp();
                        c.getjailsp().set(target.getUniqueId().toString() + ".z", target.getLocation().getZ());
                        c.savejailsp();
                        // The target is moved only after the old position has been saved, so the
                        // saved entry is where they stood before the jail.
                        target.teleport(jailoc);
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Jailed")));
                        // The untimed jail stores a fixed constant, not a parsed time.
                        jailTime.put(target.getUniqueId(), 1092139223);
                        // Called after the jailTime entry exists.
                        plugin.jail(target);
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoJail").replace("%jail%", args[0])));
                    }
                }
            }
            // Three arguments: jail for a time. Four or more arguments match neither branch and
            // get no reply.
            if(args.length == 3){
                if(target == null){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("PlayerNotOnline")));
                    return true;
                }else{
                    // As in the untimed branch, the jail must exist and the target must not be
                    // jailed yet.
                    if(c.getjails().get(args[0]) != null) {
                        if (jailTime.containsKey(target.getUniqueId())) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("AlreadyJailed").replace("%player%", target.getName())));
                            return true;
                        }
                        // The unit checks are tests on substrings. "min", "minute" and "minutes"
                        // all contain "m", so "m" alone decides this test.
                        if (args[2].contains("m") || args[2].contains("min") || args[2].contains("minute") || args[2].contains("minutes") ) {
                            Location jailoc = new Location(Bukkit.getWorld(c.getjails().getString(args[0] + ".world")), c.getjails().getDouble(args[0] + ".x"), c.getjails().getDouble(args[0] + ".y"), c.getjails().getDouble(args[0] + ".z"));
                            c.getjailsp().set(target.getUniqueId().toString() + ".world", target.getLocation().getWorld().getName());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".x", target.getLocation().getX());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".y", target.getLocation().getY());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".z", target.getLocation().getZ());
                            c.savejailsp();
                            // The longest word is stripped first: "10minutes" loses "minutes" and
                            // leaves "10", and the shorter tests then find nothing. Stripping "m"
                            // first would leave "10inutes". Each replace removes every occurrence,
                            // so "5m5m" becomes "55".
                            if(args[2].contains("minutes")){
                            args[2] = args[2].replace("minutes", "");
                            }if(args[2].contains("minute")){
                            args[2] = args[2].replace("minute","");
                                }if(args[2].contains("min")){
                                    args[2] = args[2].replace("min", "");
                                }if(args[2].contains("m")){
                                    args[2] = args[2].replace("m", "");
                                }
                            // A bad number leaves the target where they are, with no jailTime entry.
                            if(isInt(args[2], player)) {
                                // Minutes are converted to seconds. For example, 5 becomes 300.
                                // Inputs past the int range are held at Integer.MAX_VALUE.
                                jailTime.put(target.getUniqueId(), (int) Math.min(Integer.MAX_VALUE, Long.parseLong(args[2]) * 60));
                                target.teleport(jailoc);
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Jailed")));
                            }
                            plugin.jail(target);

                        }
                        // Only one unit branch runs, so a mixed time such as "1h30m" is refused
                        // as not a number. "hour" and "hours" are covered by "h".
                        else if (args[2].contains("h") || args[2].contains("hour") || args[2].contains("hours") ) {
                            Location jailoc = new Location(Bukkit.getWorld(c.getjails().getString(args[0] + ".world")), c.getjails().getDouble(args[0] + ".x"), c.getjails().getDouble(args[0] + ".y"), c.getjails().getDouble(args[0] + ".z"));
                            c.getjailsp().set(target.getUniqueId().toString() + ".world", target.getLocation().getWorld().getName());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".x", target.getLocation().getX());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".y", target.getLocation().getY());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".z", target.getLocation().getZ());
                            c.savejailsp();
                            // Same longest-first stripping: "2hours" becomes "2", and "2h" also
                            // becomes "2".
                            if(args[2].contains("hours")){
                                args[2] = args[2].replace("hours", "");
                            }if(args[2].contains("hour")){
                                args[2] = args[2].replace("hour","");
                            }if(args[2].contains("h")){
                            args[2] = args[2].replace("h", "");
                            }
                            if(isInt(args[2], player)) {
                                // Hours are converted to seconds. For example, 2 becomes 7200.
                                // Inputs past the int range are held at Integer.MAX_VALUE.
                                jailTime.put(target.getUniqueId(), (int) Math.min(Integer.MAX_VALUE, Long.parseLong(args[2]) * 60 * 60));
                                target.teleport(jailoc);
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Jailed")));
                            }
                            plugin.jail(target);
                        } else if (args[2].contains("s") || args[2].contains("sec") || args[2].contains("second") || args[2].contains("seconds") ) {
                            Location jailoc = new Location(Bukkit.getWorld(c.getjails().getString(args[0] + ".world")), c.getjails().getDouble(args[0] + ".x"), c.getjails().getDouble(args[0] + ".y"), c.getjails().getDouble(args[0] + ".z"));
                            c.getjailsp().set(target.getUniqueId().toString() + ".world", target.getLocation().getWorld().getName());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".x", target.getLocation().getX());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".y", target.getLocation().getY());
                            c.savejailsp();
                            c.getjailsp().set(target.getUniqueId().toString() + ".z", target.getLocation().getZ());
                            c.savejailsp();
                            // "45seconds" loses "seconds" and leaves "45"; "45s" loses "s".
                            if(args[2].contains("seconds")){
                                args[2] = args[2].replace("seconds", "");
                            }if(args[2].contains("second")){
                                args[2] = args[2].replace("second","");
                            }if(args[2].contains("sec")){
                                args[2] = args[2].replace("sec", "");
                            }if(args[2].contains("s")){
                                args[2] = args[2].replace("s", "");
                            }
                            if(isInt(args[2], player)) {
                                // Seconds are stored unscaled; isInt has already shown that the
                                // value fits an int.
                                jailTime.put(target.getUniqueId(), Integer.parseInt(args[2]));
                                target.teleport(jailoc);
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Jailed")));
                            }
                            plugin.jail(target);
                        }
                    }else {
                        // %jail% is replaced with the jail name that was not found.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoJail").replace("%jail%", args[0])));
                            return true;
                        }
                    }
                }
            }
            // Every path returns true, so Bukkit never adds the command's usage text.
            return true;
        }
}
