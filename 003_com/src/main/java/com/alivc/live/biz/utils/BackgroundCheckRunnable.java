/*
 * Runs on the monitor's handler thread after an activity pause and reports the app as backgrounded
 * only if isPaused is still true, meaning no activity resumed in between.
 */
package com.alivc.live.biz.utils;

import android.util.Log;

class BackgroundCheckRunnable implements Runnable {

    final LifecycleCallbacks callbacks ;

    BackgroundCheckRunnable(LifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // Clearing isForeground first lets a later resume report foreground again; onBackground is
        // called on the handler thread.
        if (callbacks.monitor.isForeground && callbacks.monitor.isPaused) {
            callbacks.monitor.isForeground = false;
            if (callbacks.monitor.listener != null) {
                callbacks.monitor.listener.onBackground();
            }
        } else {
            Log.i(ForegroundMonitor.TAG, "still foreground");
        }
    }
}
