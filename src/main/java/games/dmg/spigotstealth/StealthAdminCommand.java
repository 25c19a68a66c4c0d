/*
 * Parses /stealthadmin arguments, checks the subcommand and the player or policy word, and passes
 * the change to StealthAdministrationService. The status subcommand answers at once from the
 * current state. Unlock, lock and sleep each return a save future, and the sender hears back only
 * when that future completes. KnownPlayerResolver turns a typed name into an id and supplies the
 * names offered by tab completion. Save results reach the sender and the log only through the
 * mainThread consumer.
 */
package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

/** Executor and tab completer of /stealthadmin. */
final class StealthAdminCommand implements TabExecutor {
  /**
   * JobsTest looks for this exact text among the console messages, so changing it changes what
   * that test expects.
   */
  static final String USAGE = "Usage: /stealthadmin <status|unlock|lock> <player> | sleep <count|ignore>";
  /**
   * Tab completion offers subcommands in this order, so the prefix "s" yields status before sleep.
   */
  private static final List<String> SUBCOMMANDS = List.of("status", "unlock", "lock", "sleep");
  private static final List<String> POLICIES = List.of("count", "ignore");

  private final StealthAdministrationService administration;
  private final KnownPlayerResolver resolver;
  private final Consumer<Runnable> mainThread;
  private final Consumer<String> info;
  /**
   * Used only by the status output, as the total that the progress is shown against.
   */
  private final Duration unlockThreshold;

  StealthAdminCommand(StealthAdministrationService administration, KnownPlayerResolver resolver,
      Consumer<Runnable> mainThread, Consumer<String> info, Duration unlockThreshold) {
    this.administration = Objects.requireNonNull(administration);
    this.resolver = Objects.requireNonNull(resolver);
    this.mainThread = Objects.requireNonNull(mainThread);
    this.info = Objects.requireNonNull(info);
    this.unlockThreshold = Objects.requireNonNull(unlockThreshold);
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Locale.ROOT lowercases the same way under any default locale; no arguments becomes the empty
    // word, which means no subcommand was given.
    String subcommand = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
    // An unknown word gets its own message and then still reaches the usage line below, so "lokc
    // Carol" prints two lines; an empty subcommand skips this and prints only the usage.
    if (!subcommand.isEmpty() && !SUBCOMMANDS.contains(subcommand)) {
      sender.sendMessage("Unknown subcommand: " + args[0]);
    }
    // Every subcommand takes exactly one argument, so "status" alone or "lock a b" ends here with
    // the usage line.
    if (args.length != 2 || !SUBCOMMANDS.contains(subcommand)) {
      sender.sendMessage(USAGE);
      return true;
    }
    // Sleep takes a policy word instead of a player, so it is handled before any name is resolved.
    if (subcommand.equals("sleep")) {
      String word = args[1].toLowerCase(Locale.ROOT);
      if (!POLICIES.contains(word)) {
        sender.sendMessage("Unknown sleep-count policy: " + args[1]);
        sender.sendMessage(USAGE);
        return true;
      }
      // Only the two words in POLICIES get past the check above, so any word that is not "count"
      // is "ignore".
      SleepCountPolicy policy = word.equals("count") ? SleepCountPolicy.COUNT : SleepCountPolicy.IGNORE;
      // The policy is already changed in memory when this returns; the confirmation and the log
      // line wait for the save.
      confirm(sender, administration.setSleepCountPolicy(policy),
        "Concealed players now " + (policy.ignoresConcealed() ? "are ignored by" : "count towards")
          + " the sleeping count.",
        "set the sleep-count policy to " + word);
      return true;
    }
    Optional<KnownPlayerResolver.KnownPlayer> found = resolver.resolve(args[1]);
    if (found.isEmpty()) {
      sender.sendMessage("Unknown player: " + args[1]);
      sender.sendMessage(USAGE);
      return true;
    }
    KnownPlayerResolver.KnownPlayer target = found.get();
    // The id is printed next to the name, so the output and the log still tell apart two players
    // with the same name.
    String who = target.name() + " (" + target.id() + ")";
    switch (subcommand) {
      case "status" -> {
        // The status reads a snapshot and starts no save; a resolved player who has no stored
        // state reads as PlayerState.EMPTY.
        PlayerState state = administration.player(target.id());
        sender.sendMessage("Stealth status of " + who + ":");
        // Progress is shown only while Stealth is locked; stored progress of 500 ms against a
        // one-second threshold prints "0m 0s of 0m 1s", because format drops milliseconds.
        sender.sendMessage("Stealth: " + (state.stealthUnlocked() ? "unlocked"
          : format(administration.progress(target.id())) + " of " + format(unlockThreshold)));
        sender.sendMessage("Joins concealed: " + yesNo(state.joinConcealed()));
        sender.sendMessage("Concealed now: " + yesNo(state.concealed()));
        sender.sendMessage("Eye unlocked: " + yesNo(state.eyeUnlocked()));
      }
      case "unlock" -> confirm(sender, administration.unlock(target.id()),
        "Stealth unlocked for " + target.name() + ".", "unlocked Stealth for " + who);
      // Only "lock" can reach the default branch, because sleep returned earlier and any other
      // word printed the usage and returned.
      default -> confirm(sender, administration.lock(target.id()),
        "Stealth locked for " + target.name() + ".", "locked Stealth for " + who);
    }
    return true;
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
    if (args.length == 1) {
      return matching(SUBCOMMANDS, args[0]);
    }
    // For the second word, sleep offers the policy words and the other subcommands offer known
    // player names; an unknown first word offers nothing.
    if (args.length == 2 && SUBCOMMANDS.contains(args[0].toLowerCase(Locale.ROOT))) {
      return matching(args[0].equalsIgnoreCase("sleep") ? POLICIES : resolver.names(), args[1]);
    }
    return List.of();
  }

  /** Confirms to the sender and logs once the save completes, on the main thread; a failed save is reported. */
  private void confirm(CommandSender sender, CompletableFuture<Void> save, String confirmation, String logLine) {
    // whenComplete runs on the thread that finishes the save, which is the writer thread for a
    // real write, so the body is handed to mainThread before it touches the sender or the log.
    save.whenComplete((ignored, failure) -> mainThread.accept(() -> {
      if (failure == null) {
        sender.sendMessage(confirmation);
        info.accept(sender.getName() + " " + logLine);
      } else {
        // Futures built with allOf, as lock does, fail with a CompletionException that wraps the
        // real exception, so the cause is unwrapped to show its message.
        Throwable cause = failure instanceof CompletionException && failure.getCause() != null
          ? failure.getCause() : failure;
        // The in-memory change stays in place even when the save fails; an exception without a
        // message is named by its simple class name.
        sender.sendMessage("The change was made but could not be saved: "
          + (cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage()));
      }
    }));
  }

  private static List<String> matching(List<String> options, String prefix) {
    String lower = prefix.toLowerCase(Locale.ROOT);
    // Both sides are lowercased, so "S" and "s" both match status and sleep, and the options keep
    // their listed order.
    return options.stream().filter(option -> option.toLowerCase(Locale.ROOT).startsWith(lower)).toList();
  }

  /** Whole minutes and seconds, e.g. "12m 5s". */
  private static String format(Duration duration) {
    // toMinutes counts all the minutes and toSecondsPart only the seconds left over, so 3725 s
    // prints "62m 5s" and any milliseconds are dropped.
    return duration.toMinutes() + "m " + duration.toSecondsPart() + "s";
  }

  private static String yesNo(boolean value) {
    return value ? "yes" : "no";
  }
}
