// Stand-in for the Bukkit API's org.bukkit.command.PluginCommand: a command from plugin.yml with
// its aliases, usage and executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final List<String> aliases;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, String usage) {
        super(name);
        this.aliases = List.copyOf(aliases);
        this.usage = usage == null ? "" : usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usage;
    }
}
