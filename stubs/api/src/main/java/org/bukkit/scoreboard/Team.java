// Stand-in for the Paper API (compile only): a scoreboard team
package org.bukkit.scoreboard;
import java.util.Set;
public interface Team {
  String getName();
  OptionStatus getOption(Option option);
  void setOption(Option option, OptionStatus status);
  void addEntry(String entry);
  boolean removeEntry(String entry);
  boolean hasEntry(String entry);
  Set<String> getEntries();
  Scoreboard getScoreboard();
  void unregister();
  enum Option { NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY, COLLISION_RULE }
  enum OptionStatus { ALWAYS, NEVER, FOR_OTHER_TEAMS, FOR_OWN_TEAM }
}
