package com.alivc.live.biz.utils;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

/**
 * CPU use of this process between two samples, as a percentage of all cores (0..100).
 */
class CpuUsageSampler {

    private long lastCpuTimeMs = -1;
    private long lastWallTimeMs = -1;
    private double usage = 0;

    /**
     * Takes a sample; from the second sample on, getUsage reports the share used since the previous
     * one.
     */
    void sample(Context context) {
        // This is the CPU time of the whole process across its threads, which is why the share is
        // divided by the core count.
        long cpuTimeMs = Process.getElapsedCpuTime();
        long wallTimeMs = SystemClock.elapsedRealtime();
        // The first sample only records a baseline. A wall clock that has not advanced keeps the
        // previous usage, so there is no division by zero.
        if (lastWallTimeMs >= 0 && wallTimeMs > lastWallTimeMs) {
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            // Example: 500 ms of CPU over 1000 ms on 4 cores gives 100 * 500 / 4000 = 12.5.
            usage = 100.0 * (cpuTimeMs - lastCpuTimeMs) / ((wallTimeMs - lastWallTimeMs) * (double) cores);
        }
        lastCpuTimeMs = cpuTimeMs;
        lastWallTimeMs = wallTimeMs;
    }

    double getUsage() {
        return usage;
    }
}
