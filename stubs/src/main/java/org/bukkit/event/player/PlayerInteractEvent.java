// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerInteractEvent: a click on a block
// (null when nothing is there).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
    private final Block clicked;

    public PlayerInteractEvent(Player player, Block clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Block getClickedBlock() {
        return clicked;
    }
}
