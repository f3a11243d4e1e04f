// Stand-in for the Bukkit API's org.bukkit.command.CommandExecutor: what runs a command.
package org.bukkit.command;

public interface CommandExecutor {
    /** label is what was typed (an alias stays the alias); false makes the server send the usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
