// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: a plug-in's main class with its
// data folder (<server folder>/plugins/<name>), config.yml (the jar's config.yml as defaults),
// resources from its jar, commands, and getPlugin for the loaded instance of a class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private record Setup(Server server, String name, File dataFolder, Function<String, byte[]> resources) {
    }

    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();
    private static Setup next;

    private final Setup setup;
    private FileConfiguration config;

    /** Takes what the host prepared and registers this instance for getPlugin at once, so field
     *  initialisers of the main class can already call getPlugin. */
    public JavaPlugin() {
        if (next == null) {
            throw new IllegalStateException("a plug-in is created by the host (StandIn.load)");
        }
        setup = next;
        LOADED.put(getClass(), this);
    }

    /** Host: what the next plug-in instance gets; resources gives a file of its jar, or null. */
    public static void prepare(Server server, String name, File dataFolder, Function<String, byte[]> resources) {
        next = new Setup(server, name, dataFolder, resources);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(LOADED.get(type));
    }

    public void onEnable() {
    }

    @Override
    public String getName() {
        return setup.name;
    }

    public Server getServer() {
        return setup.server;
    }

    public File getDataFolder() {
        return setup.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return setup.server.getPluginCommand(name);
    }

    /** config.yml of the data folder, loaded on the first call, with the jar's config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
            byte[] defaults = setup.resources.apply("config.yml");
            if (defaults != null) {
                YamlConfiguration d = new YamlConfiguration();
                d.loadFromString(new String(defaults, StandardCharsets.UTF_8));
                config.setDefaults(d);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            e.printStackTrace(setup.server.out());
        }
    }

    /** Copies the jar's config.yml unless the data folder has one. */
    public void saveDefaultConfig() {
        if (!new File(getDataFolder(), "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    /** Copies that file of the jar into the data folder (an existing file only when replace). */
    public void saveResource(String path, boolean replace) {
        path = path.replace('\\', '/');
        byte[] bytes = setup.resources.apply(path);
        if (bytes == null) {
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        }
        File target = new File(getDataFolder(), path);
        if (target.exists() && !replace) {
            return;
        }
        try {
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), bytes);
        } catch (IOException e) {
            e.printStackTrace(setup.server.out());
        }
    }
}
