/*
 * Checks the plugin's rules one at a time, mostly by calling its classes directly with a hand-set
 * clock, a proxy player or a recording delivery instead of a running server; only the last two
 * tests start the server through ServerTest. Tests that need saved state open their own
 * StealthStateManager over dir/state.yml, apart from the plugins/SpigotStealth/state.yml a started
 * plugin uses, and close it at the end. The assertions pin exact outcomes: which config key an
 * error names, the nanosecond at which stealth is not yet unlocked, which source a potion tick is
 * credited to, and which packets reach which player unchanged.
 */
package games.dmg.spigotstealth;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

import org.bukkit.Location;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest extends ServerTest {
  /**
   * JUnit makes a new instance per test method by default, so each test gets its own random player
   * id.
   */
  private final UUID id = UUID.randomUUID();

  /**
   * Blocks on the future from load, so callers get a manager whose state has already been read;
   * the tests close it with closeAsync when done.
   */
  private StealthStateManager manager() throws Exception {
    return StealthStateManager.load(new YamlStealthStateRepository(dir.resolve("state.yml"))).get();
  }

  @Test
  void settingsNameTheMissingOrInvalidKey() {
    // A threshold of 0 is refused with a message that begins with that key's name; the second map
    // leaves out messages.concealed, and the message names that key instead.
    assertTrue(assertThrows(IllegalArgumentException.class, () -> StealthSettings.from(Map.of(
      "unlock-threshold-seconds", 0, "messages.unlocked", "u", "messages.concealed", "c")))
      .getMessage().startsWith("unlock-threshold-seconds"));
    assertTrue(assertThrows(IllegalArgumentException.class, () -> StealthSettings.from(Map.of(
      "unlock-threshold-seconds", 5, "messages.unlocked", "u")))
      .getMessage().startsWith("messages.concealed"));
  }

  @Test
  void stealthUnlocksOnceWhenTheThresholdIsReached() throws Exception {
    StealthStateManager manager = manager();
    long[] now = {0};
    List<UUID> told = new ArrayList<>();
    // The clock is a supplier of the same kind as System::nanoTime below, so it counts nanoseconds
    // and 10 s is 10_000_000_000; the callback records each player it is told about.
    var progression = new QualifyingInvisibilityService(manager, Duration.ofSeconds(10), () -> now[0], told::add);
    progression.start(id);
    // 9_999_999_999 ns is 1 ns below the 10 s threshold.
    now[0] = 9_999_999_999L;
    progression.checkpoint(id).get();
    assertFalse(progression.isUnlocked(id));
    // Now exactly 10_000_000_000 ns, the threshold itself.
    now[0]++;
    progression.checkpoint(id).get();
    now[0] += 5_000_000_000L;
    progression.stop(id).get();
    // Reaching the threshold and running 5 s further through stop still told the player only once.
    assertEquals(List.of(id), told);
    manager.closeAsync().get();
  }

  @Test
  void sessionStartsOnlyWhenUnlockedAndChosen() throws Exception {
    StealthStateManager manager = manager();
    // The progression is only passed in here; this test never starts or checkpoints it, so the
    // stored flags alone decide.
    var sessions = new StealthSessionService(manager,
      new QualifyingInvisibilityService(manager, Duration.ofSeconds(1), System::nanoTime, player -> { }));
    for (boolean unlocked : new boolean[] {false, true}) {
      for (boolean chosen : new boolean[] {false, true}) {
        // Each combination gets a fresh player, so state set for an earlier one cannot affect it.
        UUID player = UUID.randomUUID();
        manager.updatePlayer(player, state -> state.withStealthUnlocked(unlocked).withJoinConcealed(chosen));
        // Only getUniqueId answers with the player's id; every other call returns the string
        // "Joiner", which works for String or void methods but throws ClassCastException for any
        // other return type.
        Player joining = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
          new Class<?>[] {Player.class}, (proxy, method, args) ->
            method.getName().equals("getUniqueId") ? player : "Joiner");
        // Of the four combinations, only unlocked and chosen together start a session, and only
        // then is the player listed in concealedPlayerIds.
        assertEquals(unlocked && chosen, sessions.startSession(joining));
        assertEquals(unlocked && chosen, sessions.concealedPlayerIds().contains(player));
      }
    }
    manager.closeAsync().get();
  }

  @Test
  void stateFileReadsBackAndRefusesGarbage() throws IOException {
    var repository = new YamlStealthStateRepository(dir.resolve("state.yml"));
    // A missing file reads as the shared StealthState.EMPTY instance itself, not an equal copy.
    assertSame(StealthState.EMPTY, repository.read());
    // Durations of 1500 ms and 250 ms mean fractions of a second must survive the write and read
    // for the states to be equal.
    StealthState state = StealthState.EMPTY.withSleepCountPolicy(SleepCountPolicy.COUNT).withPlayer(id,
      new PlayerState("Alice", Duration.ofMillis(1500), true, true, false, Duration.ofMillis(250), true));
    repository.write(state);
    assertEquals(state, repository.read());
    // A players key that is not a UUID must make read throw IOException rather than skip the
    // entry.
    Files.writeString(dir.resolve("state.yml"), "players:\n  not-a-uuid:\n    name: x\n");
    assertThrows(IOException.class, repository::read);
  }

  @Test
  void potionDamageIsCreditedLevelByLevel() {
    var attribution = new PotionDamageAttribution();
    var kind = PotionDamageAttribution.Kind.POISON;
    UUID weak = UUID.randomUUID();
    UUID strong = UUID.randomUUID();
    Object instance = new Object();
    // Weak applies level 0 for 400 ticks with no earlier effect.
    attribution.change(id, kind, null, effect(0, 400, null), weak, true);
    // A stronger, shorter effect goes on top and keeps the longer one beneath it.
    attribution.change(id, kind, snapshot(instance, effect(0, 300, null)), effect(1, 100, null), strong, true);
    // Level 1 went from 100 to 50 and the hidden level 0 from 300 to 250, both by 50 ticks, so the
    // stack matches strong's record.
    assertEquals(Optional.of(strong), attribution.attacker(id, kind, snapshot(instance, effect(1, 50, effect(0, 250, null)))));
    // Levels that lost different numbers of ticks do not match.
    assertEquals(Optional.empty(), attribution.attacker(id, kind, snapshot(instance, effect(1, 40, effect(0, 250, null)))));
    // The same two changes again, so the checks below start from that recorded stack.
    attribution.change(id, kind, null, effect(0, 400, null), weak, true);
    attribution.change(id, kind, snapshot(instance, effect(0, 300, null)), effect(1, 100, null), strong, true);
    // Once the top level ran out, the hidden one is credited to its own source.
    assertEquals(Optional.of(weak), attribution.attacker(id, kind, snapshot(instance, effect(0, 180, null))));
    // Another native instance is not the recorded effect.
    assertEquals(Optional.empty(), attribution.attacker(id, kind, snapshot(new Object(), effect(0, 170, null))));
  }

  private static PotionDamageAttribution.Snapshot snapshot(Object instance, PotionDamageAttribution.Effect effect) {
    return new PotionDamageAttribution.Snapshot(instance, effect);
  }

  private static PotionDamageAttribution.Effect effect(int amplifier, int duration, PotionDamageAttribution.Effect hidden) {
    return new PotionDamageAttribution.Effect(amplifier, duration, hidden);
  }

  @Test
  void eyeRevealNeedsAConcealedVisibleTargetWithin16Blocks() {
    UUID world = UUID.randomUUID();
    var viewer = new EyeVisibility.Viewer(id, new EyeVisibility.Position(world, 0, 0, 0), true);
    var near = new EyeVisibility.Target(UUID.randomUUID(), new EyeVisibility.Position(world, 10, 0, 12), true, false, false);
    // (10, 0, 12) is √244 ≈ 15.6 blocks from the viewer, inside 16.
    assertTrue(EyeVisibility.canReveal(viewer, near, true, true));
    // (12, 0, 12) is √288 ≈ 17.0 blocks, just past 16.
    assertFalse(EyeVisibility.canReveal(viewer,
        new EyeVisibility.Target(near.id(), new EyeVisibility.Position(world, 12, 0, 12), true, false, false), true, true));
    // Same coordinates as the viewer, but a different world id.
    assertFalse(EyeVisibility.canReveal(viewer,
        new EyeVisibility.Target(near.id(), new EyeVisibility.Position(UUID.randomUUID(), 0, 0, 0), true, false, false), true, true));
    // Only the target's second flag differs from near, and that alone stops the reveal.
    assertFalse(EyeVisibility.canReveal(viewer, new EyeVisibility.Target(near.id(), near.position(), true, true, false), true, true));
    // With the last argument false, the same near target is refused.
    assertFalse(EyeVisibility.canReveal(viewer, near, true, false));
  }

  @Test
  void failedRestoreIsRetriedAndBlocksTheTargetMeanwhile() throws Exception {
    start(CONFIG);
    CraftPlayer dave = server.join("Dave");
    CraftPlayer carol = server.join("Carol");
    StealthStateManager manager = manager();
    // Dave, not Carol, gets the eye unlocked, on the manager that the progression service given to
    // the equipment is built on.
    manager.updatePlayer(dave.getUniqueId(), state -> state.withEyeUnlocked(true));
    var items = new EyeItems();
    var equipment = new EyeEquipment(new EyeProgressionService(manager, System::nanoTime, player -> { }), items);
    List<String> calls = new ArrayList<>();
    int[] failures = {2};
    var delivery = new EyeRevealController.Delivery() {
      public void show(Player viewer, Player target, EyeRevealController.Projection projection, boolean newTeam) {
        calls.add("show");
      }

      public void restore(Player viewer, Optional<Player> target, EyeRevealController.Projection projection) {
        calls.add("restore");
        // Post-decrement: the counter reads 2, then 1 on the first two calls, so those throw and
        // every later call succeeds.
        if (failures[0]-- > 0) {
          throw new IllegalStateException("lost");
        }
      }
    };
    // The predicate accepts only Carol's id; the supplier's value changes whenever a delivery call
    // was recorded in between; and failures go to a handler that ignores them.
    var controller = new EyeRevealController(server::getOnlinePlayers, equipment,
      carol.getUniqueId()::equals, delivery, () -> "eye" + calls.size(), failure -> { });
    // Dave puts on an eye item and Carol moves to (4.5, 64, 0.5), in their own main-thread task
    // before the controller runs.
    onMain(() -> {
      dave.getInventory().setHelmet(items.create());
      carol.teleport(new Location(carol.getWorld(), 4.5, 64, 0.5));
    });
    onMain(() -> {
      controller.run();
      controller.withdrawTarget(carol.getUniqueId());
      controller.run();
      controller.run();
    });
    // The first run shows Carol; after the withdrawal three restores are recorded, the first two
    // failing, and Carol is shown again only after the third succeeds, so no show happens while a
    // restore is still owed.
    assertEquals(List.of("show", "restore", "restore", "restore", "show"), calls);
    manager.closeAsync().get();
  }

  @Test
  void packetRewritesLeaveUnrelatedPacketsAsTheyAre() throws Exception {
    Scoreboard board = new Scoreboard();
    PlayerTeam team = board.addPlayerTeam("red");
    board.addPlayerToTeam("Carol", team);
    Object packet = ClientboundSetPlayerTeamPacket.createAddOrModifyPacket(team, true);
    // Hiding a name the team does not contain returns the very same packet object.
    assertSame(packet, EyePacketProjection.teamPacket(packet, Set.of(), Set.of("Dave")));
    // Hiding Carol gives a new packet that no longer lists her.
    assertFalse(((ClientboundSetPlayerTeamPacket) EyePacketProjection.teamPacket(packet, Set.of(), Set.of("Carol")))
      .getPlayers().contains("Carol"));
    var other = new SynchedEntityData.DataValue(1, EntityDataSerializers.BYTE, (byte) 0x21);
    var projected = (ClientboundSetEntityDataPacket) EyePacketProjection.metadataPacket(new ClientboundSetEntityDataPacket(7,
      List.of(new SynchedEntityData.DataValue(0, EntityDataSerializers.BYTE, (byte) 0x21), other)));
    // At index 0, 0x21 becomes 0x01: the 0x20 bit is cleared and the 0x01 bit kept.
    assertEquals((byte) 0x01, projected.packedItems().get(0).value());
    // The entry at index 1 passes through as the same DataValue object.
    assertSame(other, projected.packedItems().get(1));

    // Carol is stored as unlocked and joining concealed before the server starts.
    start(CONFIG, known("Carol", CONCEALED));
    CraftPlayer alice = server.join("Alice");
    CraftPlayer carol = server.join("Carol");
    Object row = ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(carol.getHandle()));
    carol.send(row);
    alice.send(row);
    // Carol's own row reaches her untouched, while Alice receives a rewritten packet in its place.
    assertSame(row, carol.client().received().getLast());
    assertNotSame(row, alice.client().received().getLast());
    // Names are masked as whole words in any case, in system messages to others only.
    Object line = new ClientboundSystemChatPacket(Component.literal("carol? Carol2 waves"), false);
    carol.send(line);
    alice.send(line);
    assertEquals("carol? Carol2 waves", carol.messages().getLast());
    assertEquals("Anonymous? Carol2 waves", alice.messages().getLast());
  }
}
