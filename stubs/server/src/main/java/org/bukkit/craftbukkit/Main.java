// Stand-in server: the console: each stdin line is a console command or a tester word (join, quit, as, chat, effect, ...)
package org.bukkit.craftbukkit;

import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.logging.LogManager;
import org.bukkit.*;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.craftbukkit.protocol.StandInClient;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;

public final class Main {
    private static final Map<String, Integer> seen = new HashMap<>();

    public static void main(String[] args) throws Exception {
        LogManager.getLogManager().reset();
        CraftServer.echo = System.out::println;
        CraftServer server = CraftServer.start(Path.of(args[0]), Path.of(args.length > 1 ? args[1] : "standin-server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            if (line.isBlank()) continue;
            try { run(server, line.strip().split(" +")); } catch (RuntimeException e) { System.out.println("! " + e); }
            news(server);
        }
        server.stop();
    }

    private static void run(CraftServer s, String[] w) {
        CraftPlayer p = w.length > 1 ? (CraftPlayer) s.getPlayerExact(w[1]) : null;
        if (p == null && " quit as chat effect milk hit shoot give wear rightclick craft sleep client op tp ".contains(" " + w[0] + " "))
            throw new IllegalArgumentException("No player online named " + (w.length > 1 ? w[1] : ""));
        switch (w[0]) {
            case "join" -> { seen.remove(w[1]); s.join(w[1]); }
            case "quit" -> s.quit(p);
            case "as" -> s.command(p, tail(w, 2));
            case "chat" -> s.chat(p, tail(w, 2));
            case "effect" -> effect(s, p, w);
            case "milk" -> s.call(() -> { s.clearEffects(p, Cause.MILK); return null; });
            case "hit" -> s.hit(p, other(s, w[2]), 1);
            case "shoot" -> s.shoot(p, other(s, w[2]), 1);
            case "give" -> s.call(() -> p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)), w.length > 3 ? Integer.parseInt(w[3]) : 1)));
            case "wear", "rightclick" -> System.out.println(s.rightClick(p) ? "  thrown" : "  head: " + Objects.requireNonNullElse(p.getInventory().getHelmet(), new ItemStack(Material.AIR)).getType());
            case "craft" -> {
                ItemStack[] grid = new ItemStack[9];
                for (int i = 0; i < 9; i++) grid[i] = new ItemStack(i == 4 ? Material.ENDER_EYE : Material.NETHERITE_BLOCK);
                ItemStack crafted = s.craft(p, grid);
                System.out.println("  crafted: " + (crafted == null ? "nothing" : crafted.getType()));
            }
            case "sleep" -> System.out.println("  " + s.sleep(p));
            case "ping" -> System.out.println("  " + s.ping());
            case "wait" -> s.waitTicks(Integer.parseInt(w[1]));
            case "op" -> p.setOp(true);
            case "tp" -> s.call(() -> p.teleport(new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))));
            case "client" -> {
                StandInClient c = p.client();
                c.chat().forEach(line -> System.out.println("  chat: " + line));
                s.getOnlinePlayers().forEach(o -> System.out.println("  " + o.getName() + ": listed " + c.listed(o.getUniqueId()) + ", flags " + c.sharedFlags(o.getEntityId())));
                System.out.println("  teams: " + c.teams());
            }
            default -> s.command(s.console(), String.join(" ", w));
        }
    }

    // effect <name> <invisibility|night_vision|poison|wither> <seconds> [drink|splash|cloud|arrow|command] [source-name]
    private static void effect(CraftServer s, CraftPlayer p, String[] w) {
        PotionEffectType type = PotionEffectType.getByKey(NamespacedKey.minecraft(w[2].toLowerCase(Locale.ROOT)));
        String how = w.length > 4 ? w[4] : "command";
        CraftPlayer by = w.length > 5 ? other(s, w[5]) : null;
        Entity source = by == null ? null : switch (how) {
            case "splash" -> new CraftProjectile(s, "Potion", by);
            case "arrow" -> new CraftProjectile(s, "Arrow", by);
            case "cloud" -> new CraftAreaEffectCloud(s, by);
            default -> by;
        };
        Cause cause = switch (how) {
            case "drink" -> Cause.POTION_DRINK; case "splash" -> Cause.POTION_SPLASH; case "cloud" -> Cause.AREA_EFFECT_CLOUD; case "arrow" -> Cause.ARROW; default -> Cause.COMMAND;
        };
        s.effect(p, new PotionEffect(type, (int) (Double.parseDouble(w[3]) * 20), 0), cause, source);
    }

    private static CraftPlayer other(CraftServer s, String name) {
        if (s.getPlayerExact(name) instanceof CraftPlayer p) return p;
        throw new IllegalArgumentException("No player online named " + name);
    }

    private static String tail(String[] w, int from) { return String.join(" ", Arrays.copyOfRange(w, from, w.length)); }

    // prints what each online player's client received since the last line
    private static void news(CraftServer s) {
        s.waitTicks(2);
        for (CraftPlayer p : s.getOnlinePlayers()) {
            List<String> chat = p.messages();
            chat.subList(Math.min(seen.getOrDefault(p.getName(), 0), chat.size()), chat.size()).forEach(m -> System.out.println("  " + p.getName() + " <- " + m));
            seen.put(p.getName(), chat.size());
        }
    }
}
