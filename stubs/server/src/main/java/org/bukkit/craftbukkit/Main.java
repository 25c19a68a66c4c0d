// Stand-in server: the console: each stdin line is a console command or a tester word (join, quit, as, chat, effect, ...)
package org.bukkit.craftbukkit;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.logging.LogManager;
import org.bukkit.*;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;
public final class Main {
  static Map<String, Integer> seen = new HashMap<>();
  static CraftServer s;
  /**
   * Arguments are a plugin jar and an optional data folder, not the option flags CraftBukkit's
   * Main parses.
   */
  public static void main(String[] args) {
    LogManager.getLogManager().reset();
    CraftServer.echo = System.out::println;
    s = CraftServer.start(Path.of(args[0]), Path.of(args.length > 1 ? args[1] : "standin-server"));
    new BufferedReader(new InputStreamReader(System.in)).lines().map(String::strip).takeWhile(l -> !l.equals("stop")).filter(l -> !l.isEmpty()).forEach(l -> {
      try { run(l.split(" +")); } catch (RuntimeException e) { System.out.println("! " + e); }
      s.waitTicks(2);
      for (var p : s.getOnlinePlayers()) { var c = p.messages(); String n = p.getName(); c.subList(Math.min(seen.getOrDefault(n, 0), c.size()), c.size()).forEach(m -> out(n + " <- " + m)); seen.put(n, c.size()); }
    });
    s.stop();
  }
  static void run(String[] w) {
    switch (w[0]) {
      case "join" -> { seen.remove(w[1]); s.join(w[1]); }
      case "quit" -> s.quit(p(w[1]));
      case "as" -> s.command(p(w[1]), tail(w));
      case "chat" -> s.chat(p(w[1]), tail(w));
      case "effect" -> {
        int k = List.of("drink", "splash", "cloud", "arrow").indexOf(w.length > 4 ? w[4] : ""); CraftPlayer by = w.length > 5 ? p(w[5]) : null;
        s.effect(p(w[1]), new PotionEffect(PotionEffectType.getByKey(NamespacedKey.minecraft(w[2].toLowerCase())), (int) (Double.parseDouble(w[3]) * 20), 0),
          k < 0 ? Cause.COMMAND : List.of(Cause.POTION_DRINK, Cause.POTION_SPLASH, Cause.AREA_EFFECT_CLOUD, Cause.ARROW).get(k),
          by == null || k < 1 ? by : k == 2 ? new CraftAreaEffectCloud(s, by) : new CraftProjectile(s, k == 1 ? "Potion" : "Arrow", by));
      }
      case "hit" -> s.hit(p(w[1]), p(w[2]), 1);
      case "shoot" -> s.shoot(p(w[1]), p(w[2]), 1);
      case "give" -> s.call(() -> p(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()))));
      case "rightclick" -> { boolean thrown = s.rightClick(p(w[1])); ItemStack h = p(w[1]).getInventory().getHelmet(); out(thrown ? "thrown" : "head: " + (h == null ? "AIR" : h.getType())); }
      case "craft" -> {
        ItemStack[] g = new ItemStack[9];
        for (int i = 0; i < 9; i++) g[i] = new ItemStack(i == 4 ? Material.ENDER_EYE : Material.NETHERITE_BLOCK);
        ItemStack c = s.craft(p(w[1]), g); out("crafted: " + (c == null ? "nothing" : c.getType()));
      }
      case "sleep" -> out(s.sleep(p(w[1])));
      case "ping" -> out(s.ping());
      case "wait" -> s.waitTicks(Integer.parseInt(w[1]));
      case "op" -> p(w[1]).setOp(true);
      case "tp" -> s.call(() -> p(w[1]).teleport(new Location(p(w[1]).getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))));
      case "client" -> {
        var c = p(w[1]).client(); c.chat().forEach(l -> out("chat: " + l));
        s.getOnlinePlayers().forEach(o -> out(o.getName() + ": listed " + c.listed(o.getUniqueId()) + ", flags " + c.sharedFlags(o.getEntityId())));
        out("teams: " + c.teams());
      }
      // Unmatched words run as console commands, which reach only plugin commands; a real console
      // also runs vanilla ones such as op and tp.
      default -> s.command(s.console(), String.join(" ", w));
    }
  }
  static CraftPlayer p(String name) { return Objects.requireNonNull(s.getPlayerExact(name), "No player online named " + name); }
  static String tail(String[] w) { return String.join(" ", Arrays.copyOfRange(w, 2, w.length)); }
  static void out(Object line) { System.out.println("  " + line); }
}
