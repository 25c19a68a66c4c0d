// Stand-in server: the scoreboard manager (one main scoreboard, new ones on request)
package org.bukkit.craftbukkit.scoreboard;

import net.minecraft.world.scores.Scoreboard;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.scoreboard.ScoreboardManager;

public final class CraftScoreboardManager implements ScoreboardManager {
    private final CraftServer server;
    private final CraftScoreboard main;

    public CraftScoreboardManager(CraftServer server) { this.server = server; main = getNewScoreboard(); }

    public CraftScoreboard getMainScoreboard() { return main; }

    // team changes of a scoreboard reach every online player who uses it
    public CraftScoreboard getNewScoreboard() {
        CraftScoreboard board = new CraftScoreboard(new Scoreboard());
        board.board.setPacketSink(packet -> server.getOnlinePlayers().forEach(p -> { if (p.getScoreboard() == board) p.send(packet); }));
        return board;
    }
}
