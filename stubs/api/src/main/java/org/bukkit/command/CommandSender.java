// Stand-in: Paper API.
package org.bukkit.command;
import net.kyori.adventure.audience.*;
import org.bukkit.permissions.*;
public interface CommandSender extends Audience, Permissible {
  void sendMessage(String message);
  String getName();
}
