/*
 * Ends an attacker's concealment when they deal real damage to another player. Bukkit calls
 * onDamage at MONITOR priority after other handlers have settled the damage. The attacker comes
 * from the damage source's causing entity, or else from the potionAttacker function. A concealed
 * attacker then has its session ended, its Eye projections withdrawn and its identity revealed,
 * and is told why.
 */
package games.dmg.spigotstealth;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public final class CombatRevealListener implements Listener {

  private final StealthSessionService sessions;
  private final IdentityPresentation presentation;
  private final Consumer<UUID> withdrawEyeTarget;
  private final Consumer<Throwable> failures;
  private final Function<EntityDamageEvent, Player> potionAttacker;

  public CombatRevealListener(StealthSessionService sessions,
      IdentityPresentation presentation,
      Consumer<UUID> withdrawEyeTarget,
      Consumer<Throwable> failures) {
    // With this default the function returns null for every event, so only a player reported as
    // the damage source's causing entity can break stealth.
    this(sessions, presentation, withdrawEyeTarget, failures, event -> null);
  }

  public CombatRevealListener(
      StealthSessionService sessions,
      IdentityPresentation presentation,
      Consumer<UUID> withdrawEyeTarget,
      Consumer<Throwable> failures,
      Function<EntityDamageEvent, Player> potionAttacker) {
    this.sessions = Objects.requireNonNull(sessions);
    this.presentation = Objects.requireNonNull(presentation);
    this.withdrawEyeTarget = Objects.requireNonNull(withdrawEyeTarget);
    this.failures = Objects.requireNonNull(failures);
    this.potionAttacker = Objects.requireNonNull(potionAttacker);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onDamage(EntityDamageEvent event) {
    // Non-finite damage and damage of zero or less, such as a fully absorbed hit, leave stealth
    // intact; only player victims count.
    if (event.isCancelled()
        || !Double.isFinite(event.getFinalDamage())
        || event.getFinalDamage() <= 0
        || !(event.getEntity() instanceof Player victim)) {
      return;
    }
    Player attacker = event.getDamageSource().getCausingEntity() instanceof Player direct
        ? direct
        : potionAttacker.apply(event);
    // Self-inflicted damage and attackers who are not concealed are ignored, so later hits after
    // the reveal do nothing here.
    if (attacker == null
        || attacker.getUniqueId().equals(victim.getUniqueId())
        || !sessions.isConcealed(attacker.getUniqueId())) {
      return;
    }

    // The returned stage is not awaited, so withdrawal, reveal and message happen in the same
    // call; a failure of the ending is only passed to failures, and returning null swallows it.
    sessions.endConcealment(attacker.getUniqueId()).exceptionally(error -> {
      failures.accept(error);
      return null;
    });
    // Removes the attacker as a target of every viewer's Eye projection before the reveal.
    withdrawEyeTarget.accept(attacker.getUniqueId());
    presentation.reveal(attacker);
    attacker.sendMessage("Your stealth was broken because you hurt another player.");
  }
}
