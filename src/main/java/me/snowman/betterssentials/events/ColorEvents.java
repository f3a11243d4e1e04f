/*
 * Translates colour codes through msgUtils.msgColor in chat messages and sign text, each gated by
 * its own permission: betterssentials.chat.color for chat, betterssentials.signs.color for signs.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ColorEvents implements Listener {

    msgUtils color = new msgUtils();

    // Listens for players colorcodes
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        // Messages without an ampersand are left untouched, so msgColor only runs when there may
        // be a code.
        if (player.hasPermission("betterssentials.chat.color") && e.getMessage().contains("&")) {
            e.setMessage(color.msgColor(e.getMessage(), e.getPlayer()));
        }
    }

    @EventHandler
    public void onSign(SignChangeEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("betterssentials.signs.color")) {
            // Each of the four sign lines is checked and rewritten on its own, leaving lines
            // without an ampersand as typed.
            if (e.getLine(0).contains("&")) {
                e.setLine(0, color.msgColor(e.getLine(0), player));
            }
            if (e.getLine(1).contains("&")) {
                e.setLine(1, color.msgColor(e.getLine(1), player));
            }
            if (e.getLine(2).contains("&")) {
                e.setLine(2, color.msgColor(e.getLine(2), player));
            }
            if (e.getLine(3).contains("&")) {
                e.setLine(3, color.msgColor(e.getLine(3), player));
            }
        }
    }

}
