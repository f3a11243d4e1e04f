// Stand-in server console: java -jar stubs/target/stubs.jar <server folder> <plug-in jar>
// Starts the server in that folder with Vault and PlaceholderAPI present, registers a Vault Chat
// provider (ConsoleChat), loads the plug-in, then runs one line of standard input at a time until
// it ends (each line is echoed as "> line").
//
// Line syntax:
//   join <name> | quit <name>
//   <name>: /<command line>     a player types a command        e.g.  Alex: /jail j Bob 5s
//   <name>: <text>              a player chats
//   console: <command line>     the console types a command (with or without the slash)
//   move <name> <x> <y> <z>
//   sign <name> <x> <y> <z> <line1>|<line2>|<line3>|<line4>
//   click <name> <x> <y> <z>
//   break <name> <x> <y> <z>
//   op <name> | perm <name> <node> | whitelist on|off|add <name> | max <n>
//   prefix <name> <text> | suffix <name> <text>     the player's chat prefix or suffix; no text clears it
//   wait <seconds>
//   state <name>
// Op, perm and whitelist add may name a player before they join. Lines starting with # and empty
// lines are ignored.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.plugin.ServicePriority;

public final class Console {
    private static final Pattern SAYS = Pattern.compile("(\\S+):\\s?(.*)");
    private static final String USAGE = "* lines: join|quit <name>, <name>: /<command>, <name>: <text>, console: <command>,"
            + " move|click|break <name> <x> <y> <z>, sign <name> <x> <y> <z> <l1>|<l2>|<l3>|<l4>,"
            + " op <name>, perm <name> <node>, whitelist on|off|add <name>, max <n>, prefix|suffix <name> <text>,"
            + " wait <seconds>, state <name>";
    private static final ConsoleChat CHAT = new ConsoleChat();

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -jar stubs.jar <server folder> <plug-in jar>");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandIn server = new StandIn(new File(args[0]), out);
        server.enablePlugin("Vault");
        server.enablePlugin("PlaceholderAPI");
        server.server().getServicesManager().register(Chat.class, CHAT, null, ServicePriority.Normal);
        try {
            server.load(new File(args[1]));
        } catch (Exception e) {
            out.println("* could not load " + args[1] + ":");
            e.printStackTrace(out);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                if (!run(server, line)) {
                    out.println(USAGE);
                }
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                out.println(USAGE);
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    /** Runs one line; false when it is none of the forms above. */
    private static boolean run(StandIn s, String line) {
        Matcher says = SAYS.matcher(line);
        if (says.matches()) {
            String who = says.group(1);
            String text = says.group(2);
            if (who.equalsIgnoreCase("console")) {
                s.command(s.console(), text.startsWith("/") ? text.substring(1) : text);
            } else if (text.startsWith("/")) {
                s.command(who, text.substring(1));
            } else {
                s.chat(who, text);
            }
            return true;
        }
        String[] w = line.split("\\s+");
        switch (w[0].toLowerCase()) {
            case "join" -> s.join(w[1]);
            case "quit" -> s.quit(w[1]);
            case "move" -> s.move(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "sign" -> {
                String[] t = line.split("\\s+", 6);
                s.placeSign(t[1], Integer.parseInt(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]),
                        t.length > 5 ? t[5].split("\\|", -1) : new String[0]);
            }
            case "click" -> s.click(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            case "break" -> s.breakBlock(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            case "op" -> s.op(w[1]);
            case "perm" -> s.grant(w[1], w[2]);
            case "whitelist" -> {
                switch (w[1].toLowerCase()) {
                    case "on" -> s.whitelist(true);
                    case "off" -> s.whitelist(false);
                    case "add" -> s.whitelistAdd(w[2]);
                    default -> {
                        return false;
                    }
                }
            }
            case "max" -> s.maxPlayers(Integer.parseInt(w[1]));
            case "prefix", "suffix" -> {
                String[] t = line.split("\\s+", 3);
                CHAT.set(t[0].equalsIgnoreCase("prefix"), t[1], t.length > 2 ? t[2] : "");
            }
            case "wait" -> s.passTicks(Math.round(Double.parseDouble(w[1]) * 20));
            case "state" -> s.state(w[1]);
            default -> {
                return false;
            }
        }
        return true;
    }
}
