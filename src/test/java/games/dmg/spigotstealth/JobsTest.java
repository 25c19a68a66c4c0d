/*
 * Runs the plugin end to end through the ServerTest helpers. The tests drive joins, quits,
 * commands, effects, chat, crafting and restarts. They then check the players' client tab lists,
 * teams and entity flags, the message logs, the server-list ping and the state file read back
 * after stopping. CONFIG, CONCEALED, known and id come from ServerTest, and the expected progress
 * texts show a one-second threshold in CONFIG.
 */
package games.dmg.spigotstealth;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** One test for each job in shared/JOBS.md, through the plugin as the stand-in server runs it. */
class JobsTest extends ServerTest {
  /**
   * The exact Eye unlock text, which nightVisionUnlocksTheEyeOnce counts to prove it is sent only
   * once.
   */
  private static final String EYE_UNLOCKED = "You unlocked the Eye of True Seeing! "
    + "Craft it with eight Netherite Blocks around an Eye of Ender.";

  @Test
  void startsAndStopsRevealingTheConcealed() throws Exception {
    // The checks run after stopping, so they show what disabling leaves behind: concealment
    // cleared in the file, the concealed player listed for others again, and the Eye recipe gone.
    start(CONFIG, known("Carol", CONCEALED));
    CraftPlayer alice = server.join("Alice");
    CraftPlayer carol = server.join("Carol");
    assertFalse(stopAndLoadState().getBoolean("players." + carol.getUniqueId() + ".concealed"));
    assertTrue(alice.client().listed(carol.getUniqueId()));
    assertNull(server.getRecipe(EyeCrafting.RECIPE_KEY));
  }

  @Test
  void invalidConfigurationDisablesThePlugin() throws Exception {
    // "soon" is not a whole number, so StealthSettings.from rejects it, and the SEVERE line names
    // the key.
    start("unlock-threshold-seconds: soon\nmessages:\n  unlocked: a\n  concealed: b\n");
    assertTrue(server.log().stream().anyMatch(line -> line.startsWith(
      "SEVERE Invalid Spigot Stealth configuration: unlock-threshold-seconds")));
    assertFalse(server.getPluginManager().getPlugin("SpigotStealth").isEnabled());
  }

  @Test
  void enablingAgainRetriesAFailedStateLoad() throws Exception {
    // The second argument becomes state.yml, and this content makes the first enable fail and
    // leave the plugin disabled.
    start(CONFIG + "#", "  x: 1\n");
    var plugin = (JavaPlugin) server.getPluginManager().getPlugin("SpigotStealth");
    await(() -> !plugin.isEnabled());
    // With the file gone, the retried enable reads the empty state and succeeds.
    Files.delete(dir.resolve("plugins/SpigotStealth/state.yml"));
    onMain(() -> { plugin.setEnabled(true); plugin.onEnable(); });
    await(() -> server.log().contains("INFO Spigot Stealth enabled"));
  }

  @Test
  void potionInvisibilityUnlocksStealthOnce() throws Exception {
    start(CONFIG);
    CraftPlayer alice = server.join("Alice");
    CraftPlayer bob = server.join("Bob");
    // Both players get the same effect, but only the drunk potion counts; the one given by command
    // must not unlock.
    server.effect(alice, new PotionEffect(PotionEffectType.INVISIBILITY, 400, 0), Cause.POTION_DRINK, null);
    server.effect(bob, new PotionEffect(PotionEffectType.INVISIBILITY, 400, 0), Cause.COMMAND, null);
    await(() -> alice.messages().contains("Unlocked!"));
    // Forty more ticks give a repeat message time to show up, before checking that exactly one was
    // sent.
    server.waitTicks(40);
    assertEquals(1, Collections.frequency(alice.messages(), "Unlocked!"));
    assertFalse(bob.messages().contains("Unlocked!"));
  }

  @Test
  void stealthCommandShowsProgressAndSetsTheChoice() throws Exception {
    // One player joins with stored state that is already unlocked; the other has no stored state.
    start(CONFIG, known("Bob", "stealth-unlocked: true"));
    CraftPlayer alice = server.join("Alice");
    CraftPlayer bob = server.join("Bob");
    server.command(alice, "stealth");
    server.command(alice, "stealth on");
    server.command(bob, "stealth");
    server.command(bob, "stealth on");
    server.command(server.console(), "stealth");
    assertTrue(alice.messages().contains("Stealth progress: 0m 0s of 0m 1s under invisibility."));
    assertTrue(alice.messages().contains("You must unlock Stealth before you can join concealed."));
    assertTrue(bob.messages().contains("Stealth is unlocked. Join concealed: off. Use /stealth on|off."));
    assertTrue(server.consoleMessages().contains("Only players can use /stealth."));
    assertEquals(List.of("on", "off"), server.complete(bob, "stealth "));
    // The only change saved in this test is the unlocked player's "stealth on"; the locked
    // player's attempt was refused.
    assertTrue(stopAndLoadState().getBoolean("players." + bob.getUniqueId() + ".join-concealed"));
  }

