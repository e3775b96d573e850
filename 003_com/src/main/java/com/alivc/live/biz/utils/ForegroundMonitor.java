/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks on an
 * Application. start launches a handler thread and registers LifecycleCallbacks, which reads and
 * writes the package-visible fields here. A pause schedules a delayed background check on that
 * thread, and a resume cancels it.
 */
package com.alivc.live.biz.utils;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

public class ForegroundMonitor {

    public static final String TAG = "com.alivc.live.biz.utils.b";

    boolean isForeground = false;    // 当前应用是否在前景
    boolean isPaused = true;         // 用于表示Activity是否被暂停
    private HandlerThread thread = new HandlerThread("AlivcForntBackThread");
    Handler handler = null;
    ForegroundListener listener;
    Runnable delayedCheck;      // 延迟检测的Runnable
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(this);     // Activity的生命周期回调


    /**
     * A HandlerThread can only be started once, so start works once per instance and not again
     * after stop.
     */
    public void start(Application app, ForegroundListener l) {
        if (app == null) {
            return;
        }
        thread.start();
        handler = new Handler(thread.getLooper());
        this.listener = l;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void stop(Application app) {
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        thread.quit();

        listener = null;
        // With handler set to null, later pause callbacks skip scheduling a check.
        handler = null;
    }

    public interface ForegroundListener {
        public void onForeground();

        public void onBackground();
    }
}
