/*
 * Gives each test its own server folder in a JUnit temp directory, writes config.yml and any
 * state.yml entries into plugins/SpigotStealth, and starts CraftServer with the classes in
 * target/classes. Helpers build entries keyed by offline-mode UUIDs, run code on the main thread
 * and poll tick by tick; after each test the server stops and the state writer thread is joined.
 */
package games.dmg.spigotstealth;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin on the stand-in server in a fresh server folder, as Paper would. */
abstract class ServerTest {
  /**
   * Only this exact string makes start wait for the enable log line.
   */
  static final String CONFIG = "unlock-threshold-seconds: 1\nmessages:\n  unlocked: Unlocked!\n  concealed: Concealed!\n";
  /**
   * The second field carries its own four-space indent after the newline, since known() indents
   * only the start of each field.
   */
  static final String CONCEALED = "stealth-unlocked: true\n    join-concealed: true";
  @TempDir
  Path dir;
  CraftServer server;

  /** Starts with this config.yml and state.yml entries made by known(). */
  CraftServer start(String config, String... players) throws IOException {
    Path data = Files.createDirectories(dir.resolve("plugins/SpigotStealth"));
    Files.writeString(data.resolve("config.yml"), config);
    if (players.length > 0) {
      Files.writeString(data.resolve("state.yml"), "players:\n" + String.join("", players));
    }
    server = CraftServer.start(Path.of("target/classes"), dir);
    if (config.equals(CONFIG)) {
      await(() -> server.log().contains("INFO Spigot Stealth enabled"));
    }
    return server;
  }

  /** A state.yml entry with these fields. */
  static String known(String name, String... fields) {
    // known("Carol", CONCEALED) gives an entry indented two spaces under players:, keyed by
    // Carol's id, with name and both flags at four spaces.
    StringBuilder entry = new StringBuilder("  " + id(name) + ":\n    name: " + name + "\n");
    for (String field : fields) {
      entry.append("    ").append(field).append('\n');
    }
    return entry.toString();
  }

  static UUID id(String name) {
    // The name-based UUID of "OfflinePlayer:" + name, as Minecraft derives offline-mode ids.
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  static ItemStack[] eyeGrid() {
    ItemStack[] grid = new ItemStack[9];
    for (int i = 0; i < 9; i++) {
      grid[i] = new ItemStack(i == 4 ? org.bukkit.Material.ENDER_EYE : org.bukkit.Material.NETHERITE_BLOCK);
    }
    return grid;
  }

  void onMain(Runnable action) {
    server.call(() -> {
      action.run();
      return null;
    });
  }

  void await(BooleanSupplier condition) {
    // Up to 200 ticks, then one last check so a timeout fails the test.
    for (int tick = 0; tick < 200 && !condition.getAsBoolean(); tick++) {
      server.waitTicks(1);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Stops the server and reads state.yml as the state writer left it. */
  YamlConfiguration stopAndLoadState() throws InterruptedException {
    stop();
    return YamlConfiguration.loadConfiguration(dir.resolve("plugins/SpigotStealth/state.yml").toFile());
  }

  /** The state writer ends once it has written the state a last time. */
  @AfterEach
  void stop() throws InterruptedException {
    if (server != null) {
      server.stop();
    }
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread.getName().equals("Spigot Stealth state writer")) {
        thread.join();
      }
    }
  }
}
