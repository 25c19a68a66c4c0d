package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.Collection;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import org.bukkit.entity.Player;

/** The changes an admin makes; each returns the completion of the save it starts. */
final class StealthAdministrationService {
  private final StealthStateManager manager;
  private final QualifyingInvisibilityService progression;
  private final IdentityPresentation presentation;
  private final Supplier<? extends Collection<? extends Player>> online;

  StealthAdministrationService(StealthStateManager manager, QualifyingInvisibilityService progression,
      IdentityPresentation presentation, UnlockNotifier notifier,
      Supplier<? extends Collection<? extends Player>> online) {
    this.manager = Objects.requireNonNull(manager);
    this.progression = Objects.requireNonNull(progression);
    this.presentation = Objects.requireNonNull(presentation);
    // The progression already tells this notifier when an unlock changes the state.
    Objects.requireNonNull(notifier);
    this.online = Objects.requireNonNull(online);
  }

  PlayerState player(UUID id) {
    return manager.snapshot().player(id);
  }

  Duration progress(UUID id) {
    return progression.progress(id);
  }

  CompletableFuture<Void> unlock(UUID id) {
    return progression.unlock(id);
  }

  /** Locks Stealth again; a player concealed now has the concealment ended and, if online, is revealed. */
  CompletableFuture<Void> lock(UUID id) {
    CompletableFuture<Void> locked = progression.lock(id);
    if (!manager.snapshot().player(id).concealed()) {
      return locked;
    }
    CompletableFuture<Void> ended = manager.updatePlayer(id, state -> state.withConcealed(false));
    Player player = onlinePlayer(id);
    if (player != null) {
      presentation.reveal(player);
    }
    return CompletableFuture.allOf(locked, ended);
  }

  /** Changes the policy and applies it at once to concealed players online. */
  CompletableFuture<Void> setSleepCountPolicy(SleepCountPolicy policy) {
    CompletableFuture<Void> saved = manager.update(state -> state.withSleepCountPolicy(policy));
    StealthState state = manager.snapshot();
    for (Player player : online.get()) {
      if (state.player(player.getUniqueId()).concealed()) {
        player.setSleepingIgnored(policy.ignoresConcealed());
      }
    }
    return saved;
  }

  private Player onlinePlayer(UUID id) {
    for (Player player : online.get()) {
      if (player.getUniqueId().equals(id)) {
        return player;
      }
    }
    return null;
  }
}