  @Test
  void joinsConcealedFromEveryoneElse() throws Exception {
    start(CONFIG, known("Carol", CONCEALED));
    CraftPlayer alice = server.join("Alice");
    CraftPlayer carol = server.join("Carol");
    CraftPlayer bob = server.join("Bob");
    assertTrue(carol.messages().contains("Concealed!"));
    // A concealed player still sees their own row, while both other players see it unlisted.
    assertTrue(carol.client().listed(carol.getUniqueId()));
    assertFalse(alice.client().listed(carol.getUniqueId()));
    assertFalse(bob.client().listed(carol.getUniqueId()));
    // The join message uses the anonymous name instead of the real one.
    assertTrue(alice.messages().contains("Anonymous joined the game"));
    // Carol is left out of the sleeping count by default.
    assertEquals("1/2 players sleeping", server.sleep(alice));
    server.quit(carol);
    assertTrue(alice.messages().contains("Anonymous left the game"));
    // No message to the other player ever contains the real name, including the quit message.
    assertTrue(alice.messages().stream().noneMatch(message -> message.contains("Carol")));
    assertFalse(stopAndLoadState().getBoolean("players." + carol.getUniqueId() + ".concealed"));
  }

  @Test
  void concealedChatIsAnonymous() throws Exception {
    start(CONFIG, known("Carol", CONCEALED));
    CraftPlayer alice = server.join("Alice");
    CraftPlayer carol = server.join("Carol");
    // Chat replaces the name in any case and the UUID with Anonymous, but leaves "Carol2" alone;
    // the console gets the same line.
    server.chat(carol, "carol! not Carol2, " + carol.getUniqueId());
    String expected = "[Stealth] Anonymous: Anonymous! not Carol2, Anonymous";
    assertTrue(alice.messages().contains(expected));
    assertTrue(server.consoleMessages().contains(expected));
  }

  @Test
  void serverListLeavesConcealedPlayersOut() throws Exception {
    start(CONFIG, known("Carol", CONCEALED));
    server.join("Alice");
    server.join("Carol");
    // The ping counts one player online and lists only the visible player.
    assertEquals(new CraftServer.Ping(1, List.of("Alice")), server.ping());
  }

  @Test
  void poisoningAPlayerRevealsTheConcealed() throws Exception {
    start(CONFIG, known("Carol", CONCEALED));
    CraftPlayer alice = server.join("Alice");
    CraftPlayer carol = server.join("Carol");
    // A splash poison thrown by the concealed player breaks concealment, after which they are
    // listed and counted again.
    server.effect(alice, new PotionEffect(PotionEffectType.POISON, 100, 0), Cause.POTION_SPLASH, carol);
    await(() -> carol.messages().contains("Your stealth was broken because you hurt another player."));
    assertTrue(alice.client().listed(carol.getUniqueId()));
    assertEquals(2, server.ping().online());
  }

  @Test
  void stealthAdminInspectsAndChangesPlayers() throws Exception {
    start(CONFIG, known("Carol", CONCEALED), known("Dan", "invisibility-millis: 500"));
    // The op is set before joining, so the admin join listener already sends the concealed list at
    // join.
    server.getOfflinePlayer(id("Alice")).setOp(true);
    CraftPlayer carol = server.join("Carol");
    CraftPlayer alice = server.join("Alice");
    assertTrue(alice.messages().contains("Concealed players online: Carol"));
    CommandSender console = server.console();
    // The lowercase "dan" resolves the stored player, and their 500 ms of progress prints as 0m 0s
    // of 0m 1s.
    server.command(console, "stealthadmin status dan");
    server.command(console, "stealthadmin unlock Dan");
    server.command(alice, "stealthadmin lock Carol");
    // The misspelled subcommand must produce the usage line checked below.
    server.command(console, "stealthadmin lokc Carol");
    // Confirmations arrive only after the saves complete, so the test waits for them.
    await(() -> alice.messages().contains("Stealth locked for Carol.")
      && server.consoleMessages().contains("Stealth unlocked for Dan."));
    assertTrue(server.consoleMessages().contains("Stealth: 0m 0s of 0m 1s"));
    assertTrue(server.consoleMessages().contains(StealthAdminCommand.USAGE));
    // Locking a concealed online player ends the concealment and lists them for others again.
    assertTrue(alice.client().listed(carol.getUniqueId()));
    assertEquals(List.of("status", "sleep"), server.complete(console, "stealthadmin s"));
    var state = stopAndLoadState();
    assertTrue(state.getBoolean("players." + id("Dan") + ".stealth-unlocked"));
    // The lock also cleared the concealed player's stored unlock.
    assertFalse(state.getBoolean("players." + carol.getUniqueId() + ".stealth-unlocked"));
  }

