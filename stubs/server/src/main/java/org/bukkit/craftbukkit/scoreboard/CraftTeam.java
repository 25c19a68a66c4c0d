// Stand-in server.
package org.bukkit.craftbukkit.scoreboard;
import net.minecraft.world.scores.*;
public record CraftTeam(PlayerTeam team) implements org.bukkit.scoreboard.Team {
  public String getName() { return team.getName(); }
  /**
   * Ignores option and always reads name-tag visibility, unlike Bukkit.
   */
  public OptionStatus getOption(Option option) { return OptionStatus.valueOf(team.getNameTagVisibility().name().replace("HIDE_", "FOR_")); }
}
