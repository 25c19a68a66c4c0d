// Stand-in: Paper API.
package io.papermc.paper.chat;
import net.kyori.adventure.audience.*;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
public interface ChatRenderer {
  Component render(Player source, Component displayName, Component message, Audience viewer);
  /**
   * This stub builds literal "<name> message" text, whereas Paper's default renderer returns the
   * translatable chat.type.text component.
   */
  static ChatRenderer defaultRenderer() { return (Default) (s, n, m, v) -> Component.textOfChildren(Component.text("<"), n, Component.text("> "), m); }
  interface Default extends ChatRenderer {}
}
