// Stand-in server: the server (main thread, players, each job's server side) and the driving API for the console and tests
package org.bukkit.craftbukkit;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.mojang.authlib.GameProfile;
import io.papermc.paper.chat.ChatRenderer;
import io.papermc.paper.event.player.*;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.logging.*;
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
import org.bukkit.craftbukkit.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.scoreboard.CraftScoreboardManager;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.*;
import org.bukkit.permissions.ServerOperator;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;

public final class CraftServer implements Server {
    public record Ping(int online, List<String> sample) {}
    private record Source(Entity getCausingEntity, Entity getDirectEntity) implements DamageSource {}
    // what a non-player chat viewer gets: the signed message carrying the rendered line as its unsigned content
    private record ChatView(SignedMessage base, Component unsignedContent) implements SignedMessage, PlayerChatMessage.AdventureView {
        public PlayerChatMessage playerChatMessage() { return ((PlayerChatMessage.AdventureView) base).playerChatMessage(); }
        public Instant timestamp() { return base.timestamp(); }
        public long salt() { return base.salt(); }
        public Signature signature() { return base.signature(); }
        public String message() { return base.message(); }
        public Identity identity() { return base.identity(); }
    }
    public static volatile Consumer<String> echo = line -> {};
    private static JavaPlugin protocolLib;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final List<String> log = new CopyOnWriteArrayList<>(), consoleMessages = new CopyOnWriteArrayList<>();
    private final java.util.logging.Handler handler = new java.util.logging.Handler() {
        public void publish(LogRecord r) { String line = r.getLevel() + " " + new SimpleFormatter().formatMessage(r); log.add(line); echo.accept(line); }
        public void flush() {}
        public void close() {}
    };
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftPluginManager plugins = new CraftPluginManager(this);
    private final CraftWorld world = new CraftWorld(this);
    private final CraftScoreboardManager scoreboards = new CraftScoreboardManager(this);
    private final List<CraftPlayer> online = new CopyOnWriteArrayList<>();
    public final Set<UUID> ops = ConcurrentHashMap.newKeySet();
    private final Map<UUID, String> known = new ConcurrentHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new ConcurrentHashMap<>();
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final Thread thread = new Thread(this::loop, "Server thread");
    private final ConsoleCommandSender console = new Console();
    private int entityIds;
    private volatile long tick;
    private volatile boolean running = true;

    public static CraftServer start(Path plugin, Path dir) {
        CraftServer s = new CraftServer();
        Bukkit.setServer(s);
        Logger.getLogger("").addHandler(s.handler);
        HandlerList.unregisterHook = s.plugins::unregister;
        boolean boot = protocolLib == null;
        if (boot) protocolLib = new JavaPlugin() {};
        protocolLib.init(s, "ProtocolLib", dir.resolve("plugins/ProtocolLib").toFile(), Map.of());
        protocolLib.setEnabled(true);
        s.plugins.add(protocolLib);
        if (boot) StandInProtocol.boot(protocolLib);
        s.thread.start();
        try { s.call(() -> { s.plugins.enablePlugin(s.plugins.load(plugin, dir)); return null; }); } catch (RuntimeException e) { s.stop(); throw e; }
        s.waitTicks(5);
        return s;
    }

    // the main thread: runs what call() hands it, and a tick every 50 ms
    private void loop() {
        for (long next = System.nanoTime(); running; ) try {
            Runnable action = queue.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (action != null) { action.run(); continue; }
            next += 50_000_000L;
            scheduler.heartbeat(tick + 1);
            for (CraftPlayer p : online) tickPlayer(p);
            synchronized (this) { tick++; notifyAll(); }
        } catch (Throwable t) { logger.log(Level.SEVERE, "Exception in the server thread: " + t, t); }
    }

