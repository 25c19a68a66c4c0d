/*
 * Decides from a scoreboard team's nametag option and the viewer's own entry team whether the
 * target is shown as visible in the viewer's private team packet.
 */
package games.dmg.spigotstealth;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

/** Translates the source Team's native nametag visibility into the private-packet observer view. */
final class EyeTeamVisibility {
  private EyeTeamVisibility() {}

  static boolean visible(Player viewer, Team source) {
    // With no source team the answer is visible. The two team-relative cases look up the viewer's
    // entry team on the viewer's own scoreboard.
    return source == null
        || switch (source.getOption(Team.Option.NAME_TAG_VISIBILITY)) {
          case ALWAYS -> true;
          case NEVER -> false;
          case FOR_OWN_TEAM -> !source.equals(viewer.getScoreboard().getEntryTeam(viewer.getName()));
          case FOR_OTHER_TEAMS -> source.equals(viewer.getScoreboard().getEntryTeam(viewer.getName()));
        };
  }
}
