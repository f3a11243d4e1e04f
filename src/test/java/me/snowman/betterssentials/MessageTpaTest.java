package me.snowman.betterssentials;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.snowman.betterssentials.commands.message;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MessageTpaTest extends ServerTest {

    // 18
    @Test
    void msgReachesBothAndTheLastRecipientExpires() {
        Player alice = op("Alice");
        Player bob = op("Bob");
        bob.clearReceived();
        assertEquals(List.of("[me -> Bob] hi there"), run("Alice", "msg Bob hi there"));
        assertEquals(List.of("[Alice -> me] hi there"), plain(bob.received()));
        server.passSeconds(59);
        assertEquals("Bob", message.names.get(alice.getUniqueId()));
        server.passSeconds(1);
        // The 60th second clears the last recipient, so /r-style replies to Bob expire after one
        // minute.
        assertNull(message.names.get(alice.getUniqueId()));
        assertEquals(List.of("That player is not online."), run("Alice", "msg Nobody hi"));
    }

    // 18, 19
    @Test
    void nomessageTogglesReceivingMessages() {
        op("Carl");
        Player dora = op("Dora");
        // nomessage is a toggle: the first call turns receiving off and the second call turns it
        // back on.
        assertEquals(List.of("You no longer receive private messages."), run("Dora", "nomessage"));
        dora.clearReceived();
        assertEquals(List.of("Dora does not receive messages."), run("Carl", "msg Dora psst"));
        assertEquals(List.of(), dora.received());
        assertEquals(List.of("You receive private messages again."), run("Dora", "nomessage"));
        dora.clearReceived();
        run("Carl", "msg Dora psst");
        assertEquals(List.of("[Carl -> me] psst"), plain(dora.received()));
    }

    // 22, 1
    @Test
    void tpaAcceptTeleportsAfterTheDelayAndBackReturns() {
        // The config object is shared by every test in this class, so the end of this test puts
        // the delay back to 3.
        plugin.getConfig().set("Cooldown-Move-Time", 2);
        Player req = op("Req");
        Player acc = op("Acc");
        server.move("Req", 10, 64, 10);
        server.move("Acc", 50, 64, 50);
        assertEquals(List.of("Teleport request sent to Acc."), run("Req", "tpa Acc"));
        // Acc's received list was never cleared, so only its last message is compared.
        assertEquals("Req wants to teleport to you. Type /tpaccept or /tpadeny.", plain(acc.received()).get(acc.received().size() - 1));
        req.clearReceived();
        server.command("Acc", "tpaccept");
        server.passSeconds(1);
        // One second into the 2-second delay, Req is still at x 10.
        assertEquals(10, req.getLocation().getX());
        server.passSeconds(1);
        assertEquals(List.of("Teleporting in 2 seconds. Do not move.", "Teleporting..."), plain(req.received()));
        assertEquals(50, req.getLocation().getX());
        // back returns Req to x 10, where Req stood before the teleport.
        server.command("Req", "back");
        assertEquals(10, req.getLocation().getX());
        plugin.getConfig().set("Cooldown-Move-Time", 3);
    }

    // 22
    @Test
    void tpaIsCalledOffWhenTheRequesterMoves() {
        Player req = op("Mover");
        op("Host");
        server.command("Mover", "tpa Host");
        server.command("Host", "tpaccept");
        server.move("Mover", 7, 64, 7);
        // The list is cleared after the move, yet the cancel notice still arrives, so the move is
        // detected while the 3 seconds pass and not at the moment of moving.
        req.clearReceived();
        server.passSeconds(3);
        assertEquals(List.of("You moved, so the teleport was cancelled."), plain(req.received()));
        assertEquals(7, req.getLocation().getX());
    }

    // 22
    @Test
    void tpaDenyAndMissingRequestsAreRefused() {
        Player asker = op("Asker");
        op("Denier");
        server.command("Asker", "tpa Denier");
        asker.clearReceived();
        assertEquals(List.of("The teleport request was denied."), run("Denier", "tpadeny"));
        assertEquals(List.of("The teleport request was denied."), plain(asker.received()));
        // Denying used up the request, so accepting afterwards finds none.
        assertEquals(List.of("You have no pending teleport request."), run("Denier", "tpaccept"));
        assertEquals(List.of("That player is not online."), run("Asker", "tpa Nobody"));
    }

    // 22 rule: the requester left before the answer
    @Test
    void answersAfterTheRequesterLeft() {
        op("Gone");
        op("Stay");
        server.command("Gone", "tpa Stay");
        server.quit("Gone");
        // Accepting after the requester quit reports the requester as offline and still drops the
        // request, as the next accept shows.
        assertEquals(List.of("That player is not online."), run("Stay", "tpaccept"));
        assertEquals(List.of("You have no pending teleport request."), run("Stay", "tpaccept"));
        server.join("Gone");
        server.command("Gone", "tpa Stay");
        server.quit("Gone");
        // Denying still works when the requester is offline.
        assertEquals(List.of("The teleport request was denied."), run("Stay", "tpadeny"));
    }
}
