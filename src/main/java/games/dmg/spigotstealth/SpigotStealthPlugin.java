/*
 * Runs the plugin lifecycle. onEnable reads settings and loads state asynchronously, after any
 * earlier shutdown has finished. It then builds the services, packet and event listeners,
 * commands, the Eye recipe and the repeating tasks on the main thread. lifecycleEpoch goes up on
 * every enable and every disable. Each deferred step checks the epoch together with isEnabled, so
 * work left over from an earlier cycle is dropped and the manager it loaded is closed. onDisable
 * reveals concealed players, removes the recipe and chains the manager's close into shutdown,
 * which the next onEnable waits on.
 */
package games.dmg.spigotstealth;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.nio.file.Path;
import java.time.Clock;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.java.JavaPlugin;

/** Composition root for the Spigot Stealth plugin. */
public final class SpigotStealthPlugin extends JavaPlugin {
    /**
     * onDisable chains the close onto this future even when initialization never finished, so a
     * manager still loading is closed once it arrives.
     */
    private CompletableFuture<StealthStateManager> stateManagerFuture;
    /**
     * Set by onDisable and awaited by the next onEnable before it reads state again.
     */
    private CompletableFuture<Void> shutdown;
    /**
     * Volatile because the future completion callbacks that read it can run off the main thread.
     */
    private volatile long lifecycleEpoch;
    private StealthSettings settings;
    private QualifyingInvisibilityService progression;
    private StealthSessionService sessions;
    private IdentityPresentation identityPresentation;
    private ProtocolManager protocolManager;
    private EyeProgressionService eyeProgression;
    private EyePotionListener eyePotions;
    /**
     * Lets onDisable remove only a recipe this plugin actually added.
     */
    private boolean eyeRecipeRegistered;
    private EyeRevealRuntime eyeReveal;
    private PotionDamageListener combatPotions;

