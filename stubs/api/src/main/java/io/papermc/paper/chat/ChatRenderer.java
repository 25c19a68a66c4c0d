// Stand-in for the Paper API (compile only): renders a chat message for one viewer
package io.papermc.paper.chat;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
@FunctionalInterface
public interface ChatRenderer {
  Component render(Player source, Component sourceDisplayName, Component message, Audience viewer);
  static ChatRenderer defaultRenderer() {
    return (Default) (source, name, message, viewer) -> Component.text().append(Component.text("<"), name, Component.text("> "), message).build();
  }
  interface Default extends ChatRenderer {
  }
}
