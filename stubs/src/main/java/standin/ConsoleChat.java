// Stand-in for the permission plug-in that, on a real server, registers Vault's Chat provider:
// each player's chat prefix and suffix, empty until set by the console's prefix and suffix lines.
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.entity.Player;

public class ConsoleChat extends Chat {
    private final Map<String, String> prefixes = new HashMap<>();
    private final Map<String, String> suffixes = new HashMap<>();

    @Override
    public String getName() {
        return "Console";
    }

    @Override
    public String getPlayerPrefix(Player player) {
        return prefixes.getOrDefault(player.getName().toLowerCase(Locale.ROOT), "");
    }

    @Override
    public String getPlayerSuffix(Player player) {
        return suffixes.getOrDefault(player.getName().toLowerCase(Locale.ROOT), "");
    }

    /** Sets the player's prefix (or suffix) to the text; an empty text clears it. */
    public void set(boolean prefix, String name, String text) {
        Map<String, String> texts = prefix ? prefixes : suffixes;
        if (text.isEmpty()) {
            texts.remove(name.toLowerCase(Locale.ROOT));
        } else {
            texts.put(name.toLowerCase(Locale.ROOT), text);
        }
    }
}
