/*
 * Handles /stealth for player senders only. With no argument it reports either the invisibility
 * progress toward the threshold or the current join-concealed choice. With on or off it stores the
 * choice through the state manager, but only once the progression reports Stealth as unlocked. The
 * session service reads the stored choice at the player's next join, so the command changes
 * nothing right away.
 */
package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/** /stealth: shows progress or the unlocked choice, and sets whether the player joins concealed. */
final class StealthCommand implements CommandExecutor, TabCompleter {
  private static final List<String> CHOICES = List.of("on", "off");

  private final StealthStateManager manager;
  private final QualifyingInvisibilityService progression;

  StealthCommand(StealthStateManager manager, QualifyingInvisibilityService progression, StealthSettings settings) {
    this.manager = Objects.requireNonNull(manager);
    this.progression = Objects.requireNonNull(progression);
    // The threshold comes from the progression, which was built from these settings.
    Objects.requireNonNull(settings);
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // A console or command block sender gets only this refusal, because the command needs a player
    // id.
    if (!(sender instanceof Player player)) {
      sender.sendMessage("Only players can use /stealth.");
      return true;
    }
    UUID id = player.getUniqueId();
    if (args.length == 0) {
      player.sendMessage(progression.isUnlocked(id)
        ? "Stealth is unlocked. Join concealed: " + word(manager.snapshot().player(id).joinConcealed())
          + ". Use /stealth on|off."
        : "Stealth progress: " + format(progression.progress(id)) + " of "
          + format(progression.threshold()) + " under invisibility.");
      return true;
    }
    String choice = args[0].toLowerCase(Locale.ROOT);
    // args[0] exists here because the empty case returned above; "on off" fails on the argument
    // count even though its first word is valid.
    if (args.length != 1 || !CHOICES.contains(choice)) {
      player.sendMessage("Usage: /stealth [on|off]");
      return true;
    }
    // The unlock is checked after the syntax, so a locked player who types a wrong word sees the
    // usage line first.
    if (!progression.isUnlocked(id)) {
      player.sendMessage("You must unlock Stealth before you can join concealed.");
      return true;
    }
    boolean on = choice.equals("on");
    // The save future is not awaited, so the reply below is sent even if the write later fails.
    manager.updatePlayer(id, state -> state.withJoinConcealed(on));
    player.sendMessage("Join concealed: " + choice + ". It applies from your next join.");
    return true;
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
    if (args.length != 1) {
      return List.of();
    }
    String prefix = args[0].toLowerCase(Locale.ROOT);
    // The choices are already lowercase, so only the typed prefix needs lowercasing; "O" offers
    // both on and off.
    return CHOICES.stream().filter(choice -> choice.startsWith(prefix)).toList();
  }

  private static String word(boolean on) {
    return on ? "on" : "off";
  }

  /** Whole minutes and seconds, e.g. "12m 30s". */
  private static String format(Duration time) {
    // Seconds left over after the whole minutes, so 90 s prints "1m 30s"; milliseconds are
    // dropped.
    return time.toMinutes() + "m " + time.toSecondsPart() + "s";
  }
}