    @Override
    public void onEnable() {
        // Example: the first enable captures 1, a disable makes it 2 and a re-enable makes it 3. A
        // load from the first enable that finishes late sees 1 ≠ 3 and closes its manager.
        long epoch = ++lifecycleEpoch;
        saveDefaultConfig();
        try {
            settings = StealthSettings.from(getConfig().getValues(true));
        } catch (IllegalArgumentException exception) {
            // A bad configuration disables the plugin before any state is loaded.
            getLogger().severe("Invalid Spigot Stealth configuration: " + exception.getMessage());
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        Path stateFile = getDataFolder().toPath().resolve("state.yml");
        // Loading waits for the previous generation's close, failed or not, so a reload never
        // reads state.yml while the old manager is still writing it.
        stateManagerFuture = shutdownCompletion().exceptionally(failure -> null).thenCompose(ignored ->
            StealthStateManager.load(new YamlStealthStateRepository(stateFile)));
        // There are three outcomes. A load failure disables the plugin through onServer, a current
        // load schedules initialization, and a stale load closes the manager it produced.
        stateManagerFuture.whenComplete((manager, failure) -> {
            if (failure != null) {
                getLogger().severe("Unable to load Spigot Stealth state: " + rootMessage(failure));
                onServer(epoch, () -> getServer().getPluginManager().disablePlugin(this));
            } else if (isEnabled() && epoch == lifecycleEpoch) {
                try {
                    // runTask throws IllegalPluginAccessException if the plugin was disabled in
                    // the meantime. The catch below closes the manager so it is not leaked.
                    getServer().getScheduler().runTask(this, () -> {
                        // Checked again on the main thread, because a disable can slip in between
                        // scheduling and running.
                        if (isEnabled() && epoch == lifecycleEpoch) {
                            finishInitialization(manager, epoch);
                        } else {
                            logSaveFailure(manager.closeAsync());
                        }
                    });
                } catch (IllegalPluginAccessException ignored) {
                    logSaveFailure(manager.closeAsync());
                }
            } else {
                logSaveFailure(manager.closeAsync());
            }
        });
    }

    @Override
    public void onDisable() {
        // Bumped first, so any pending callbacks and onServer tasks become no-ops.
        lifecycleEpoch++;
        try {
            // eyeProgression is assigned before eyePotions, so a non-null eyePotions means both
            // can be used.
            if (eyePotions != null) {
                eyePotions.checkpoint(getServer()::getPlayer);
                logSaveFailure(eyeProgression.stopAll());
            }
            if (progression != null) {
                logSaveFailure(progression.stopAll());
            }
            if (combatPotions != null) {
                combatPotions.close();
            }
            if (eyeReveal != null) {
                eyeReveal.close();
            }
            if (protocolManager != null) {
                protocolManager.removePacketListeners(this);
            }
            // The finally block ends each concealment even if reveal throws for that player.
            if (identityPresentation != null && sessions != null) {
                for (Player player : getServer().getOnlinePlayers()) {
                    if (sessions.isConcealed(player.getUniqueId())) {
                        try {
                            identityPresentation.reveal(player);
                        } finally {
                            logSaveFailure(sessions.endConcealment(player.getUniqueId()));
                        }
                    }
                }
            }
        } finally {
            // The nested finally blocks make sure the recipe is removed and the state is closed
            // even if earlier teardown throws.
            try {
                if (eyeRecipeRegistered) {
                    getServer().removeRecipe(EyeCrafting.RECIPE_KEY);
                    eyeRecipeRegistered = false;
                }
            } finally {
                if (stateManagerFuture != null) {
                    // Closing chains onto the load future, so the close waits for a load that is
                    // still running.
                    shutdown = stateManagerFuture.thenCompose(StealthStateManager::closeAsync);
                    logSaveFailure(shutdown);
                }
            }
        }
    }

    /** Returns the completion of the previous generation's state shutdown. */
    CompletableFuture<Void> shutdownCompletion() {
        // Before any disable there is nothing to wait for, so loading can start at once.
        return shutdown == null ? CompletableFuture.completedFuture(null) : shutdown;
    }

    /** Returns the settings loaded when the plugin was enabled. */
    public StealthSettings settings() {
        return settings;
    }

    private void finishInitialization(StealthStateManager manager, long epoch) {
        // Tasks passed here run on the server thread only while this enable cycle is still
        // current.
        Consumer<Runnable> mainThread = runnable -> onServer(epoch, runnable);
        BukkitUnlockNotifier notifier = new BukkitUnlockNotifier(
            getServer()::getPlayer, mainThread, settings.unlockedMessage());
        progression = new QualifyingInvisibilityService(
            manager, settings.unlockThreshold(), System::nanoTime, notifier);
        sessions = new StealthSessionService(manager, progression);
        protocolManager = ProtocolLibrary.getProtocolManager();
        BukkitIdentityPresentation bukkitPresentation = new BukkitIdentityPresentation(
            getServer()::getOnlinePlayers,
            Objects.requireNonNull(getServer().getScoreboardManager(), "scoreboard manager").getMainScoreboard(),
            new ProtocolLibTabListController(protocolManager),
            () -> manager.snapshot().sleepCountPolicy());
        identityPresentation = bukkitPresentation;
        protocolManager.addPacketListener(new ProtocolLibIdentityMaskingListener(
            this, bukkitPresentation::concealedNames, getLogger()::warning));
        // All packet listeners are registered under this plugin, so onDisable removes them
        // together with removePacketListeners(this).
        protocolManager.addPacketListener(new TabListMaskingListener(this, sessions::concealedPlayerIds, getLogger()::warning));
        protocolManager.addPacketListener(new ProtocolLibServerListPingListener(this, sessions::concealedPlayerIds, getLogger()::warning));
        getServer().getPluginManager().registerEvents(new ServerListPingListener(sessions::concealedPlayerIds), this);
        getServer().getPluginManager().registerEvents(
            new InvisibilityEffectListener(progression, Clock.systemUTC()), this);
        getServer().getPluginManager().registerEvents(new StealthSessionListener(
            sessions, identityPresentation, settings.concealedMessage()), this);
        getServer().getPluginManager().registerEvents(
            new StealthAdminJoinListener(sessions, getServer()::getOnlinePlayers), this);
        PluginCommand stealthPluginCommand = Objects.requireNonNull(getCommand("stealth"), "stealth command");
        StealthCommand stealthCommand = new StealthCommand(manager, progression, settings);
        stealthPluginCommand.setExecutor(stealthCommand);
        stealthPluginCommand.setTabCompleter(stealthCommand);

        StealthAdministrationService administration = new StealthAdministrationService(
            manager, progression, identityPresentation, notifier, getServer()::getOnlinePlayers);
        KnownPlayerResolver resolver = new KnownPlayerResolver(manager::snapshot, getServer()::getOnlinePlayers);
        PluginCommand stealthAdminPluginCommand = Objects.requireNonNull(
            getCommand("stealthadmin"), "stealthadmin command");
        StealthAdminCommand stealthAdminCommand = new StealthAdminCommand(
            administration, resolver, mainThread, getLogger()::info, settings.unlockThreshold());
        stealthAdminPluginCommand.setExecutor(stealthAdminCommand);
        stealthAdminPluginCommand.setTabCompleter(stealthAdminCommand);

        eyeProgression = new EyeProgressionService(
            manager, this::monotonicNanos, id -> mainThread.accept(() -> {
                Player player = getServer().getPlayer(id);
                if (player != null) {
                    player.discoverRecipe(EyeCrafting.RECIPE_KEY);
                    player.sendMessage("You unlocked the Eye of True Seeing! "
                        + "Craft it with eight Netherite Blocks around an Eye of Ender.");
                }
            }));
        eyePotions = new EyePotionListener(eyeProgression, failure ->
            getLogger().severe("Unable to save Eye progression: " + rootMessage(failure)));
        EyeItems eyeItems = new EyeItems();
        EyeCrafting eyeCrafting = new EyeCrafting(eyeProgression, eyeItems);
        // When addRecipe returns false, eyeRecipeRegistered stays false and initialization stops
        // before the Eye listeners or timers are registered.
        if (!getServer().addRecipe(eyeCrafting.recipe())) {
            getLogger().severe("Unable to register the Eye recipe; disabling Stealth "
                + "rather than replacing another recipe.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        eyeRecipeRegistered = true;
        getServer().getPluginManager().registerEvents(eyePotions, this);
        getServer().getPluginManager().registerEvents(eyeCrafting, this);
        EyeEquipment eyeEquipment = new EyeEquipment(eyeProgression, eyeItems);
        getServer().getPluginManager().registerEvents(eyeEquipment, this);
        // A RuntimeException while wiring reveal, chat or combat disables the plugin instead of
        // leaving it half-initialized.
        try {
            eyeReveal = new EyeRevealRuntime(
                this, eyeEquipment, sessions::isConcealed, protocolManager);
            eyeReveal.start();
            getServer().getPluginManager().registerEvents(
                new StealthSystemChat(sessions::isConcealed, failure -> getLogger().warning(
                    "Anonymous public-chat delivery failed closed: " + rootMessage(failure))), this);
            Consumer<Throwable> combatFailure = failure -> getLogger().warning(
                "Unable to complete combat reveal: " + rootMessage(failure));
            // The same listener handles effect events and is also passed to CombatRevealListener
            // as the function that credits poison and wither damage.
            combatPotions = new PotionDamageListener(getServer()::getPlayer, combatFailure);
            getServer().getPluginManager().registerEvents(combatPotions, this);
            getServer().getPluginManager().registerEvents(new CombatRevealListener(
                sessions, identityPresentation, eyeReveal::withdrawTarget,
                combatFailure, combatPotions), this);
        } catch (RuntimeException exception) {
            getLogger().severe("Unable to initialize Stealth gameplay: " + rootMessage(exception));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // Every 20 ticks this checkpoints Eye potion progress and syncs recipe knowledge with
        // unlock state. Unlocked players discover the recipe and everyone else has it
        // undiscovered.
        getServer().getScheduler().runTaskTimer(this, ignored -> {
            eyePotions.checkpoint(getServer()::getPlayer);
            for (Player player : getServer().getOnlinePlayers()) {
                if (eyeProgression.isUnlocked(player.getUniqueId())) {
                    if (!player.hasDiscoveredRecipe(EyeCrafting.RECIPE_KEY)) {
                        player.discoverRecipe(EyeCrafting.RECIPE_KEY);
                    }
                } else if (player.hasDiscoveredRecipe(EyeCrafting.RECIPE_KEY)) {
                    player.undiscoverRecipe(EyeCrafting.RECIPE_KEY);
                }
            }
        }, 20L, 20L);

        // Checkpoints progress for each active player every 20 ticks. Save failures are logged,
        // not rethrown.
        getServer().getScheduler().runTaskTimer(this, ignored -> {
            for (UUID playerId : progression.activePlayerIds()) {
                logSaveFailure(progression.checkpoint(playerId));
            }
        }, 20L, 20L);
        // Re-applies identity presentation for each online observer every 20 ticks.
        getServer().getScheduler().runTaskTimer(this, ignored -> {
            for (Player observer : getServer().getOnlinePlayers()) {
                identityPresentation.refreshForObserver(observer);
            }
        }, 20L, 20L);
        // Saves the whole state every 6,000 ticks, which is five minutes at 20 ticks per second.
        getServer().getScheduler().runTaskTimer(this, ignored -> logSaveFailure(manager.save()), 6_000L, 6_000L);
        getLogger().info("Spigot Stealth enabled");
    }

    long monotonicNanos() {
        // Monotonic time source passed to EyeProgressionService.
        return System.nanoTime();
    }

    /**
     * The epoch is checked both before scheduling and when the task runs, so an action from a
     * finished cycle never runs.
     */
    private void onServer(long epoch, Runnable action) {
        if (isEnabled() && epoch == lifecycleEpoch) {
            try {
                getServer().getScheduler().runTask(this, () -> {
                    if (isEnabled() && epoch == lifecycleEpoch) {
                        action.run();
                    }
                });
            } catch (IllegalPluginAccessException ignored) {
                // The plugin was disabled while its task was being scheduled.
            }
        }
    }

    private void logSaveFailure(CompletableFuture<Void> save) {
        // Only attaches logging. The failure is consumed here and the caller does not wait on the
        // future.
        save.exceptionally(failure -> {
            getLogger().severe("Unable to save Spigot Stealth state: " + rootMessage(failure));
            return null;
        });
    }

    /**
     * Strips CompletionException layers. A CompletionException wrapping an IOException with
     * message "disk full" gives "disk full", and a null message gives the simple class name.
     */
    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current instanceof CompletionException
            && current.getCause() != null) {
            current = current.getCause();
        }
        return current.getMessage() == null ? current.getClass().getSimpleName() : current.getMessage();
    }
}
