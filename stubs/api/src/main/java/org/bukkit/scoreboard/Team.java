// Stand-in: Paper API.
package org.bukkit.scoreboard;
public interface Team {
  String getName();
  OptionStatus getOption(Option option);
  enum Option { NAME_TAG_VISIBILITY }
  enum OptionStatus { ALWAYS, NEVER, FOR_OTHER_TEAMS, FOR_OWN_TEAM }
}
