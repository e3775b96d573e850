package org.webrtc.ali;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Runs work on a handler's thread and waits for it; inline when already on that thread. Also posts
 * work to the main thread without waiting.
 */
public class ThreadHelper {
    private static Handler workHandler;

    /**
     * Synchronized so only one work thread is ever created. That thread is never quit.
     */
    public static synchronized Handler getHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("AlivcWorkThread");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    /**
     * Blocks until the callable has finished. A checked or unchecked exception is rethrown wrapped
     * in RuntimeException. A null result is returned as null.
     */
    public static <T> T callOnHandler(Handler handler, final Callable<T> callable) {
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = callable.call();
                } catch (Exception e) {
                    error[0] = e;
                }
            }
        });
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static void runOnHandler(Handler handler, final Runnable runnable) {
        // On the handler's own thread the work runs inline. Posting and then waiting would block
        // that looper on itself forever.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        // The handler's looper must still be running. Otherwise the posted work never runs and the
        // wait below never ends.
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // countDown is in finally so the waiter is released even when the runnable
                    // throws; the exception then surfaces on the handler's thread.
                    done.countDown();
                }
            }
        });
        // An interrupt does not cut the wait short. The interrupt flag is restored once the work
        // is done.
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** Posts the work to the main thread and returns at once. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
