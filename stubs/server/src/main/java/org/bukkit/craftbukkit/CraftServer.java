// Stand-in server: the server, its main thread, plugin loading, events, scheduler, players and the driving API
package org.bukkit.craftbukkit;
import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.mojang.authlib.GameProfile;
import io.papermc.paper.chat.ChatRenderer;
import io.papermc.paper.event.player.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.*;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.logging.*;
import java.util.stream.IntStream;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.chat.*;
import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.network.protocol.status.*;
import net.minecraft.network.syncher.*;
import net.minecraft.world.effect.*;
import org.bukkit.*;
import org.bukkit.block.BlockFace;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.craftbukkit.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.protocol.StandInProtocol;
import org.bukkit.craftbukkit.scoreboard.CraftScoreboardManager;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPotionEffectEvent.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;
public final class CraftServer implements Server, PluginManager, BukkitScheduler {
  public record Ping(int online, List<String> sample) {}
  record Source(Entity getCausingEntity, Entity getDirectEntity) implements DamageSource {}
  record Reg(Plugin plugin, Listener listener, Method method, EventHandler spec) {}
  record ChatView(PlayerChatMessage playerChatMessage, Instant timestamp, long salt, String message, Identity identity, Component unsignedContent) implements SignedMessage, PlayerChatMessage.AdventureView {
    public Signature signature() { return null; }
  }
  final class Task implements BukkitTask {
    Plugin owner; Consumer<? super BukkitTask> body; long period, next;
    Task(Plugin o, Consumer<? super BukkitTask> b, long d, long p) { enabled(o); owner = o; body = b; period = p; next = tick + Math.max(1, d); tasks.add(this); }
    public void cancel() { tasks.remove(this); }
  }
  public static Consumer<String> echo = l -> {};
  static JavaPlugin protocolLib;
  Logger logger = Logger.getLogger("Minecraft");
  List<String> log = new CopyOnWriteArrayList<>(), consoleMessages = new CopyOnWriteArrayList<>();
  StreamHandler handler = new StreamHandler() { public void publish(LogRecord r) { String l = r.getLevel() + " " + new SimpleFormatter().formatMessage(r); log.add(l); echo.accept(l); } };
  List<Task> tasks = new CopyOnWriteArrayList<>();
  List<JavaPlugin> plugins = new ArrayList<>();
  List<Reg> handlers = new CopyOnWriteArrayList<>();
  Map<String, PluginCommand> commands = new HashMap<>();
  CraftScoreboardManager scoreboards = new CraftScoreboardManager(this);
  List<CraftPlayer> online = new CopyOnWriteArrayList<>();
  public final Set<UUID> ops = ConcurrentHashMap.newKeySet();
  Map<NamespacedKey, Recipe> recipes = new ConcurrentHashMap<>();
  BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
  Thread thread = new Thread(this::loop, "Server thread");
  World world = new CraftWorld(this);
  int entityIds;
  volatile long tick;
  volatile boolean running = true;
  public static CraftServer start(Path plugin, Path dir) {
    var s = new CraftServer(); Bukkit.setServer(s); Logger.getLogger("").addHandler(s.handler); HandlerList.unregisterHook = l -> s.handlers.removeIf(h -> h.listener == l);
    boolean boot = protocolLib == null; if (boot) protocolLib = new JavaPlugin() {}; protocolLib.init(s, "ProtocolLib", null, Map.of()); protocolLib.setEnabled(true); s.plugins.add(protocolLib);
    if (boot) StandInProtocol.boot(protocolLib); s.thread.start(); try { s.call(() -> s.load(plugin, dir)); } catch (RuntimeException e) { s.stop(); throw e; } s.waitTicks(5); return s;
  }
  void loop() {
    for (long next = System.nanoTime(); running; ) try {
      Runnable r = queue.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS); if (r != null) { r.run(); continue; } next += 50_000_000;
      for (Task t : tasks) if (t.next <= tick + 1 && tasks.contains(t)) {
        if (t.period == 0) t.cancel(); else t.next += t.period; try { t.body.accept(t); } catch (Throwable e) { severe("Task of " + t.owner.getName(), e); }
      } online.forEach(this::tickPlayer); synchronized (this) { tick++; notifyAll(); }
    } catch (Throwable t) { severe("Server thread", t); }
  }
  public <T> T call(Callable<T> action) {
    try {
      if (isPrimaryThread()) return action.call(); if (!running) throw new IllegalStateException("stopped"); var task = new FutureTask<>(action); queue.add(task); return task.get();
    } catch (Exception e) {
      Throwable c = e instanceof ExecutionException ? e.getCause() : e;
      throw c instanceof RuntimeException r ? r : new CompletionException(c);
    }
  }
  void run(Runnable r) { call(Executors.callable(r)); }
  public synchronized void waitTicks(int ticks) {
    if (isPrimaryThread()) throw new IllegalStateException(); for (long end = tick + ticks; tick < end && running; ) try { wait(); } catch (InterruptedException e) { return; }
  }
  public void stop() {
    if (!running) return; run(() -> { plugins.reversed().forEach(this::disablePlugin); online.forEach(CraftPlayer::quit); online.clear(); running = false; });
    try { thread.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } synchronized (this) { notifyAll(); } StandInProtocol.removeListeners();
    Logger.getLogger("").removeHandler(handler); Bukkit.resetServer();
  }
  void severe(String what, Throwable t) { logger.log(Level.SEVERE, what + ": " + t, t); }
  static void enabled(Plugin p) { if (!p.isEnabled()) throw new IllegalPluginAccessException(p.getName() + " is disabled"); }
  @SuppressWarnings("unchecked")
  Object load(Path source, Path dir) throws Exception {
    var loader = new URLClassLoader(new URL[] {source.toUri().toURL()}, getClass().getClassLoader()) {
      public URL getResource(String n) { URL u = findResource(n); return u != null ? u : super.getResource(n); }
    }; Map<String, Object> yml; try (var in = loader.findResource("plugin.yml").openStream()) { yml = new Yaml().load(in); } String name = (String) yml.get("name");
    var p = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getConstructor().newInstance();
    ((Map<String, Map<String, String>>) yml.get("commands")).forEach((k, v) -> { var c = new PluginCommand(); c.setPermission(v.get("permission")); commands.put(k, c); });
    p.init(this, name, Files.createDirectories(dir.resolve("plugins/" + name)).toFile(), commands); plugins.add(p); logger.info("Enabling " + name); p.setEnabled(true);
    try { p.onEnable(); } catch (Throwable t) { severe("Error enabling " + name, t); disablePlugin(p); } return p;
  }
  public Plugin getPlugin(String name) { return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }
  public void disablePlugin(Plugin plugin) {
    if (!(plugin instanceof JavaPlugin p) || !p.isEnabled()) return; logger.info("Disabling " + p.getName()); p.setEnabled(false);
    try { p.onDisable(); } catch (Throwable t) { severe("Error disabling " + p.getName(), t); } tasks.removeIf(t -> t.owner == p); handlers.removeIf(h -> h.plugin == p);
  }
  public void registerEvents(Listener l, Plugin p) {
    // Only methods declared on the listener's own class are scanned and their parameter is not
    // checked; Bukkit also picks up inherited public handlers and skips, with an error, any whose
    // single parameter is not an Event.
    enabled(p); for (Method m : l.getClass().getDeclaredMethods()) if (m.getAnnotation(EventHandler.class) instanceof EventHandler h) { m.setAccessible(true); handlers.add(new Reg(p, l, m, h)); }
  }
  /**
   * Returns whether the event came through uncancelled, while Bukkit's callEvent returns nothing;
   * handlers match by their parameter type here rather than through the event's HandlerList.
   */
  public boolean callEvent(Event e) {
    for (Reg h : handlers.stream().filter(h -> h.method.getParameterTypes()[0].isInstance(e)).sorted(Comparator.comparing(h -> h.spec.priority())).toList())
      if (h.plugin.isEnabled() && !(h.spec.ignoreCancelled() && cancelled(e))) try { h.method.invoke(h.listener, e); } catch (ReflectiveOperationException x) { severe(e.getEventName() + " to " + h.plugin.getName(), x.getCause()); }
    return !cancelled(e);
  }
  static boolean cancelled(Event e) { return e instanceof Cancellable c && c.isCancelled(); }
  public BukkitTask runTask(Plugin p, Runnable r) { return new Task(p, t -> r.run(), 0, 0); }
  public BukkitTask runTaskTimer(Plugin p, Runnable r, long d, long period) { return new Task(p, t -> r.run(), d, Math.max(1, period)); }
  public void runTaskTimer(Plugin p, Consumer<? super BukkitTask> c, long d, long period) { new Task(p, c, d, Math.max(1, period)); }
  public List<String> log() { return List.copyOf(log); }
  public List<String> consoleMessages() { return List.copyOf(consoleMessages); }
  public synchronized int nextEntityId() { return ++entityIds; }
  static String plain(Component c) { return PlainTextComponentSerializer.plainText().serialize(c); }
  /**
   * Grants a permission only to operators; Bukkit also honours permission attachments and defaults
   * declared in plugin.yml.
   */
  public boolean hasPermission(CommandSender who, String permission) { return who.isOp(); }
  public CraftPlayer join(String name) {
    // Only PlayerJoinEvent fires and every player spawns at one fixed point; a real login first
    // fires AsyncPlayerPreLoginEvent and PlayerLoginEvent.
    return call(() -> {
      UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); if (getPlayer(id) != null) return getPlayer(id); var board = scoreboards.getMainScoreboard();
      var p = new CraftPlayer(this, nextEntityId(), id, name, new Location(world, 0.5, 64, 0.5), board); online.add(p);
      board.board.getPlayerTeams().forEach(t -> p.send(ClientboundSetPlayerTeamPacket.createAddOrModifyPacket(t, true))); var e = new PlayerJoinEvent(p, Component.text(name + " joined the game"));
      callEvent(e); broadcast(e.joinMessage()); for (var o : online) { o.send(info(p)); if (o != p) p.send(info(o)); } updateTracking(); return p;
    });
  }
  static Object info(CraftPlayer p) { return ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(p.getHandle())); }
  public void quit(CraftPlayer p) {
    run(() -> {
      if (!online.contains(p)) return; var e = new PlayerQuitEvent(p, Component.text(p.getName() + " left the game")); callEvent(e); online.remove(p); p.quit();
      for (var o : online) { o.trackers.remove(p); o.send(new ClientboundPlayerInfoRemovePacket(List.of(p.getUniqueId()))); } broadcast(e.quitMessage());
    });
  }
  void broadcast(Component m) { if (m != null) { logger.info(plain(m)); online.forEach(o -> o.sendMessage(m)); } }
  public void updateTracking() {
    for (var a : online) for (var b : online) {
      // Range is a 48-block square on X and Z, where vanilla tracks within a horizontal circle
      // whose radius depends on entity type and settings.
      Location la = a.getLocation(), lb = b.getLocation(); boolean in = a != b && Math.max(Math.abs(la.getX() - lb.getX()), Math.abs(la.getZ() - lb.getZ())) <= 48;
      if (in && b.trackers.add(a)) a.send(metadata(b));
      else if (!in && b.trackers.remove(a)) { a.send(new ClientboundRemoveEntitiesPacket(b.getEntityId())); callEvent(new PlayerUntrackEntityEvent(a, b)); }
    }
  }
  static Object metadata(CraftEntity e) { return new ClientboundSetEntityDataPacket(e.getEntityId(), List.of(new SynchedEntityData.DataValue<>(0, EntityDataSerializers.BYTE, e.getHandle().sharedFlags()))); }
  public boolean command(CommandSender s, String line) { return call(() -> dispatch(s, line.strip(), false) != null); }
  public List<String> complete(CommandSender s, String line) { return call(() -> Objects.requireNonNullElse(dispatch(s, line, true), List.of())); }
  List<String> dispatch(CommandSender s, String line, boolean complete) {
    String[] w = line.replaceFirst("^/", "").split(" ", complete ? -1 : 0), args = Arrays.copyOfRange(w, 1, w.length); PluginCommand c = commands.get(w[0].toLowerCase());
    boolean allowed = c != null && (c.getPermission() == null || s.hasPermission(c.getPermission()));
    if (complete) return allowed && args.length > 0 ? c.getTabCompleter().onTabComplete(s, c, w[0], args) : null; if (c == null) s.sendMessage("Unknown command.");
    else if (!allowed) s.sendMessage("You do not have permission to perform this command.");
    else try { c.getExecutor().onCommand(s, c, w[0], args); } catch (RuntimeException e) { severe(line, e); s.sendMessage("An internal error occurred."); } return c == null ? null : List.of();
  }
  public void chat(CraftPlayer p, String text) {
    run(() -> {
      // Only the synchronous ChatEvent fires, on the server thread; Paper also fires
      // AsyncChatEvent off the main thread.
      var m = new PlayerChatMessage(p.getUniqueId(), text, FilterMask.PASS_THROUGH); var s = (SignedMessage) m.adventureView(); Set<Audience> viewers = new LinkedHashSet<>(online);
      viewers.add(console); var t = Component.text(text); var e = new ChatEvent(p, viewers, ChatRenderer.defaultRenderer(), t, t, s); var name = Component.text(p.getName());
      if (callEvent(e)) for (var v : e.viewers()) {
        var line = e.renderer().render(p, name, e.message(), v); if (v instanceof Player) v.sendMessage(line);
        else v.sendMessage(new ChatView(m, s.timestamp(), s.salt(), text, s.identity(), line), ChatType.CHAT.bind(name));
      }
    });
  }
  public boolean effect(CraftLivingEntity target, PotionEffect effect, Cause cause, Entity source) {
    return call(() -> {
      var h = MobEffects.byName(effect.getType().getKey().getKey()); var old = CraftLivingEntity.bukkit(target.getHandle().getEffect(h));
      int amplifier = effect.getAmplifier(), duration = effect.getDuration(), oldDuration = old == null ? 0 : old.getDuration();
      boolean override = old != null && (amplifier > old.getAmplifier() || amplifier == old.getAmplifier() && oldDuration != -1 && (duration == -1 || oldDuration < duration));
      if (!callEvent(new EntityPotionEffectEvent(target, old, effect, cause, old == null ? Action.ADDED : Action.CHANGED, override, source))) return false;
      changeFlags(target, () -> target.getHandle().addEffect(new MobEffectInstance(h, duration, amplifier))); return true;
    });
  }
  void changeFlags(CraftLivingEntity e, Runnable change) {
    byte was = e.getHandle().sharedFlags(); change.run(); if (e.getHandle().sharedFlags() == was) return; var m = metadata(e); e.trackers.forEach(t -> ((CraftPlayer) t).send(m));
    if (e instanceof CraftPlayer self) self.send(m);
  }
  void tickPlayer(CraftPlayer p) {
    Map<Holder<MobEffect>, PotionEffect> was = new HashMap<>(); List<DamageCause> hurt = new ArrayList<>(); p.getHandle().getActiveEffectsMap().forEach((h, e) -> {
      was.put(h, CraftLivingEntity.bukkit(e)); boolean poison = h == MobEffects.POISON; int interval = (poison ? 25 : 40) >> e.getAmplifier();
      if ((poison || h == MobEffects.WITHER) && (interval == 0 || (e.getDuration() < 0 ? tick : e.getDuration()) % interval == 0) && (!poison || p.getHealth() > 1))
        hurt.add(poison ? DamageCause.POISON : DamageCause.WITHER);
    }); hurt.forEach(c -> damage(p, c, null, null, 1));
    changeFlags(p, () -> p.getHandle().tickEffects().forEach(h -> callEvent(new EntityPotionEffectEvent(p, was.get(h), null, Cause.EXPIRATION, Action.REMOVED, false, null))));
    ItemStack air = new ItemStack(Material.AIR), head = p.getInventory().getHelmet(), old = p.lastHelmet == null ? air : p.lastHelmet; head = head == null ? air : head.clone();
    if (!head.equals(old)) callEvent(new PlayerArmorChangeEvent(p, EquipmentSlot.HEAD, old, p.lastHelmet = head));
  }
  boolean damage(CraftLivingEntity victim, DamageCause cause, Entity by, Entity direct, double amount) {
    // Health drops by the event's final damage alone: there is no armor, resistance or vanilla's
    // post-hit invulnerability window.
    var s = new Source(by, direct); var e = direct == null ? new EntityDamageEvent(victim, cause, s, amount) : new EntityDamageByEntityEvent(direct, victim, cause, s, amount); if (!callEvent(e)) return false;
    victim.setHealth(victim.getHealth() - e.getFinalDamage()); return true;
  }
  public boolean hit(CraftPlayer attacker, CraftPlayer victim, double amount) { return call(() -> damage(victim, DamageCause.ENTITY_ATTACK, attacker, attacker, amount)); }
  public boolean shoot(CraftPlayer shooter, CraftPlayer victim, double amount) { return call(() -> damage(victim, DamageCause.PROJECTILE, shooter, new CraftProjectile(this, "Arrow", shooter), amount)); }
  public String sleep(CraftPlayer p) {
    return call(() -> {
      // The night counts as skipped the moment every counted player sleeps; vanilla needs the
      // playersSleepingPercentage share to have slept for 100 ticks.
      p.sleeping = true; var all = online.stream().filter(o -> !o.isSleepingIgnored() && o.getGameMode() != GameMode.SPECTATOR).toList();
      long counted = all.size(), asleep = all.stream().filter(o -> o.sleeping).count(); String status = asleep < counted ? asleep + "/" + counted + " players sleeping" : "Sleeping through this night";
      online.forEach(o -> { o.sleeping &= asleep < counted; o.send(new ClientboundSystemChatPacket(net.minecraft.network.chat.Component.literal(status), true)); }); return status;
    });
  }
  public boolean rightClick(CraftPlayer p) {
    return call(() -> {
      var inventory = p.getInventory(); var item = inventory.getItemInMainHand();
      var e = new PlayerInteractEvent(p, org.bukkit.event.block.Action.RIGHT_CLICK_AIR, item.isEmpty() ? null : item, null, BlockFace.SELF, EquipmentSlot.HAND); callEvent(e);
      // Any held ender eye is used up unless item use is denied, while vanilla throws one only
      // when a stronghold is found and keeps it in creative mode.
      if (e.useItemInHand() == Event.Result.DENY || item.getType() != Material.ENDER_EYE) return false; item.setAmount(item.getAmount() - 1); if (item.getAmount() <= 0) inventory.setItemInMainHand(null);
      return true;
    });
  }
  public ItemStack craft(CraftPlayer p, ItemStack[] matrix) {
    return call(() -> {
      var recipe = recipes.values().stream().filter(r -> r instanceof ShapedRecipe s && fits(s, matrix)).findFirst().orElse(null); var grid = new CraftInventoryCrafting(p, matrix, recipe);
      grid.setResult(recipe == null ? null : recipe.getResult()); callEvent(new PrepareItemCraftEvent(grid, grid.view(), false)); var result = grid.getResult();
      if (recipe == null || result == null || !callEvent(new CraftItemEvent(recipe, grid.view(), InventoryType.SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL))) return null;
      p.getInventory().addItem(result.clone()); return result;
    });
  }
  static Material type(ItemStack i) { return i == null || i.isEmpty() ? null : i.getType(); }
  static boolean fits(ShapedRecipe r, ItemStack[] m) {
    // Only shaped recipes whose shape spans all nine slots can match, by material alone, with no
    // shifting or mirroring; vanilla also fits smaller and mirrored shapes, shapeless recipes and
    // its own recipes.
    String s = String.join("", r.getShape()); return s.length() == 9 && IntStream.range(0, 9).allMatch(i -> type(r.getIngredientMap().get(s.charAt(i))) == type(m[i]));
  }
  public Ping ping() {
    List<Player> players = new ArrayList<>(online);
    var e = new ServerListPingEvent("localhost", InetAddress.getLoopbackAddress(), Component.text("A Minecraft Server"), 20) { public Iterator<Player> iterator() { return players.iterator(); } };
    // The sample is the first twelve players in join order; vanilla fills it with up to twelve
    // chosen at random.
    callEvent(e); var sample = players.stream().limit(12).map(p -> ((CraftPlayer) p).getHandle().getGameProfile()).toList();
    return StandInProtocol.statusResponse(new ClientboundStatusResponsePacket(new ServerStatus(CraftPlayer.nms(e.motd()), Optional.of(new ServerStatus.Players(e.getMaxPlayers(), e.getNumPlayers(), sample)))))
      instanceof ClientboundStatusResponsePacket r ? r.status().players().map(s -> new Ping(s.online(), s.sample().stream().map(GameProfile::getName).toList())).orElse(null) : null;
  }
  public String getVersion() { return "1.21.4-standin (MC: 1.21.4)"; }
  CraftPlayer find(Predicate<CraftPlayer> test) { return online.stream().filter(test).findFirst().orElse(null); }
  public CraftPlayer getPlayer(UUID id) { return find(p -> p.getUniqueId().equals(id)); }
  public CraftPlayer getPlayerExact(String name) { return find(p -> p.getName().equalsIgnoreCase(name)); }
  public OfflinePlayer getOfflinePlayer(UUID id) {
    return getPlayer(id) != null ? getPlayer(id) : new OfflinePlayer() {
      public boolean isOnline() { return false; } public boolean isOp() { return ops.contains(id); } public void setOp(boolean op) { if (op) ops.add(id); else ops.remove(id); }
    };
  }
  public List<CraftPlayer> getOnlinePlayers() { return List.copyOf(online); }
  public CraftScoreboardManager getScoreboardManager() { return scoreboards; }
  public CraftServer getPluginManager() { return this; }
  public CraftServer getScheduler() { return this; }
  public boolean addRecipe(Recipe r) { return r instanceof Keyed k && recipes.putIfAbsent(k.getKey(), r) == null; }
  public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
  public Recipe getRecipe(NamespacedKey key) { return recipes.get(key); }
  public boolean isPrimaryThread() { return Thread.currentThread() == thread; }
  ConsoleCommandSender console = new ConsoleCommandSender() {
    public void sendMessage(String m) { sendMessage(Component.text(m)); } public void sendMessage(Component m) { consoleMessages.add(plain(m)); logger.info(plain(m)); }
    public void sendMessage(SignedMessage m, ChatType.Bound t) { sendMessage(m.unsignedContent() != null ? m.unsignedContent() : Component.text(m.message())); }
    public String getName() { return "CONSOLE"; } public boolean hasPermission(String p) { return true; } public boolean isOp() { return true; } public void setOp(boolean v) {}
  };
  public CommandSender console() { return console; }
}
