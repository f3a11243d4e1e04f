// Stand-in for the Bukkit API's org.bukkit.command.ConsoleCommandSender: has every permission,
// prints what it receives as "[console] text" and records it.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
    private final PrintStream out;
    private final List<String> received = new ArrayList<>();

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        out.println("[console] " + message);
    }

    @Override
    public boolean hasPermission(String node) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    /** Host: the messages the console received, oldest first (a live list). */
    public List<String> received() {
        return received;
    }

    public void clearReceived() {
        received.clear();
    }
}
