package games.dmg.spigotstealth;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Presents concealed players to the others: rows unlisted from their tab lists, names masked in
 * server messages (through concealedNames), and the sleeping count following the policy.
 */
final class BukkitIdentityPresentation implements IdentityPresentation {
  private final Supplier<? extends Collection<? extends Player>> onlinePlayers;
  private final TabListController tabList;
  private final Supplier<SleepCountPolicy> sleepPolicy;
  /** Concealed players by id. Read by packet listeners, possibly off the main thread. */
  private final Map<UUID, Player> concealed = new ConcurrentHashMap<>();
  /** Per observer, the targets whose rows were last sent unlisted to them. */
  private final Map<UUID, Set<UUID>> unlisted = new HashMap<>();

  BukkitIdentityPresentation(
    Supplier<? extends Collection<? extends Player>> onlinePlayers,
    Scoreboard mainScoreboard,
    TabListController tabList,
    Supplier<SleepCountPolicy> sleepPolicy) {
    this.onlinePlayers = Objects.requireNonNull(onlinePlayers);
    // Concealment leaves teams as they are, so no rule here needs the scoreboard.
    Objects.requireNonNull(mainScoreboard);
    this.tabList = Objects.requireNonNull(tabList);
    this.sleepPolicy = Objects.requireNonNull(sleepPolicy);
  }

  @Override
  public void conceal(Player player) {
    concealed.put(player.getUniqueId(), player);
    player.setSleepingIgnored(sleepPolicy.get().ignoresConcealed());
    Collection<? extends Player> online = onlinePlayers.get();
    for (Player observer : online) {
      if (!observer.getUniqueId().equals(player.getUniqueId())) {
        sync(observer, online);
      }
    }
  }

  @Override
  public void reveal(Player player) {
    UUID id = player.getUniqueId();
    concealed.remove(id);
    player.setSleepingIgnored(false);
    // Relisted for every other observer, even one who got the row unlisted before any refresh.
    for (Player observer : onlinePlayers.get()) {
      if (!observer.getUniqueId().equals(id)) {
        tabList.setListed(observer, player, true);
        Set<UUID> sent = unlisted.get(observer.getUniqueId());
        if (sent != null) {
          sent.remove(id);
        }
      }
    }
  }

  @Override
  public void refreshForObserver(Player observer) {
    Collection<? extends Player> online = onlinePlayers.get();
    Set<Player> present = Collections.newSetFromMap(new IdentityHashMap<>());
    present.addAll(online);
    // Players gone offline are forgotten here, after their quit message went out masked. A
    // player who rejoined is a new instance, so their old concealment is dropped too.
    concealed.values().removeIf(player -> !present.contains(player));
    Set<UUID> onlineIds = online.stream().map(Player::getUniqueId).collect(Collectors.toSet());
    unlisted.keySet().retainAll(onlineIds);
    sync(observer, online);
  }

  /** Sends the observer only the rows whose listed state differs from what they were last sent. */
  private void sync(Player observer, Collection<? extends Player> online) {
    Set<UUID> sent = unlisted.computeIfAbsent(observer.getUniqueId(), id -> new HashSet<>());
    Set<UUID> onlineIds = new HashSet<>();
    for (Player target : online) {
      UUID id = target.getUniqueId();
      onlineIds.add(id);
      boolean hide = !id.equals(observer.getUniqueId()) && concealed.containsKey(id);
      if (hide != sent.contains(id)) {
        tabList.setListed(observer, target, !hide);
        if (hide) {
          sent.add(id);
        } else {
          sent.remove(id);
        }
      }
    }
    sent.retainAll(onlineIds);
  }

  /** Names to mask in server messages, including a player who just quit, until the next refresh. */
  Set<String> concealedNames() {
    return concealed.values().stream().map(Player::getName).collect(Collectors.toUnmodifiableSet());
  }
}
