package com.alivc.live.biz.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * onForeground runs on the thread delivering lifecycle callbacks, onBackground on the monitor's
 * handler thread.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final ForegroundMonitor monitor;

    LifecycleCallbacks(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // No specific action needed on creation
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activity started, no action taken
    }

    /**
     * 当Activity被恢复到前台时，更新状态并取消可能已安排的检查。
     * @param activity 被恢复的Activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        monitor.isPaused = false;   // 更新暂停状态
        // onForeground fires only when this resume ends a background state, not on every resume.
        boolean wasBackground = !monitor.isForeground;  // 记录之前是否为后台状态
        monitor.isForeground = true;    // 更新前景状态

        // 如果存在延迟检查，取消它
        if (monitor.delayedCheck != null && monitor.handler != null) {
            // Cancels the check from a previous pause, so moving between activities within 500 ms
            // is not reported as background.
            monitor.handler.removeCallbacks(monitor.delayedCheck);
        }

        // 如果之前是后台状态，通知前景转换
        if (wasBackground) {
            if (monitor.listener != null) {
                monitor.listener.onForeground();
            }
        } else {
            // 日志输出，表明应用仍在前景
            Log.i(ForegroundMonitor.TAG, "still foreground");
        }
    }

    /**
     * 当Activity被暂停时，安排一个检查来确定应用是否转到后台
     * @param activity 被暂停的Activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Paused is recorded first; the check 500 ms later reports background only if no activity
        // has resumed by then.
        monitor.isPaused = true;    // 更新暂停状态

        // If the monitor is not started or is already stopped, no check is scheduled and
        // background is never reported.
        if (monitor.handler == null) {
            return;
        }

        // 如果存在之前的延迟检查，取消它
        if (monitor.delayedCheck != null) {
            monitor.handler.removeCallbacks(monitor.delayedCheck);
        }

        // 安排新的延迟检查
        monitor.handler.postDelayed(
                monitor.delayedCheck = new BackgroundCheckRunnable(this),
                500 /* 500ms delay */
        );
    }


    @Override
    public void onActivityStopped(Activity activity) {
        // Activity stopped, no action taken
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Save instance state, no action taken
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activity destroyed, no action taken
    }
}
