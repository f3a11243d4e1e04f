/*
 * Manages the plugin's YAML data files under its data folder: one locale messages file, one file
 * per player UUID, and single jail, jailsp, spawn, warp and kit files. Each file kind has a File
 * field and a FileConfiguration field that are shared across calls. setup methods create a missing
 * file and load it. get methods rebuild the path, reload from disk and return the fresh
 * configuration. save methods write the held configuration back to the held file. A save therefore
 * writes whatever the latest setup or get of that kind loaded, so callers must load, edit and save
 * in that order without another load of the same kind in between.
 */
package me.snowman.betterssentials.utils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ConfigManager {
	
	/**
	 * Looks up the already-loaded plugin instance by class, so this manager must be constructed
	 * after the plugin has been loaded by the server.
	 */
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	/**
	 * Per-player directory "data/player data/" inside the plugin folder; it is created one level
	 * at a time, after folderdata.
	 */
	private File folder = new File(plugin.getDataFolder(),"data" + File.separator + "player data"+ File.separator);
	/**
	 * The "data/" subdirectory that holds every file here except the messages file.
	 */
	private File folderdata = new File(plugin.getDataFolder(),"data" + File.separator);
	/**
	 * Each file kind keeps exactly one File and one loaded configuration. For players this pair is
	 * reused for every player, so it always refers to the most recently loaded player.
	 */
	private File messagesfile, playerfile, jailfile, jailpfile,
					spawnfile, warpfile, kitfile;
	private FileConfiguration messagescfg, playercfg, jailcfg, jailpcfg,
					spawncfg, warpcfg, kitcfg;
	/**
	 * Supplies the console prefix for log messages. It is only assigned inside setupMessages,
	 * setupPlayers, savePlayer, setupOfflinePlayers and setupspawn, so it stays null until one of
	 * those runs on this instance.
	 */
	private msgUtils color;

	/**
	 * Selects the messages file for the configured Locale, deletes the other nine locale files,
	 * writes the bundled copy if the selected one is absent, and loads it. Locale must be set to
	 * one of en, ro, es, pl, fr, de, ru, zh, sv or br. Otherwise either getString returns null
	 * before equalsIgnoreCase, or messagesfile keeps its previous value, which is null on a fresh
	 * instance.
	 */
	public void setupMessages() {
		color = new msgUtils();
		// mkdir creates only the plugin folder itself; its parent must already exist.
		if (!plugin.getDataFolder().exists())
			plugin.getDataFolder().mkdir();
		// Keep only the messages file of the configured locale
		if (plugin.getConfig().getString("Locale").equalsIgnoreCase("en")) {
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			// Each branch sets messagesfile to its own locale and deletes the other nine by name.
			// With Locale "DE", for example, the case-insensitive match selects messages-de.yml
			// and removes the en, ro, es, pl, fr, ru, zh, sv and br files.
			messagesfile = new File(plugin.getDataFolder(), "messages-en.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ro")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");

			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("es")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-es.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("pl")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("fr")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("de")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-de.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ru")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (svFile.exists())
				svFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("zh")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-zh.yml");
			// File.delete simply returns false for a file that does not exist, so this loop needs
			// no exists check.
			for (String other : new String[] { "en", "ro", "es", "pl", "fr", "de", "ru", "sv", "br" }) {
				new File(plugin.getDataFolder(), "messages-" + other + ".yml").delete();
			}
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("sv")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-sv.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File brFile = new File(plugin.getDataFolder(), "messages-br.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (brFile.exists())
				brFile.delete();
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("br")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-br.yml");
			File enFile = new File(plugin.getDataFolder(), "messages-en.yml");
			File roFile = new File(plugin.getDataFolder(), "messages-ro.yml");
			File esFile = new File(plugin.getDataFolder(), "messages-es.yml");
			File plFile = new File(plugin.getDataFolder(), "messages-pl.yml");
			File frFile = new File(plugin.getDataFolder(), "messages-fr.yml");
			File deFile = new File(plugin.getDataFolder(), "messages-de.yml");
			File zhFile = new File(plugin.getDataFolder(), "messages-zh.yml");
			File ruFile = new File(plugin.getDataFolder(), "messages-ru.yml");
			File svFile = new File(plugin.getDataFolder(), "messages-sv.yml");
			if (enFile.exists())
				enFile.delete();
			if (roFile.exists())
				roFile.delete();
			if (esFile.exists())
				esFile.delete();
			if (plFile.exists())
				plFile.delete();
			if (frFile.exists())
				frFile.delete();
			if (deFile.exists())
				deFile.delete();
			if (zhFile.exists())
				zhFile.delete();
			if (ruFile.exists())
				ruFile.delete();
			if (svFile.exists())
				svFile.delete();
		}
		// A messages file already on disk is left untouched, so edits made by server owners
		// survive restarts. The bundled resource is only copied when the file is absent.
		if (!messagesfile.exists()) {
			if (plugin.getConfig().getString("Locale").equalsIgnoreCase("en")) {
				// The second argument true overwrites any file at the target, but this branch is
				// only reached after exists returned false.
				plugin.saveResource("messages-en.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ro")) {
				plugin.saveResource("messages-ro.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("es")) {
				plugin.saveResource("messages-es.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("pl")) {
				plugin.saveResource("messages-pl.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("fr")) {
				plugin.saveResource("messages-fr.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("de")) {
				plugin.saveResource("messages-de.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ru")) {
				plugin.saveResource("messages-ru.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("zh")) {
				plugin.saveResource("messages-zh.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("sv")) {
				plugin.saveResource("messages-sv.yml", true);
			} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("br")) {
				plugin.saveResource("messages-br.yml", true);
			}
			// The log text always names messages.yml, whichever locale file was actually written.
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.translateAlternateColorCodes('&', color.prefixConsole +"&cmessages.yml &6file created."));
		}
		// Loads into the shared messagescfg that saveMessages later writes back.
		messagescfg = YamlConfiguration.loadConfiguration(messagesfile);
	}

	/**
	 * Re-resolves the locale path on every call and reparses the file from disk. Any unsaved edits
	 * to the previously returned configuration are therefore replaced in the field, and a Locale
	 * change takes effect without running setupMessages.
	 */
	public FileConfiguration getMessages() {
		// Unlike setupMessages, this neither deletes other locale files nor creates a missing one.
		// If the chosen file is absent, loadConfiguration yields an empty configuration.
		if (plugin.getConfig().getString("Locale").equalsIgnoreCase("en")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-en.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ro")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-ro.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("es")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-es.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("pl")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-pl.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("fr")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-fr.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("de")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-de.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ru")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-ru.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("zh")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-zh.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("sv")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-sv.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("br")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-br.yml");
		}
		messagescfg = YamlConfiguration.loadConfiguration(messagesfile);
		return messagescfg;
	}

	/**
	 * Same path selection and reload as getMessages, but it only refreshes the held configuration
	 * without returning it.
	 */
	public void reloadMessages() {
		if (plugin.getConfig().getString("Locale").equalsIgnoreCase("en")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-en.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ro")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-ro.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("es")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-es.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("pl")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-pl.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("fr")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-fr.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("de")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-de.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("ru")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-ru.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("zh")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-zh.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("sv")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-sv.yml");
		} else if (plugin.getConfig().getString("Locale").equalsIgnoreCase("br")) {
			messagesfile = new File(plugin.getDataFolder(), "messages-br.yml");
		}
		messagescfg = YamlConfiguration.loadConfiguration(messagesfile);
	}

	/**
	 * Writes messagescfg to messagesfile. One of setupMessages, getMessages or reloadMessages must
	 * have run first, otherwise both fields are still null.
	 */
	public void saveMessages() {
		try {
			messagescfg.save(messagesfile);
		} catch (IOException e) {
			// A failed write is only printed to the error stream; the in-memory configuration is
			// kept and nothing is reported to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Ensures the UUID-named file for an online player exists and loads it into the shared player
	 * fields, logging creation to the console.
	 */
	public void setupPlayers(Player player) {
		color = new msgUtils();
		// Files are keyed by UUID rather than name, so a renamed player keeps the same file.
		playerfile = new File(plugin.getDataFolder(), "data" + File.separator + "player data" + File.separator + player.getUniqueId() + ".yml");
		// The three mkdir calls must run in this order: plugin folder, then data, then player
		// data. Each mkdir creates a single level and fails if its parent is missing.
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		if (!folderdata.exists()) {
			folderdata.mkdir();
		}
		if (!folder.exists()) {
			folder.mkdir();
		}
		if (!playerfile.exists()) {
			try {
				// createNewFile makes an empty file, which loads below as an empty configuration.
				playerfile.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', color.prefixConsole + "&6Playerfile for &c"
						+ player.getName() + " &6created."));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		playercfg = YamlConfiguration.loadConfiguration(playerfile);
	}

	/**
	 * Reparses the player's file on every call and makes it the current player pair, replacing
	 * whichever player was held before.
	 */
	public FileConfiguration getPlayer(Player player) {
		playerfile = new File(plugin.getDataFolder(), "data" + File.separator + "player data" + File.separator + player.getUniqueId() + ".yml");
		playercfg = YamlConfiguration.loadConfiguration(playerfile);
		return playercfg;
	}

	/**
	 * The player argument only feeds the failure message. The data written is the shared playercfg
	 * into the shared playerfile, so getPlayer or setupPlayers for this same player must be the
	 * latest player load before this call.
	 */
	public void savePlayer(Player player) {
		// Assigned here so the failure message below has a prefix even if no setup method ran on
		// this instance.
		color = new msgUtils();
		try {
			playercfg.save(playerfile);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
					color.prefixConsole + "&c" + player.getName() + "'s &6file could not be saved."));
		}
	}

	/**
	 * Same as setupPlayers but keyed by a bare UUID and without the creation log, so it works for
	 * players who are not online.
	 */
	public void setupOfflinePlayers(UUID player) {
		color = new msgUtils();
		playerfile = new File(plugin.getDataFolder(), "data" + File.separator + "player data" + File.separator + player + ".yml");
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		if (!folderdata.exists()) {
			folderdata.mkdir();
		}
		if (!folder.exists()) {
			folder.mkdir();
		}
		if (!playerfile.exists()) {
			try {
				playerfile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		playercfg = YamlConfiguration.loadConfiguration(playerfile);
	}

	/**
	 * Loads an offline player's file by UUID into the same shared player fields used by the
	 * online-player methods. Interleaving online and offline loads therefore changes which file
	 * the next save writes.
	 */
	public FileConfiguration getOfflinePlayer(OfflinePlayer player) {
		playerfile = new File(plugin.getDataFolder(), "data" + File.separator + "player data" + File.separator + player.getUniqueId() + ".yml");
		playercfg = YamlConfiguration.loadConfiguration(playerfile);
		return playercfg;
	}

	/**
	 * Writes the current player pair, which need not belong to the argument. color is not assigned
	 * here, so the failure message needs an earlier setup call on this instance for its prefix.
	 */
	public void saveOfflinePlayer(OfflinePlayer player) {
		try {
			playercfg.save(playerfile);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
					color.prefixConsole + "&c" + player.getName() + "'s &6file could not be saved."));
		}
	}

	/**
	 * There is no setup method for jails. A missing data/jails.yml simply loads as an empty
	 * configuration, and the file only appears once savejails writes it.
	 */
	public FileConfiguration getjails() {
		jailfile = new File(plugin.getDataFolder(), "data" + File.separator + "jails.yml");
		jailcfg = YamlConfiguration.loadConfiguration(jailfile);
		return jailcfg;
	}

	/**
	 * Writes jailcfg to jailfile, so getjails must have been called on this instance first.
	 */
	public void savejails() {
		try {
			jailcfg.save(jailfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as getjails, for data/jailsp.yml with its own file and configuration fields.
	 */
	public FileConfiguration getjailsp() {
		jailpfile = new File(plugin.getDataFolder(), "data" + File.separator + "jailsp.yml");
		jailpcfg = YamlConfiguration.loadConfiguration(jailpfile);
		return jailpcfg;
	}

	/**
	 * Requires a prior getjailsp, which is the only place jailpfile and jailpcfg are assigned.
	 */
	public void savejailsp() {
		try {
			jailpcfg.save(jailpfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates data/spawn.yml if it is missing and loads it. Unlike the player setup methods, this
	 * does not create the data directory, so createNewFile fails unless the data directory was
	 * made earlier.
	 */
	public void setupspawn() {
		color = new msgUtils();
		spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
		if (!spawnfile.exists()) {
			try {
				spawnfile.createNewFile();
				Bukkit.getServer().getConsoleSender()
						.sendMessage(ChatColor.translateAlternateColorCodes('&', color.prefixConsole + "&6Spawn file created"));
			} catch (Exception e) {
				// On a creation failure it logs and returns before loading, so spawncfg keeps its
				// previous value, which is null on a fresh instance.
				Bukkit.getServer().getConsoleSender()
						.sendMessage(ChatColor.translateAlternateColorCodes('&', color.prefixConsole + "&6Spawn file could not be created"));
				return;
			}
		}
		spawncfg = YamlConfiguration.loadConfiguration(spawnfile);
	}

	/**
	 * Reloads spawn.yml from disk on every call, discarding any unsaved in-memory changes held in
	 * spawncfg.
	 */
	public FileConfiguration getspawn() {
		spawnfile = new File(plugin.getDataFolder(), "data" + File.separator + "spawn.yml");
		spawncfg = YamlConfiguration.loadConfiguration(spawnfile);
		return spawncfg;
	}

	/**
	 * Requires setupspawn or getspawn to have loaded spawncfg; it writes whichever copy was loaded
	 * last.
	 */
	public void savespawn() {
		try {
			spawncfg.save(spawnfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same create-then-load pattern as setupspawn, except that a creation failure does not return
	 * early. The load below then still runs and gives an empty configuration.
	 */
	public void setupwarps() {
		warpfile = new File(plugin.getDataFolder(), "data" + File.separator + "warps.yml");
		if (!warpfile.exists()) {
			try {
				warpfile.createNewFile();
				// These messages use plain chat colours without the console prefix, so color is
				// not needed here.
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Warps file created");
			} catch (Exception e) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Warps file could not be created");
			}
		}
		warpcfg = YamlConfiguration.loadConfiguration(warpfile);
	}

	/**
	 * Reparses warps.yml each time, so callers should edit the returned configuration and then
	 * call savewarps before any other warp load.
	 */
	public FileConfiguration getwarps() {
		warpfile = new File(plugin.getDataFolder(), "data" + File.separator + "warps.yml");
		warpcfg = YamlConfiguration.loadConfiguration(warpfile);
		return warpcfg;
	}

	/**
	 * Persists warpcfg; either setupwarps or getwarps must have assigned the warp fields
	 * beforehand.
	 */
	public void savewarps() {
		try {
			warpcfg.save(warpfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors setupwarps for data/kits.yml. Like setupwarps, a failed creation is logged without
	 * returning, so kitcfg is still loaded.
	 */
	public void setupkits() {
		kitfile = new File(plugin.getDataFolder(), "data" + File.separator + "kits.yml");
		if (!kitfile.exists()) {
			try {
				kitfile.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Kits file created");
			} catch (Exception e) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Kits file could not be created");
			}
		}
		kitcfg = YamlConfiguration.loadConfiguration(kitfile);
	}

	/**
	 * Reloads kits.yml from disk on every call and replaces the held kit configuration that
	 * savekits will write.
	 */
	public FileConfiguration getkits() {
		kitfile = new File(plugin.getDataFolder(), "data" + File.separator + "kits.yml");
		kitcfg = YamlConfiguration.loadConfiguration(kitfile);
		return kitcfg;
	}

	/**
	 * Writes the held kit configuration. Write errors are only printed to the error stream, never
	 * reported to the caller.
	 */
	public void savekits() {
		try {
			kitcfg.save(kitfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
