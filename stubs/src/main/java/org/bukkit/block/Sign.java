// Stand-in for the Bukkit API's org.bukkit.block.Sign: the four lines of a placed sign.
package org.bukkit.block;

public class Sign {
    private final String[] lines;

    public Sign(String[] lines) {
        this.lines = lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }
}
