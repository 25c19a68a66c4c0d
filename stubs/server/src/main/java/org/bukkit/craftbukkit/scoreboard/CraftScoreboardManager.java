// Stand-in server.
package org.bukkit.craftbukkit.scoreboard;
import org.bukkit.craftbukkit.*;
import org.bukkit.scoreboard.*;
public final class CraftScoreboardManager implements ScoreboardManager {
  private final CraftScoreboard main = new CraftScoreboard();
  /**
   * Sends each packet from the main board to every player online at that moment.
   */
  public CraftScoreboardManager(CraftServer server) { main.board.setPacketSink(packet -> server.getOnlinePlayers().forEach(p -> p.send(packet))); }
  public CraftScoreboard getMainScoreboard() { return main; }
}
