/*
 * Keeps the static Betterssentials.chat field set to the Vault Chat provider that the server's
 * services manager returns now. It reloads that provider whenever any Chat service is registered
 * or unregistered, and logs to the console when the provider changes.
 */
package me.snowman.betterssentials.utils;

import me.snowman.betterssentials.Betterssentials;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServiceRegisterEvent;
import org.bukkit.event.server.ServiceUnregisterEvent;

public class ChatImplementer implements Listener {
    msgUtils color = new msgUtils();
    private Betterssentials plugin  = Betterssentials.getPlugin(Betterssentials.class);

    public void refreshVault() {
        Chat chat = plugin.getServer().getServicesManager().load(Chat.class);

        // This is a reference comparison, so the console line appears only when the provider
        // object really changes. A null load means no Chat provider is registered and is logged as
        // "null".
        if (chat != Betterssentials.chat) {
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',color.prefixConsole + "&6Vault chat implementation registered: &c" + (chat == null ? "null" : chat.getName())));
        }
        Betterssentials.chat = chat;
    }

    @EventHandler
    public void onServiceChange(ServiceRegisterEvent e) {
        // Service events for any other type are ignored, so only Chat provider changes cause a
        // reload.
        if (e.getProvider().getService() == Chat.class) {
            refreshVault();
        }
    }

    @EventHandler
    public void onServiceChange(ServiceUnregisterEvent e) {
        if (e.getProvider().getService() == Chat.class) {
            refreshVault();
        }
    }
}