  @Test
  void nightVisionUnlocksTheEyeOnce() throws Exception {
    // Night-vision time starts close enough to the unlock that the 400-tick effect crosses it.
    start(CONFIG, known("Dave", "night-vision-millis: 3599900"));
    CraftPlayer dave = server.join("Dave");
    server.effect(dave, new PotionEffect(PotionEffectType.NIGHT_VISION, 400, 0), Cause.POTION_DRINK, null);
    await(() -> dave.hasDiscoveredRecipe(EyeCrafting.RECIPE_KEY));
    server.waitTicks(40);
    assertEquals(1, Collections.frequency(dave.messages(), EYE_UNLOCKED));
  }

  @Test
  void onlyPlayersWhoUnlockedTheEyeCraftIt() throws Exception {
    start(CONFIG, known("Dave", "eye-unlocked: true"));
    CraftPlayer dave = server.join("Dave");
    CraftPlayer erin = server.join("Erin");
    // Only the player with eye-unlocked gets the crafted Eye; the other gets no result.
    assertTrue(new EyeItems().isEye(server.craft(dave, eyeGrid())));
    assertNull(server.craft(erin, eyeGrid()));
  }

  @Test
  void rightClickWearsTheEye() throws Exception {
    start(CONFIG);
    CraftPlayer dave = server.join("Dave");
    onMain(() -> dave.getInventory().setItemInMainHand(new EyeItems().create()));
    // A right click with the Eye in the main hand moves it to the helmet slot and leaves the hand
    // empty.
    server.rightClick(dave);
    assertTrue(new EyeItems().isEye(dave.getInventory().getHelmet()));
    assertTrue(dave.getInventory().getItemInMainHand() == null || dave.getInventory().getItemInMainHand().isEmpty());
  }

  @Test
  void eyeRevealsConcealedPlayersNearbyUntilWithdrawn() throws Exception {
    start(CONFIG, known("Dave", "eye-unlocked: true"), known("Carol", CONCEALED));
    CraftPlayer dave = server.join("Dave");
    CraftPlayer carol = server.join("Carol");
    onMain(() -> dave.getInventory().setHelmet(new EyeItems().create()));
    // The concealed player is moved to a nearby spot and made invisible, so the wearer has someone
    // to reveal.
    server.call(() -> carol.teleport(new Location(carol.getWorld(), 8.5, 64, 0.5)));
    server.effect(carol, new PotionEffect(PotionEffectType.INVISIBILITY, 2000, 0), Cause.POTION_DRINK, null);
    // The reveal shows on the wearer's client as team membership and shared flags of 0; after the
    // helmet is removed, the team is gone and the flags are back to 0x20, the invisible bit.
    await(() -> dave.client().teams().values().stream().anyMatch(members -> members.contains("Carol"))
      && Byte.valueOf((byte) 0).equals(dave.client().sharedFlags(carol.getEntityId())));
    onMain(() -> dave.getInventory().setHelmet(null));
    await(() -> dave.client().teams().values().stream().noneMatch(members -> members.contains("Carol"))
      && Byte.valueOf((byte) 0x20).equals(dave.client().sharedFlags(carol.getEntityId())));
  }

  @Test
  void stateSurvivesARestart() throws Exception {
    start(CONFIG);
    CraftPlayer alice = server.join("Alice");
    // The console unlocks, the player opts in, and the policy becomes count, so all three changes
    // must survive the stop.
    server.command(server.console(), "stealthadmin unlock Alice");
    server.command(alice, "stealth on");
    server.command(server.console(), "stealthadmin sleep count");
    stopAndLoadState();
    // The restart reads the same files, so the player joins concealed and, under the saved count
    // policy, is counted in the sleeping total.
    start(CONFIG);
    alice = server.join("Alice");
    CraftPlayer bob = server.join("Bob");
    assertTrue(alice.messages().contains("Concealed!"));
    // Counted while concealed, as the saved policy says.
    assertEquals("1/2 players sleeping", server.sleep(bob));
  }
}
