/*
 * Samples how much CPU the current process uses. On API levels above 25 it runs the top command
 * once and reads this process's CPU column. On older levels it reads /proc/stat and
 * /proc/<pid>/stat through the hidden Process.readProcFile method, which the constructor looks up
 * by reflection. That older path keeps state: each updateCpuStats call compares new tick counters
 * with those saved by the previous call, so a rate covers the interval between two calls and
 * repeated calls are needed. getProcessCpuRate returns whatever the last update stored.
 */
package com.alivc.live.pusher.logreport.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class CpuMonitor {

    // Format flags for Process.readProcFile: 0x20 space-terminated field, 0x200 field in parentheses,
    // 0x100 combine repeated separators, 0x2000 write the field to the long output array.
   static final int[] PID_STAT_FORMAT = {
            0x20, /* 0 - pid %d */
            0x220, /* 1 - comm %s */
            0x20, /* 2 - state %c */
            0x20, /* 3 - ppid %d */
            0x20, /* 4 - pgrp %d */
            0x20, /* 5 - session %d */
            0x20, /* 6 - tty_nr %d */
            0x20, /* 7 - tpgid %d */
            0x20, /* 8 - flags %u */
            0x2020, /* 9 - minflt %lu */
            0x20, /* 10 - cminflt %lu */
            0x2020, /* 11 - majflt %lu */
            0x20, /* 12 - cmajflt %lu */
            0x2020, /* 13 - utime %lu */
            0x2020, /* 14 - stime %lu */
            0x20, /* 15 - cutime %ld */
            0x20, /* 16 - cstime %ld */
            0x20, /* 17 - priority %ld */
            0x20, /* 18 - nice %ld */
            0x2020, /* 19 - num_threads %ld */
            0x20, /* 20 - itrealvalue %ld */
            0x2020, /* 21 - starttime %lu */
            0x20 /* 22 - vsize %lu */
    };

    // Indexes into the output buffer, which only holds the fields written as long
    private static final int PID_STAT_PROC_USER_UTIME = 2;

    private static final int PID_STAT_PROC_SYS_STIME = 3;

    /**
     * Parses the first, aggregate line of /proc/stat. The label is skipped, and the seven tick
     * counters after it land in order at indexes 0 to 6 of cpuStatBuffer.
     */
    static final int[] CPU_STAT_FORMAT = {
            0x120, /* "cpu" label, skipped */
            0x2020, /* user time */
            0x2020, /* nice time */
            0x2020, /* sys time */
            0x2020, /* idle time */
            0x2020, /* iowait time */
            0x2020, /* irq time */
            0x2020, /* softirq time */
    };

    private static final int CPU_STAT_USER_TIME = 0;

    private static final int CPU_STAT_NICE_TIME = 1;

    private static final int CPU_STAT_SYS_TIME = 2;

    private static final int CPU_STAT_IDLE_TIME = 3;

    private static final int CPU_STAT_IOWAIT_TIME = 4;

    private static final int CPU_STAT_IRQ_TIME = 5;

    private static final int CPU_STAT_SOFT_IRQ_TIME = 6;

    /**
     * Stays null when the reflective lookup fails, which turns the /proc path into a no-op on
     * older API levels.
     */
    private Method readProcFileMethod;

    /**
     * Counters saved by the previous /proc read. They all start at zero, so the first sample
     * measures from boot.
     */
    private long prevUserTotal;

    private long prevSystemTotal;

    private long prevIdleTotal;

    private long prevIoWaitTotal;

    private long prevIrqTotal;

    private long prevSoftIrqTotal;

    /**
     * Tick differences between the last two reads, set to zero whenever any counter went
     * backwards.
     */
    private int userDelta;

    private int systemDelta;

    private int idleDelta;

    private int ioWaitDelta;

    private int irqDelta;

    private int softIrqDelta;

    private long prevProcUserTime;

    private long prevProcSystemTime;

    private String procStatPath;

    /**
     * Machine-wide busy share in whole percent, capped at 100. Only the /proc path sets it.
     */
    private double totalCpuRate = 0.0;

    /**
     * On the /proc path this is a whole percent that never exceeds totalCpuRate. On newer API
     * levels it is top's per-process figure divided by the core count.
     */
    private double processCpuRate = 0.0;

    /**
     * Each buffer is sized to the number of 0x2000 fields in its format: seven in CPU_STAT_FORMAT
     * and six in PID_STAT_FORMAT.
     */
    private final long[] cpuStatBuffer = new long[7];

    private final long[] procStatBuffer = new long[6];

    private long procUserTime;

    private long procSystemTime;

    private int procUserDelta;

    private int procSystemDelta;

    /**
     * Builds this process's stat path and resolves readProcFile once. Any failure is swallowed and
     * leaves readProcFileMethod null.
     */
    public CpuMonitor() {
        final int pid;
        try {
            pid = android.os.Process.myPid();
            procStatPath = "/proc/" + pid + "/stat";
            readProcFileMethod = android.os.Process.class.getMethod("readProcFile", String.class, int[].class, String[].class, long[].class, float[].class);
            readProcFileMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            //ignore
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Returns the data column of the first token containing "CPU" (for example "%CPU" or "[%CPU]"),
     * or -1 when the line is not a header.
     */
    private int findCpuColumnIndex(String line) {
        // Lines without "CPU" cannot be headers, so they are rejected before splitting.
        if (line.contains("CPU")) {
            String[] result = line.split("\\s+");
            for (int i = 0; i < result.length; i++) {
                if (result[i].contains("CPU")) {
                    // A token such as "S[%CPU]" also covers the state column, so the value is one
                    // column further in the data rows.
                    return result[i].indexOf('[') > 0 ? i + 1 : i;
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes processCpuRate, and on the /proc path totalCpuRate too. A reflection failure or a
     * false return from readProcFile leaves every stored value as it was.
     */
    public void updateCpuStats(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            processCpuRate = readTopCpuRate();
            return;
        }

        if (null == readProcFileMethod || procStatPath == null) {
            return;
        }
        try {
            if (!(Boolean) readProcFileMethod.invoke(null, "/proc/stat", CPU_STAT_FORMAT, null, cpuStatBuffer, null)) {
                return;
            }
            if (!(Boolean) readProcFileMethod.invoke(null, procStatPath, PID_STAT_FORMAT, null, procStatBuffer, null)) {
                return;
            }
            procUserTime = procStatBuffer[PID_STAT_PROC_USER_UTIME];
            procSystemTime = procStatBuffer[PID_STAT_PROC_SYS_STIME];
            // If a counter shrank, the previous sample cannot be compared, so the process deltas
            // are zeroed instead of going negative.
            if (procUserTime < prevProcUserTime || procSystemTime < prevProcSystemTime) {
                procUserDelta = 0;
                procSystemDelta = 0;
            } else {
                procUserDelta = (int) (procUserTime - prevProcUserTime);
                procSystemDelta = (int) (procSystemTime - prevProcSystemTime);
            }

            final long userTime = cpuStatBuffer[CPU_STAT_USER_TIME] + cpuStatBuffer[CPU_STAT_NICE_TIME];
            final long systemTime = cpuStatBuffer[CPU_STAT_SYS_TIME];
            final long irqTime = cpuStatBuffer[CPU_STAT_IRQ_TIME];
            final long softIrqTime = cpuStatBuffer[CPU_STAT_SOFT_IRQ_TIME];
            final long idleTime = cpuStatBuffer[CPU_STAT_IDLE_TIME];
            final long ioWaitTime = cpuStatBuffer[CPU_STAT_IOWAIT_TIME];
            // The same guard applies to the system counters. When it trips, the rates are not
            // recomputed and keep their old values, but the new counters are still saved below.
            if (userTime < prevUserTotal || systemTime < prevSystemTotal || idleTime < prevIdleTotal
                    || ioWaitTime < prevIoWaitTotal || irqTime < prevIrqTotal || softIrqTime < prevSoftIrqTotal) {
                userDelta = 0;
                systemDelta = 0;
                idleDelta = 0;
                ioWaitDelta = 0;
                irqDelta = 0;
                softIrqDelta = 0;
            } else {
                userDelta = (int) (userTime - prevUserTotal);
                systemDelta = (int) (systemTime - prevSystemTotal);
                idleDelta = (int) (idleTime - prevIdleTotal);
                ioWaitDelta = (int) (ioWaitTime - prevIoWaitTotal);
                irqDelta = (int) (irqTime - prevIrqTotal);
                softIrqDelta = (int) (softIrqTime - prevSoftIrqTotal);
                // Example: deltas of user 10, system 2, idle 26, iowait 1, irq 0 and softirq 1
                // give totalDelta 40. With 3 process ticks, the process rate is 300/40 = 7 after
                // integer division, and the total rate is 1200/40 = 30. Only user (including nice)
                // and system ticks count as busy; iowait and interrupt ticks only enlarge the
                // denominator.
                final long totalDelta = userDelta + systemDelta + idleDelta + ioWaitDelta + irqDelta + softIrqDelta;
                // An interval of 0 or 1 tick leaves both rates unchanged.
                if (totalDelta > 1) {
                    processCpuRate = Math.abs((int) (((procUserDelta + procSystemDelta) * 100) / totalDelta));
                    totalCpuRate = Math.abs((int) (((userDelta + systemDelta) * 100) / totalDelta));
                    if (totalCpuRate > 100.0) {
                        totalCpuRate = 100.0;
                    }
                    // Keeps the process share from exceeding the machine share.
                    if (processCpuRate > totalCpuRate) {
                        processCpuRate = totalCpuRate;
                    }
                }
            }
            // These are saved even after a zeroed interval, so the next call measures from this
            // sample.
            prevProcUserTime = procUserTime;
            prevProcSystemTime = procSystemTime;
            prevUserTotal = userTime;
            prevSystemTotal = systemTime;
            prevIdleTotal = idleTime;
            prevIoWaitTotal = ioWaitTime;
            prevIrqTotal = irqTime;
            prevSoftIrqTotal = softIrqTime;
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {

        }
    }

    public double getProcessCpuRate() {
        return processCpuRate;
    }

    /**
     * Runs top for a single iteration limited to this pid and divides its CPU figure by the
     * available processor count; for example, 45 on 8 cores gives 5.625. Returns 0 when no header
     * or matching row is seen or the command fails with an IOException. The spawned process is
     * destroyed in the finally block.
     */
    public float readTopCpuRate() {
        int pid = android.os.Process.myPid();
        float usage = 0.0f;
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1 -p " + pid);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Stays -1 until a header line is seen, so data rows that come before any header are
            // skipped.
            int cpuIndex = -1;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                int tempIndex = findCpuColumnIndex(line);
                // Header lines set the column and are never read as data. A later header replaces
                // the index.
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }
                // Rows for this process begin with its pid.
                if (line.startsWith(String.valueOf(pid))) {
                    if (cpuIndex == -1) {
                        continue;
                    }
                    String[] param = line.split("\\s+");
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    // Strips a trailing percent sign, so both "12.0" and "12.0%" parse.
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    usage = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
                    // Only the first usable row is read.
                    break;
                }
            }

        } catch (IOException e) {
           e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return usage;
    }
}
