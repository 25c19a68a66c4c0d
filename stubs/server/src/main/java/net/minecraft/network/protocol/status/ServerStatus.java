// Stand-in server.
package net.minecraft.network.protocol.status;
import java.util.*;
import net.minecraft.network.chat.*;
public record ServerStatus(Component description, Optional<Players> players) {
  public record Players(int max, int online, List<com.mojang.authlib.GameProfile> sample) {}
}
