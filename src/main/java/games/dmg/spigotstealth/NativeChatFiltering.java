/*
 * Uses reflection into server internals to decide, for each chat recipient, whether a signed
 * message is filtered and what text that recipient sees. The constructor resolves every class,
 * method and field once and throws IllegalStateException if any is missing. filter() then unwraps
 * the audience down to a player and asks the server's own rules.
 */
package games.dmg.spigotstealth;

import java.lang.reflect.Method;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.audience.ForwardingAudience;
import net.kyori.adventure.chat.SignedMessage;

import org.bukkit.entity.Player;

final class NativeChatFiltering {
  private final Method handle;
  private final Method shouldFilter;
  private final Method nativeMessage;
  private final Method mask;
  private final Method empty;
  private final Method apply;
  private final Method visibility;
  private final Object fullVisibility;

  /**
   * applies says whether filtering affects this recipient. text holds the masked message only when
   * a non-empty mask was applied; otherwise it is null.
   */
  record Result(boolean applies, String text) {}

  NativeChatFiltering() {
    try {
      Class<?> player = Class.forName("net.minecraft.server.level.ServerPlayer");
      Class<?> message = Class.forName("net.minecraft.network.chat.PlayerChatMessage");
      Class<?> filter = Class.forName("net.minecraft.network.chat.FilterMask");
      handle = Class.forName("org.bukkit.craftbukkit.entity.CraftPlayer").getMethod("getHandle");
      shouldFilter = player.getMethod("shouldFilterMessageTo", player);
      visibility = player.getMethod("getChatVisibility");
      fullVisibility = Class.forName("net.minecraft.world.entity.player.ChatVisiblity")
          .getField("FULL").get(null);
      nativeMessage = Class.forName("net.minecraft.network.chat.PlayerChatMessage$AdventureView")
          .getMethod("playerChatMessage");
      mask = message.getMethod("filterMask");
      empty = filter.getMethod("isEmpty");
      apply = filter.getMethod("apply", String.class);
    } catch (ReflectiveOperationException failure) {
      throw new IllegalStateException("Unsupported native chat filtering layout", failure);
    }
  }

  Result filter(
      Player sender, Audience audience, SignedMessage message) throws ReflectiveOperationException {
    int depth = 0;
    // Single-forwarding audiences are unwrapped one level at a time. More than 64 levels is
    // rejected as an invalid chain instead of looping forever.
    while (audience instanceof ForwardingAudience.Single single) {
      if (++depth > 64) {
        throw new IllegalStateException("Invalid forwarding audience chain");
      }
      audience = single.audience();
    }
    if (audience instanceof Player recipient) {
      Object target = handle.invoke(recipient);
      // A recipient whose chat visibility is anything other than FULL gets applies = true with
      // null text. The identity comparison is sound because enum constants are singletons.
      if (visibility.invoke(target) != fullVisibility) {
        return new Result(true, null);
      }
      // The server decides per sender and recipient pair. Checking the sender against the
      // recipient's handle, e.g. a recipient with filtering off, yields an unfiltered result.
      if (!(boolean) shouldFilter.invoke(handle.invoke(sender), target)) {
        return new Result(false, null);
      }
      Object filter = mask.invoke(nativeMessage.invoke(message));
      // An empty mask hides nothing. Otherwise the mask is applied to the plain message text.
      return (boolean) empty.invoke(filter)
          ? new Result(false, null)
          : new Result(true, (String) apply.invoke(filter, message.message()));
    }
    // Any audience that is not a player after unwrapping is reported as unfiltered.
    return new Result(false, null);
  }
}
