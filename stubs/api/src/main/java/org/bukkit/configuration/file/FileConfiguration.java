// Stand-in for the Paper API (compile only): a configuration stored in a file
package org.bukkit.configuration.file;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.*;
public abstract class FileConfiguration extends MemoryConfiguration {
  public FileConfiguration() {}
  public FileConfiguration(Configuration defaults) { super(defaults); }
  public void save(File file) throws IOException {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null) Files.createDirectories(parent.toPath());
    Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
  }
  public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
    if (!file.isFile()) throw new FileNotFoundException(file.getPath());
    loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
  }
  public void load(Reader reader) throws IOException, InvalidConfigurationException {
    try (BufferedReader in = new BufferedReader(reader)) { loadFromString(String.join("\n", in.lines().toList())); }
  }
  public abstract String saveToString();
  public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
