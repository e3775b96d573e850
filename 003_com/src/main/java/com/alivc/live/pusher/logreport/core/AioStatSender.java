/*
 * Wraps a native event-statistics sender. The static block loads the native libraries before any
 * native method runs. init() sets up the process-wide JNI environment once and then the
 * per-instance native sender, sendEvent() passes a map's entries to it, and destroy() ends it.
 */
package com.alivc.live.pusher.logreport.core;

import android.content.Context;

import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.CalledByNative;

import java.util.Map;

public class AioStatSender {
    /**
     * Starts at 0 and is marked for native access, so its name and type must stay as they are.
     */
    @CalledByNative
    private long mHandle = 0;

    static {
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    private native void nInit();

    private native void nDestroy();

    private native String nSendEvent(String[] keys, String[] values);

    private native void nAddPublicParam(String key, String value);

    private static native void nInitJniEnv(Context context);

    private static native int nGetStatSenderConfig();

    private static native boolean nEnableWebTracking();

    private static native boolean nEnableAioStat();

    private static boolean jniEnvInitialized = false;

    private static void initJniEnvOnce(Context context) {
        // Locking on the class means concurrent first init() calls run nInitJniEnv only once.
        synchronized (AioStatSender.class) {
            if (!jniEnvInitialized) {
                nInitJniEnv(context);
                jniEnvInitialized = true;
            }
        }
    }

    public static boolean isWebTrackingEnabled() {
        return nEnableWebTracking();

    }

    public static boolean isAioStatEnabled() {
        return nEnableAioStat();

    }

    public void init(Context context) {
        context.getApplicationContext();
        initJniEnvOnce(context);
        nInit();
    }

    public void destroy() {
        nDestroy();
    }

    public String sendEvent(Map<String, String> eventParams) {
        // The two arrays are built from the same map, which in standard Map implementations yields
        // keys and values in matching order, so index i pairs each key with its value. A null map
        // throws NullPointerException.
        return nSendEvent(eventParams.keySet().toArray(new String[0]), eventParams.values().toArray(new String[0]));
    }
}
