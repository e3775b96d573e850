/*
 * Holds process-wide device data for log reports: an application context, a CPU monitor, and a
 * device id that is worked out once and then reused. init stores the context and primes the
 * monitor. getSystemUsage and getMemoryPercent read through the stored context, so before init the
 * memory figure is "0" and CPU sampling gets a null context.
 */
package com.alivc.live.pusher.logreport.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfo {

    private static Context appContext = null;
    private static CpuMonitor monitor = null;
    private static String deviceId = null;

    public static void init(Context context) {
        // A null context stays null; otherwise the application context is kept. The monitor is
        // then updated with the context as passed, not with the application one.
        appContext = context == null ? context : context.getApplicationContext();
        if (monitor == null) {
            monitor = new CpuMonitor();
        }
        monitor.updateCpuStats(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @SuppressLint("HardwareIds")
    synchronized public static String getDeviceId(Context context) {
        // Synchronized and cached: after the first non-empty id, every call returns that same
        // value whatever context is passed.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        if (null != context) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            // Falls back to a random UUID with its dashes removed (32 hex characters) when
            // ANDROID_ID is unavailable or empty. It is held only in the static field.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }

        return deviceId;
    }

    /**
     * Updates the CPU stats before reading the rate, so each call takes a fresh sample. The
     * monitor is created lazily if init was never called.
     */
    public static double getSystemUsage() {
        if (monitor == null) {
            monitor = new CpuMonitor();
        }
        monitor.updateCpuStats(getAppContext());
        return monitor.getProcessCpuRate();
    }

    public static String getMemoryPercent() {
        if (appContext == null) {
            return "0";
        }
        try {
            ActivityManager am = (ActivityManager) appContext.getSystemService(
                    Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "0";
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            long memorySize = mi.totalMem;
            // The used share is truncated to an int. For example, availMem 3 GB of totalMem 8 GB
            // gives (1 - 0.375) * 100 = 62.5, reported as "62".
            if (memorySize <= 0) {
                return "0";
            }

            // 已用内存百分比
            return String.valueOf((int) ((1.0F - (mi.availMem * 1.0F) / memorySize) * 100));

        } catch (Throwable th) {
            // nothing to do
        }

        return "0";
    }
}
