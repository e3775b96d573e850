package com.alivc.component.player;

import com.alivc.live.pusher.AlivcLivePushBGMListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native push engine's BGM listener objects. The engine passes
 * BGMPlayerJNI.createBGMPlayerInstance a handle (a native pointer) naming the object that gets the
 * player's events; here a handle names the pusher's AlivcLivePushBGMListener. The stand-in of the
 * BGMPlayerEventJNI natives delivers the events to it.
 */
public final class BGMListenerHandles {
    private static final Map<Long, AlivcLivePushBGMListener> listeners = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private BGMListenerHandles() {
    }

    /** Returns the handle to pass to createBGMPlayerInstance. */
    public static long register(AlivcLivePushBGMListener listener) {
        long handle = nextHandle.getAndIncrement();
        listeners.put(handle, listener);
        return handle;
    }

    public static AlivcLivePushBGMListener get(long handle) {
        return listeners.get(handle);
    }

    public static void unregister(long handle) {
        listeners.remove(handle);
    }
}
