/*
 * Keeps an immutable StealthState that update replaces under a lock before calling save. save
 * combines requests, so at most one write waits on the single writer thread, and that write takes
 * the newest state when it starts. load reads the file on that same writer thread. closeAsync
 * queues a last save and shuts the writer down; any save after that fails.
 */
package games.dmg.spigotstealth;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.UnaryOperator;

/**
 * Holds the state in memory; changes apply at once and are written on one writer thread, which
 * keeps the JVM up until the last write. A write not yet started serves later changes too.
 */
final class StealthStateManager {
  private final YamlStealthStateRepository repository;
  private final ExecutorService writer;
  private final Object lock = new Object();
  /**
   * Volatile, so snapshot callers on any thread see the latest replaced state without taking the
   * lock.
   */
  private volatile StealthState state;
  /** A write queued but not yet started; guarded by lock. */
  private CompletableFuture<Void> queued;
  private CompletableFuture<Void> closing;

  private StealthStateManager(YamlStealthStateRepository repository, ExecutorService writer, StealthState state) {
    this.repository = repository;
    this.writer = writer;
    this.state = Objects.requireNonNull(state);
  }

  static CompletableFuture<StealthStateManager> load(YamlStealthStateRepository repository) {
    Objects.requireNonNull(repository);
    ExecutorService writer = Executors.newSingleThreadExecutor(
      task -> new Thread(task, "Spigot Stealth state writer"));
    return CompletableFuture.supplyAsync(() -> {
      try {
        // The file is read on the writer thread, so no later write can overlap the read.
        return new StealthStateManager(repository, writer, repository.read());
      } catch (IOException exception) {
        throw new CompletionException(exception);
      }
    }, writer).whenComplete((manager, failure) -> {
      if (failure != null) {
        // A failed load gives the caller no manager to close, so the executor is shut down here.
        writer.shutdown();
      }
    });
  }

  StealthState snapshot() {
    return state;
  }

  CompletableFuture<Void> update(UnaryOperator<StealthState> change) {
    synchronized (lock) {
      // The change is applied under the lock, so two updates at once cannot lose each other's
      // work; the operator must return a non-null state.
      state = Objects.requireNonNull(change.apply(state));
    }
    return save();
  }

  CompletableFuture<Void> updatePlayer(UUID id, UnaryOperator<PlayerState> change) {
    return update(current -> current.withPlayer(id, change.apply(current.player(id))));
  }

  /** Writes the current state; after close it fails, though the change stays in memory. */
  CompletableFuture<Void> save() {
    synchronized (lock) {
      // Three updates in a row before the writer starts all get this same future, and one write
      // saves all three.
      if (queued != null) {
        return queued;
      }
      CompletableFuture<Void> write = new CompletableFuture<>();
      try {
        writer.execute(() -> {
          StealthState written;
          synchronized (lock) {
            // queued is cleared before the state is taken, so a change made after this point
            // queues a new write instead of joining one that has already read older state.
            queued = null;
            written = state;
          }
          try {
            repository.write(written);
            write.complete(null);
          } catch (IOException | RuntimeException exception) {
            write.completeExceptionally(exception);
          }
        });
      } catch (RejectedExecutionException exception) {
        // execute throws RejectedExecutionException after shutdown; queued stays null, so every
        // later save fails the same way.
        return CompletableFuture.failedFuture(new IllegalStateException("Spigot Stealth state is closed"));
      }
      queued = write;
      return write;
    }
  }

  CompletableFuture<Void> closeAsync() {
    synchronized (lock) {
      if (closing == null) {
        // The last save is submitted before shutdown, and shutdown lets tasks already submitted
        // still run.
        closing = save();
        writer.shutdown();
      }
      return closing;
    }
  }
}
