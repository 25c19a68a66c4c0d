// Stand-in: Paper API.
package org.bukkit.configuration.file;
import org.bukkit.configuration.*;
public abstract class FileConfiguration extends MemorySection {}
