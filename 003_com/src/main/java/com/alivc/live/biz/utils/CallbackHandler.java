package com.alivc.live.biz.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.utils.AlivcLog;

/**
 * A thread-safe event handler for managing and dispatching callbacks.
 *
 * <p>{@code CallbackHandler<T>} provides an API for registering, removing, and executing
 * callbacks. It keeps callbacks in a {@link CopyOnWriteArrayList} and dispatches them to the
 * main thread, a background thread or the calling thread based on {@link ThreadMode}.
 *
 * <p>Key features:
 *
 * <ul>
 *   <li>Dual-level {@link ThreadMode}: Static (global default) and instance-specific (override)
 *   <li>Supports single/multiple callbacks via {@link #setCallback} and {@link #addCallback}
 *   <li>Execution via {@link #notifyCallbacks} and result retrieval via {@link
 *       #mapCallbacks}
 * </ul>
 *
 * @param <T> The type of callback.
 */
public class CallbackHandler<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService callbackExecutor = createThreadPool(3,
            "alilive-cbk-handler-");  // Background threads for SUB mode.

    private final Object lock = new Object();

    /**
     * Global fallback thread mode (default: DEFAULT).
     */
    private static ThreadMode defaultThreadMode = ThreadMode.DEFAULT;

    /**
     * Defines thread execution modes for callbacks.
     *
     * <ul>
     *   <li>MAIN: Main (UI) thread.
     *   <li>SUB: Background thread.
     *   <li>DEFAULT: Falls back to the instance/global mode, else the calling thread.
     * </ul>
     */
    public enum ThreadMode {
        MAIN,       // Main (UI) thread
        SUB,        // Background thread
        DEFAULT     // Falls back to instance/global mode, else the calling thread
    }

    /**
     * Functional interface for transforming callbacks.
     *
     * @param <T> Input callback type.
     * @param <R> Output result type.
     */
    public interface Mapper<T, R> {
        R map(T callback);
    }

    /**
     * Functional interface for executing callbacks.
     *
     * @param <T> Callback type.
     */
    public interface Consumer<T> {
        void accept(T callback);
    }

    /**
     * Creates a thread pool for callback execution.
     *
     * @param poolSize Unused; the pool is a cached thread pool.
     * @param threadName Prefix for thread names (e.g., "alilive-cbk-handler-").
     * @return Configured {@link ExecutorService} for sub-thread tasks.
     */
    private static ExecutorService createThreadPool(int poolSize, final String threadName) {
        // poolSize is ignored here, and the number of threads has no upper bound.
        return Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // The counter is shared across every thread this factory makes, so names run
                // prefix1, prefix2, and so on.
                thread.setName(threadName + counter.getAndIncrement());
                // These are non-daemon threads, so an idle or busy worker keeps the JVM alive
                // until the pool reclaims it.
                thread.setDaemon(false);
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        });
    }

    /**
     * Resolves the effective {@link ThreadMode} for a callback.
     *
     * <p>Priority: Explicit {@code mode} > Instance {@code threadMode} > Static {@code
     * defaultThreadMode}.
     *
     * @param mode Explicit {@link ThreadMode} (null uses instance/static default).
     * @return Resolved {@link ThreadMode}.
     */
    private ThreadMode resolveThreadMode(final ThreadMode mode) {
        if (mode != null) {
            return mode;
        }

        // An instance value other than DEFAULT takes priority over the static default. An instance
        // set to DEFAULT falls through to defaultThreadMode.
        if (threadMode != ThreadMode.DEFAULT) {
            return threadMode;
        }

        // This may itself be DEFAULT, and dispatchRunnable then runs the task inline on the
        // calling thread.
        return defaultThreadMode;
    }

    /**
     * Resolves the {@link ThreadMode} for a task and dispatches it.
     *
     * <p>Priority order:
     *
     * <ol>
     *   <li>Explicitly provided {@link ThreadMode}.
     *   <li>Instance-specific {@link ThreadMode}.
     *   <li>Global default {@link #defaultThreadMode}.
     * </ol>
     *
     * @param runnable Task to execute.
     * @param mode Optional {@link ThreadMode} (null uses instance/global default).
     */
    private void postWithMode(Runnable runnable, ThreadMode mode) {
        dispatchRunnable(runnable, resolveThreadMode(mode));
    }

    /**
     * Dispatches a {@link Runnable} to the appropriate thread.
     *
     * @param runnable Task to execute.
     * @param mode Resolved {@link ThreadMode}.
     */
    private void dispatchRunnable(Runnable runnable, ThreadMode mode) {
        switch (mode) {
            case MAIN:
                // Always queued, even when the caller is already on the main thread, so callbacks
                // never run before this method returns.
                mainHandler.post(runnable);
                break;

            case SUB:
                // The cached pool creates threads as needed, so concurrent SUB dispatches may run
                // callbacks in parallel and in any order.
                callbackExecutor.execute(runnable);
                break;

            case DEFAULT:
            default:
                // Runs synchronously, so any exception thrown by a callback reaches the caller of
                // notifyCallbacks or mapCallbacks.
                runnable.run();
                break;
        }
    }

    /**
     * List of registered callbacks (thread-safe).
     */
    private final CopyOnWriteArrayList<T> callbacks;

    /**
     * Instance-specific thread mode (overrides global default).
     */
    private ThreadMode threadMode = ThreadMode.DEFAULT;

    /**
     * Initializes a new {@code CallbackHandler}.
     *
     * <p>Sets up a {@link CopyOnWriteArrayList} and logs the initialization.
     */
    public CallbackHandler() {
        AlivcLog.i("CallbackHandler", "Initializing CallbackHandler.");
        callbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Sets the instance-specific {@link ThreadMode}.
     *
     * <ul>
     *   <li>MAIN: Main thread
     *   <li>SUB: Background thread
     *   <li>DEFAULT: Use the global default
     * </ul>
     *
     * @param mode Instance {@link ThreadMode} (cannot be null).
     * @throws IllegalArgumentException If {@code mode} is null.
     */
    public void setThreadMode(final ThreadMode mode) {
        if (mode != null) {
            this.threadMode = mode;
        } else {
            throw new IllegalArgumentException("Instance ThreadMode cannot be null");
        }
    }

    /**
     * Sets a single callback, replacing all existing callbacks.
     *
     * @param callback Callback to set (null clears callbacks).
     */
    public void setCallback(T callback) {
        AlivcLog.i("CallbackHandler", "Setting callback: " + callback);
        synchronized (lock) {
            // Clearing and adding both happen under lock, so other synchronized mutators never see
            // a state between replacing the old callback and adding the new one.
            callbacks.clear();

            if (callback != null) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Adds a callback to the handler.
     *
     * @param callback Callback to add (cannot be null).
     * @throws IllegalArgumentException If {@code callback} is null.
     */
    public void addCallback(T callback) {
        AlivcLog.i("CallbackHandler", "Adding callback: " + callback);

        if (callback != null) {
            synchronized (lock) {
                callbacks.add(callback);
            }
        } else {
            throw new IllegalArgumentException("callback cannot be null");
        }
    }

    /**
     * Removes a callback from the handler.
     *
     * @param callback Callback to remove (null is ignored).
     */
    public void removeCallback(T callback) {
        AlivcLog.i("CallbackHandler", "Removing callback: " + callback);
        synchronized (lock) {
            // Removes only the first equal entry. If a callback was added twice, it stays
            // registered once.
            callbacks.remove(callback);
        }
    }

    /**
     * Clears all callbacks from the handler.
     */
    public void clearCallbacks() {
        AlivcLog.i("CallbackHandler", "Clearing CallbackHandler.");
        synchronized (lock) {
            callbacks.clear();
        }
    }

    /**
     * Executes an action on all callbacks using the resolved {@link ThreadMode}.
     *
     * @param executor Action to perform on each callback.
     * @throws IllegalArgumentException If {@code executor} is null.
     */
    public void notifyCallbacks(Consumer<T> executor) {
        notifyCallbacks(executor, null);
    }

    /**
     * Executes an action on all callbacks with a specific {@link ThreadMode}.
     *
     * <p>Iterates through a snapshot of the callback list.
     *
     * @param consumer Action to perform on each callback.
     * @param mode Specific {@link ThreadMode} (null uses instance default).
     * @throws IllegalArgumentException If {@code consumer} is null.
     */
    public void notifyCallbacks(Consumer<T> consumer, ThreadMode mode) {
        if (consumer != null) {
            // The task holds the live list rather than a copy. For MAIN and SUB, which callbacks
            // it sees depends on the list's contents when the task runs, not when notifyCallbacks
            // was called.
            postWithMode(new CallbackTask<>(callbacks, consumer), mode);
        } else {
            // The message says "executor" but refers to the consumer parameter.
            throw new IllegalArgumentException("executor cannot be null");
        }
    }

    /**
     * Transforms callbacks using a {@link Mapper} and returns a result.
     *
     * <p>Each callback is mapped on the resolved thread; the last value set is returned.
     *
     * @param mapper Transformation function.
     * @param result Initial value, returned if no mapping has completed.
     * @param mode Specific {@link ThreadMode} (null uses instance default).
     * @param <R> Result type.
     * @return Transformed result.
     */
    public <R> R mapCallbacks(final Mapper<T, R> mapper, R result, ThreadMode mode) {
        // Starts from the caller's value, so an empty list or a run that has not finished returns
        // result unchanged.
        AtomicReference<R> atomicResult = new AtomicReference<>(result);
        final ThreadMode resolvedMode = resolveThreadMode(mode);

        // Holding lock blocks setCallback, addCallback, removeCallback and clearCallbacks while
        // the tasks are being handed off. The tasks themselves may still run after the lock is
        // released.
        synchronized (lock) {
            for (final T callback : callbacks) {
                dispatchRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Each mapping overwrites the previous one, so only the value from the
                        // last callback to finish survives. In MAIN or SUB mode the method usually
                        // returns before any task runs.
                        atomicResult.set(mapper.map(callback));
                    }
                }, resolvedMode);
            }
        }

        // The value is read directly after dispatch. It is final only when the resolved mode is
        // DEFAULT, because then every map call ran inline on this thread.
        return atomicResult.get();
    }

    /**
     * Internal {@link Runnable} for executing a {@link Consumer} on the callback list.
     *
     * @param <T> Callback type.
     */
    private static class CallbackTask<T> implements Runnable {
        private final CopyOnWriteArrayList<T> callbackList;
        private final Consumer<T> consumer;

        public CallbackTask(CopyOnWriteArrayList<T> callbackList, Consumer<T> consumer) {
            this.callbackList = callbackList;
            this.consumer = consumer;
        }

        @Override
        public void run() {
            // Iterating a CopyOnWriteArrayList works on a snapshot, so callbacks that add or
            // remove listeners during the loop cause no ConcurrentModificationException.
            for (T callback : callbackList) {
                consumer.accept(callback);
            }
        }
    }
}