    public <T> T call(Callable<T> action) {
        try {
            if (isPrimaryThread()) return action.call();
            if (!running) throw new IllegalStateException("The server is stopped");
            FutureTask<T> task = new FutureTask<>(action);
            queue.add(task);
            return task.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new CompletionException(e.getCause());
        } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new CompletionException(e); }
    }

    public synchronized void waitTicks(int ticks) {
        if (isPrimaryThread()) throw new IllegalStateException("Cannot wait for ticks on the main thread");
        for (long end = tick + ticks; tick < end && running; ) try { wait(); } catch (InterruptedException e) { return; }
    }

    public void stop() {
        if (!running) return;
        call(() -> { plugins.disableAll(); online.forEach(CraftPlayer::quit); online.clear(); running = false; return null; });
        if (!isPrimaryThread()) try { thread.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        synchronized (this) { notifyAll(); }
        scheduler.shutdown();
        StandInProtocol.removeListeners();
        Logger.getLogger("").removeHandler(handler);
        HandlerList.unregisterHook = ignored -> {};
        Bukkit.resetServer();
    }

    public List<String> log() { return List.copyOf(log); }
    public CommandSender console() { return console; }
    public List<String> consoleMessages() { return List.copyOf(consoleMessages); }
    public synchronized int nextEntityId() { return ++entityIds; }
    public boolean callEvent(Event event) { plugins.callEvent(event); return !(event instanceof Cancellable c && c.isCancelled()); }
    static String plain(Component text) { return PlainTextComponentSerializer.plainText().serialize(text); }

    public boolean hasPermission(ServerOperator who, String permission) {
        String value = plugins.permissionDefaults.getOrDefault(permission, "op");
        return value.equals("true") || !value.equals("false") && who.isOp() == !value.equals("not op");
    }

    // join: the newcomer learns the main scoreboard's teams; the join event; the join message; tab rows both ways
    public CraftPlayer join(String name) {
        return call(() -> {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            if (getPlayer(id) instanceof CraftPlayer already) return already;
            known.put(id, name);
            CraftPlayer p = new CraftPlayer(this, nextEntityId(), id, name, new Location(world, 0.5, 64, 0.5), scoreboards.getMainScoreboard());
            online.add(p);
            scoreboards.getMainScoreboard().board.getPlayerTeams().forEach(t -> p.send(ClientboundSetPlayerTeamPacket.createAddOrModifyPacket(t, true)));
            PlayerJoinEvent event = new PlayerJoinEvent(p, Component.text(name + " joined the game"));
            callEvent(event);
            broadcast(event.joinMessage());
            for (CraftPlayer o : online) {
                if (o.canSee(p)) o.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(p.getHandle())));
                if (o != p && p.canSee(o)) p.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(o.getHandle())));
            }
            updateTracking();
            return p;
        });
    }

    public void quit(CraftPlayer p) {
        call(() -> {
            if (!online.contains(p)) return null;
            PlayerQuitEvent event = new PlayerQuitEvent(p, Component.text(p.getName() + " left the game"));
            callEvent(event);
            online.remove(p);
            p.quit();
            for (CraftPlayer o : online) {
                if (p.trackers.remove(o)) o.send(new ClientboundRemoveEntitiesPacket(p.getEntityId()));
                o.trackers.remove(p);
                o.send(new ClientboundPlayerInfoRemovePacket(List.of(p.getUniqueId())));
            }
            broadcast(event.quitMessage());
            return null;
        });
    }

    private void broadcast(Component message) {
        if (message == null) return;
        logger.info(plain(message));
        online.forEach(o -> o.sendMessage(message));
    }

    // a player tracks another within 48 blocks; a new tracker gets its data, a lost one fires the untrack event
    public void updateTracking() {
        for (CraftPlayer a : online) for (CraftPlayer b : online) {
            Location la = a.getLocation(), lb = b.getLocation();
            boolean in = a != b && la.getWorld() == lb.getWorld() && a.canSee(b) && Math.max(Math.abs(la.getX() - lb.getX()), Math.abs(la.getZ() - lb.getZ())) <= 48;
            if (in && b.trackers.add(a)) a.send(metadata(b));
            else if (!in && b.trackers.remove(a)) { a.send(new ClientboundRemoveEntitiesPacket(b.getEntityId())); callEvent(new PlayerUntrackEntityEvent(a, b)); }
        }
    }

    private static ClientboundSetEntityDataPacket metadata(CraftEntity e) {
        return new ClientboundSetEntityDataPacket(e.getEntityId(), List.of(new SynchedEntityData.DataValue<>(0, EntityDataSerializers.BYTE, e.getHandle().sharedFlags())));
    }

    public boolean command(CommandSender sender, String line) {
        return call(() -> {
            String[] w = line.strip().replaceFirst("^/", "").split(" ");
            PluginCommand command = plugins.commands.get(w[0].toLowerCase(Locale.ROOT));
            if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
            else try { command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length)); } catch (RuntimeException e) {
                logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "': " + e, e);
                sender.sendMessage("An internal error occurred while attempting to perform this command");
            }
            return command != null;
        });
    }

    public List<String> complete(CommandSender sender, String line) {
        return call(() -> {
            String[] w = line.replaceFirst("^/", "").split(" ", -1);
            if (w.length == 1) return plugins.commands.entrySet().stream().filter(e -> e.getKey().startsWith(w[0]) && e.getValue().testPermissionSilent(sender)).map(Map.Entry::getKey).sorted().toList();
            PluginCommand command = plugins.commands.get(w[0].toLowerCase(Locale.ROOT));
            return command == null || !command.testPermissionSilent(sender) ? List.of() : command.tabComplete(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
        });
    }

    // players get the rendered line; other viewers (the console) the signed message and the bound chat type
    public void chat(CraftPlayer p, String text) {
        call(() -> {
            SignedMessage signed = (SignedMessage) new PlayerChatMessage(p.getUniqueId(), text, FilterMask.PASS_THROUGH).adventureView();
            Set<Audience> viewers = new LinkedHashSet<>(online);
            viewers.add(console);
            ChatEvent event = new ChatEvent(p, viewers, ChatRenderer.defaultRenderer(), Component.text(text), Component.text(text), signed);
            if (!callEvent(event)) return null;
            Component name = Component.text(p.getName());
            for (Audience viewer : event.viewers()) {
                Component line = event.renderer().render(p, name, event.message(), viewer);
                if (viewer instanceof Player) viewer.sendMessage(line);
                else viewer.sendMessage(new ChatView(signed, line), ChatType.CHAT.bind(name));
            }
            return null;
        });
    }

    private static Holder<MobEffect> holder(PotionEffectType type) { return MobEffects.byName(type.getKey().getKey()); }

    public boolean effect(CraftLivingEntity target, PotionEffect effect, Cause cause, Entity source) {
        return call(() -> {
            PotionEffect old = CraftLivingEntity.bukkit(target.getHandle().getEffect(holder(effect.getType())));
            boolean override = old != null && (effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && old.getDuration() != -1 && (effect.getDuration() == -1 || old.getDuration() < effect.getDuration()));
            if (!callEvent(new EntityPotionEffectEvent(target, old, effect, cause, old == null ? EntityPotionEffectEvent.Action.ADDED : EntityPotionEffectEvent.Action.CHANGED, override, source)))
                return false;
            byte flags = target.getHandle().sharedFlags();
            target.getHandle().addEffect(new MobEffectInstance(holder(effect.getType()), effect.getDuration(), effect.getAmplifier()));
            flagsChanged(target, flags);
            return true;
        });
    }

    public boolean removeEffect(CraftLivingEntity target, PotionEffectType type, Cause cause, EntityPotionEffectEvent.Action action) {
        return call(() -> {
            PotionEffect old = CraftLivingEntity.bukkit(target.getHandle().getEffect(holder(type)));
            if (old == null || !callEvent(new EntityPotionEffectEvent(target, old, null, cause, action, false))) return false;
            byte flags = target.getHandle().sharedFlags();
            target.getHandle().removeEffect(holder(type));
            flagsChanged(target, flags);
            return true;
        });
    }

    public void clearEffects(CraftLivingEntity target, Cause cause) {
        target.getActivePotionEffects().forEach(e -> removeEffect(target, e.getType(), cause, EntityPotionEffectEvent.Action.CLEARED));
    }

    // a changed shared-flags byte (invisibility) goes to the entity's trackers and to the entity itself
    private void flagsChanged(CraftLivingEntity e, byte before) {
        if (e.getHandle().sharedFlags() == before) return;
        Object packet = metadata(e);
        e.trackers.forEach(t -> ((CraftPlayer) t).send(packet));
        if (e instanceof CraftPlayer self) self.send(packet);
    }

    // per tick: poison (every 25 ticks, above 1 health) and wither (every 40) hurt, effects tick down, the head slot is watched
    private void tickPlayer(CraftPlayer p) {
        Map<Holder<MobEffect>, PotionEffect> before = new HashMap<>();
        List<DamageCause> hurts = new ArrayList<>();
        p.getHandle().getActiveEffectsMap().forEach((effect, e) -> {
            before.put(effect, CraftLivingEntity.bukkit(e));
            int base = effect == MobEffects.POISON ? 25 : effect == MobEffects.WITHER ? 40 : 0, interval = base >> e.getAmplifier();
            if (base > 0 && (interval == 0 || (e.getDuration() < 0 ? tick : e.getDuration()) % interval == 0) && (base == 40 || p.getHealth() > 1))
                hurts.add(base == 25 ? DamageCause.POISON : DamageCause.WITHER);
        });
        hurts.forEach(cause -> damage(p, cause, null, null, 1));
        byte flags = p.getHandle().sharedFlags();
        for (Holder<MobEffect> ended : p.getHandle().tickEffects())
            callEvent(new EntityPotionEffectEvent(p, before.get(ended), null, Cause.EXPIRATION, EntityPotionEffectEvent.Action.REMOVED, false));
        flagsChanged(p, flags);
        ItemStack head = p.getInventory().getHelmet(), air = new ItemStack(Material.AIR);
        if (!Objects.equals(head, p.lastHelmet)) {
            ItemStack old = p.lastHelmet;
            p.lastHelmet = head == null ? null : head.clone();
            callEvent(new PlayerArmorChangeEvent(p, EquipmentSlot.HEAD, old == null ? air : old, head == null ? air : head.clone()));
        }
    }

    private boolean damage(CraftLivingEntity victim, DamageCause cause, Entity causing, Entity direct, double amount) {
        DamageSource source = new Source(causing, direct);
        EntityDamageEvent event = direct == null ? new EntityDamageEvent(victim, cause, source, amount) : new EntityDamageByEntityEvent(direct, victim, cause, source, amount);
        if (!callEvent(event)) return false;
        victim.setHealth(victim.getHealth() - event.getFinalDamage());
        return true;
    }

    public boolean hit(CraftPlayer attacker, CraftPlayer victim, double amount) { return call(() -> damage(victim, DamageCause.ENTITY_ATTACK, attacker, attacker, amount)); }

    public boolean shoot(CraftPlayer shooter, CraftPlayer victim, double amount) {
        return call(() -> damage(victim, DamageCause.PROJECTILE, shooter, new CraftProjectile(this, "Arrow", shooter), amount));
    }

    // the sleeping count: players in bed against players who are neither sleeping-ignored nor spectators
    public String sleep(CraftPlayer p) {
        return call(() -> {
            p.sleeping = true;
            List<CraftPlayer> counted = online.stream().filter(o -> !o.isSleepingIgnored() && o.getGameMode() != GameMode.SPECTATOR).toList();
            long asleep = counted.stream().filter(o -> o.sleeping).count();
            String status = asleep < counted.size() ? asleep + "/" + counted.size() + " players sleeping" : "Sleeping through this night";
            if (asleep >= counted.size()) online.forEach(o -> o.sleeping = false);
            online.forEach(o -> o.send(new ClientboundSystemChatPacket(net.minecraft.network.chat.Component.literal(status), true)));
            return status;
        });
    }

    // right-click in the air with the main-hand item; an Eye of Ender whose use is not denied is thrown
    public boolean rightClick(CraftPlayer p) {
        return call(() -> {
            ItemStack item = p.getInventory().getItemInMainHand();
            PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item.isEmpty() ? null : item, null, BlockFace.SELF, EquipmentSlot.HAND);
            callEvent(event);
            if (event.useItemInHand() == Event.Result.DENY || item.getType() != Material.ENDER_EYE || item.getAmount() <= 0) return false;
            item.setAmount(item.getAmount() - 1);
            if (item.getAmount() <= 0) p.getInventory().setItemInMainHand(null);
            return true;
        });
    }

    // the first registered shaped recipe that fits the 3x3 matrix; the crafted item goes to the inventory
    public ItemStack craft(CraftPlayer p, ItemStack[] matrix) {
        return call(() -> {
            Recipe recipe = recipes.values().stream().filter(r -> r instanceof ShapedRecipe s && fits(s, matrix)).findFirst().orElse(null);
            CraftInventoryCrafting grid = new CraftInventoryCrafting(p, matrix, recipe);
            grid.setResult(recipe == null ? null : recipe.getResult());
            callEvent(new PrepareItemCraftEvent(grid, grid.view(), false));
            ItemStack result = grid.getResult();
            if (recipe == null || result == null || !callEvent(new CraftItemEvent(recipe, grid.view(), InventoryType.SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL))) return null;
            p.getInventory().addItem(result.clone()).values().forEach(rest -> world.dropItem(p.getLocation(), rest));
            return result;
        });
    }

    private static boolean fits(ShapedRecipe recipe, ItemStack[] matrix) {
        String[] shape = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        for (int dy = 0; dy + shape.length <= 3; dy++) for (int dx = 0; dx + shape[0].length() <= 3; dx++) {
            boolean ok = true;
            for (int i = 0; i < 9 && ok; i++) {
                int x = i % 3 - dx, y = i / 3 - dy;
                ItemStack want = y >= 0 && y < shape.length && x >= 0 && x < shape[0].length() ? ingredients.get(shape[y].charAt(x)) : null;
                ItemStack have = i < matrix.length && matrix[i] != null && !matrix[i].isEmpty() ? matrix[i] : null;
                ok = want == null ? have == null : have != null && have.getType() == want.getType();
            }
            if (ok) return true;
        }
        return false;
    }

    // the ping event (its iterator removes players), then the status packet through ProtocolLib's listeners
    public Ping ping() {
        List<Player> players = new ArrayList<>(online);
        ServerListPingEvent event = new ServerListPingEvent("localhost", InetAddress.getLoopbackAddress(), Component.text("A Minecraft Server"), getMaxPlayers()) {
            @Override public Iterator<Player> iterator() { return players.iterator(); }
        };
        callEvent(event);
        List<GameProfile> sample = players.stream().limit(12).map(p -> ((CraftPlayer) p).getHandle().getGameProfile()).toList();
        Object sent = StandInProtocol.statusResponse(new ClientboundStatusResponsePacket(new ServerStatus(CraftPlayer.nms(event.motd()),
            Optional.of(new ServerStatus.Players(event.getMaxPlayers(), event.getNumPlayers(), sample)))));
        return sent instanceof ClientboundStatusResponsePacket r ? r.status().players().map(ps -> new Ping(ps.online(), ps.sample().stream().map(GameProfile::getName).toList())).orElse(null) : null;
    }

    public String getName() { return "Paper"; }
    public String getVersion() { return "1.21.4-standin (MC: 1.21.4)"; }
    public String getBukkitVersion() { return "1.21.4-R0.1-SNAPSHOT"; }
    public Logger getLogger() { return logger; }
    public Player getPlayer(UUID id) { return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
    public Player getPlayerExact(String name) { return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public Player getPlayer(String name) { return getPlayerExact(name); }
    public Collection<CraftPlayer> getOnlinePlayers() { return Collections.unmodifiableList(online); }
    public OfflinePlayer getOfflinePlayer(UUID id) { return getPlayer(id) != null ? getPlayer(id) : new Offline(id, known.get(id), ops); }
    private record Offline(UUID getUniqueId, String getName, Set<UUID> ops) implements OfflinePlayer {
        public boolean isOnline() { return false; }
        public Player getPlayer() { return null; }
        public boolean isOp() { return ops.contains(getUniqueId); }
        public void setOp(boolean op) { if (op) ops.add(getUniqueId); else ops.remove(getUniqueId); }
    }
    public CraftScoreboardManager getScoreboardManager() { return scoreboards; }
    public CraftPluginManager getPluginManager() { return plugins; }
    public CraftScheduler getScheduler() { return scheduler; }
    public boolean addRecipe(Recipe recipe) { return recipe instanceof Keyed k && recipes.putIfAbsent(k.getKey(), recipe) == null; }
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
    public Recipe getRecipe(NamespacedKey key) { return recipes.get(key); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public boolean dispatchCommand(CommandSender sender, String line) { return command(sender, line); }
    public List<World> getWorlds() { return List.of(world); }
    public int getMaxPlayers() { return 20; }
    public boolean isPrimaryThread() { return Thread.currentThread() == thread; }

    private final class Console implements ConsoleCommandSender {
        public void sendMessage(String message) { sendMessage(Component.text(message)); }
        public void sendMessage(String... messages) { for (String m : messages) sendMessage(m); }
        @Override public void sendMessage(Component message) { consoleMessages.add(plain(message)); logger.info(plain(message)); }
        @Override public void sendMessage(SignedMessage message, ChatType.Bound type) { sendMessage(message.unsignedContent() != null ? message.unsignedContent() : Component.text(message.message())); }
        public CraftServer getServer() { return CraftServer.this; }
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String permission) { return true; }
        public boolean isOp() { return true; }
        public void setOp(boolean value) { throw new UnsupportedOperationException("The console is always an operator"); }
    }
}
