// Stand-in for the Bukkit API's org.bukkit.event.block.SignChangeEvent: a player writes a sign;
// handlers may change its four lines.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
    private final Player player;
    private final String[] lines;

    /** The lines array itself is changed by setLine. */
    public SignChangeEvent(Player player, String[] lines) {
        this.player = player;
        this.lines = lines;
    }

    public Player getPlayer() {
        return player;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
