/*
 * Maps StealthState to and from YAML. The document holds a top-level sleep-count-policy word and a
 * players section keyed by UUID, where each player has a name, durations stored in milliseconds,
 * and flags. read turns any parsing or value error into an IOException that names the file. write
 * builds the whole document first and then replaces the file through a temporary file beside it.
 */
package games.dmg.spigotstealth;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/** Reads and writes state.yml; a missing file is the empty state. */
final class YamlStealthStateRepository {
  private final Path stateFile;

  YamlStealthStateRepository(Path stateFile) {
    // The path is made absolute, so getParent in write has a directory to create even when a bare
    // file name was given.
    this.stateFile = Objects.requireNonNull(stateFile).toAbsolutePath();
  }

  StealthState read() throws IOException {
    // On a first start there is no file, so the empty state is used, with the IGNORE policy.
    if (!Files.exists(stateFile)) {
      return StealthState.EMPTY;
    }
    YamlConfiguration yaml = new YamlConfiguration();
    try {
      yaml.loadFromString(Files.readString(stateFile));
      // A missing key reads as "ignore"; an unknown word makes valueOf throw
      // IllegalArgumentException, which the catch below turns into an IOException.
      SleepCountPolicy policy = SleepCountPolicy.valueOf(
        yaml.getString("sleep-count-policy", "ignore").toUpperCase(Locale.ROOT));
      Map<UUID, PlayerState> players = new HashMap<>();
      ConfigurationSection section = yaml.getConfigurationSection("players");
      if (section != null) {
        for (String key : section.getKeys(false)) {
          // A player key whose value is not a section fails with a message naming players.<key>.
          ConfigurationSection player = Objects.requireNonNull(
            section.getConfigurationSection(key), "players." + key);
          // UUID.fromString throws for a key that is not a UUID; a missing number or flag reads as
          // 0 or false.
          players.put(UUID.fromString(key), new PlayerState(
            player.getString("name"),
            Duration.ofMillis(player.getLong("invisibility-millis")),
            player.getBoolean("stealth-unlocked"),
            player.getBoolean("join-concealed"),
            player.getBoolean("concealed"),
            Duration.ofMillis(player.getLong("night-vision-millis")),
            player.getBoolean("eye-unlocked")));
        }
      }
      return new StealthState(players, policy);
    } catch (InvalidConfigurationException | RuntimeException exception) {
      throw new IOException("Invalid " + stateFile.getFileName() + ": " + exception.getMessage(), exception);
    }
  }

  /** Writes beside the state file and moves it over, so a failed write leaves the old file whole. */
  void write(StealthState state) throws IOException {
    YamlConfiguration yaml = new YamlConfiguration();
    // The policy is stored lowercase, to match the uppercasing done in read.
    yaml.set("sleep-count-policy", state.sleepCountPolicy().name().toLowerCase(Locale.ROOT));
    state.players().forEach((id, player) -> {
      String path = "players." + id + ".";
      yaml.set(path + "name", player.lastKnownName());
      yaml.set(path + "invisibility-millis", player.invisibility().toMillis());
      yaml.set(path + "stealth-unlocked", player.stealthUnlocked());
      yaml.set(path + "join-concealed", player.joinConcealed());
      yaml.set(path + "concealed", player.concealed());
      yaml.set(path + "night-vision-millis", player.nightVision().toMillis());
      yaml.set(path + "eye-unlocked", player.eyeUnlocked());
    });
    // The first write can come before the plugin folder exists.
    Files.createDirectories(stateFile.getParent());
    // The temporary file sits in the same directory as the state file, named state.yml.tmp for
    // state.yml, so the move only replaces the file.
    Path temporary = stateFile.resolveSibling(stateFile.getFileName() + ".tmp");
    Files.writeString(temporary, yaml.saveToString());
    Files.move(temporary, stateFile, StandardCopyOption.REPLACE_EXISTING);
  }
}
