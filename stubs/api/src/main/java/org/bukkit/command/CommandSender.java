// Stand-in for the Paper API (compile only): something that sends commands
package org.bukkit.command;
import net.kyori.adventure.audience.Audience;
import org.bukkit.Server;
import org.bukkit.permissions.Permissible;
public interface CommandSender extends Audience, Permissible {
  void sendMessage(String message);
  void sendMessage(String... messages);
  Server getServer();
  String getName();
}
