/*
 * Bridges report maps to a native statistics sender. Loading the class loads the native libraries,
 * and init prepares the JNI environment once per process before creating the native instance.
 * sendEvent hands each map to native code as parallel key and value arrays and returns the native
 * result string. The static switches report whether native stat and web tracking are on. Call init
 * before sendEvent, and call destroy to end the native instance.
 */
package com.alivc.live.biz.logreport.core;

import android.content.Context;

import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.CalledByNative;

import java.util.Map;

public class AioStatSender {
    private Context appContext = null;

    /**
     * Marked for native access. It stays 0 in Java and is the link between this object and its
     * native state.
     */
    @CalledByNative
    private long mHandle = 0;

    static {
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    private static boolean jniEnvInitialized = false;

    public void init(Context context) {
        appContext = context.getApplicationContext();
        initJniEnvOnce(context);
        nInit();
    }

    public void destroy() {
        nDestroy();
    }

    public String sendEvent(Map<String, String> params) {
        // keys[i] must pair with values[i]. This relies on keySet and values iterating in the same
        // order, as they do for an unchanged HashMap.
        String[] keys = params.keySet().toArray(new String[0]);
        String[] values = params.values().toArray(new String[0]);
        return nSendEvent(keys, values);
    }

    private static void initJniEnvOnce(Context context) {
        // The class lock together with the static flag makes nInitJniEnv run at most once, even
        // when several senders call init on different threads.
        synchronized (AioStatSender.class) {
            if (!jniEnvInitialized) {
                nInitJniEnv(context);
                jniEnvInitialized = true;
            }
        }
    }

    private static native void nInitJniEnv(Context context);

    private native void nInit();

    private native void nDestroy();

    private native String nSendEvent(String[] keys, String[] values);

    private native void nAddPublicParam(String key, String value);

    private static native int nGetStatSenderConfig();

    private static native boolean nEnableWebTracking();

    private static native boolean nEnableAioStat();

    public static boolean isWebTrackingEnabled() {
        return nEnableWebTracking();
    }

    public static boolean isAioStatEnabled() {
        return nEnableAioStat();
    }
}
