// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerLoginEvent: a player tries to log in;
// unless the result ends ALLOWED the player gets the kick message and does not join.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    public enum Result {
        ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER
    }

    private Result result;
    private String kickMessage;

    public PlayerLoginEvent(Player player, Result result, String kickMessage) {
        super(player);
        this.result = result;
        this.kickMessage = kickMessage;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void setKickMessage(String kickMessage) {
        this.kickMessage = kickMessage;
    }

    public void allow() {
        result = Result.ALLOWED;
        kickMessage = "";
    }
}
