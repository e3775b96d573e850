/*
 * Samples system and process memory on a background thread every two seconds and keeps the latest
 * figures, all in kilobytes, for callers to read. start clears the fields and begins polling. Each
 * tick reads total memory from /proc/meminfo, and available memory and this app's PSS from
 * ActivityManager. stop shuts the thread down, and the Context is held only weakly.
 */
package org.webrtc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MemoryMonitor {
    private long totalMemory;           // 系统总内存
    private long availMemory;           // 系统可用内存
    private long processPss;            // 某个进程的内存
    private WeakReference<Context> contextRef;
    private ScheduledExecutorService executor;      // 定时读取执行器
    private static final String TAG = "b";

    @SuppressWarnings("unused")
    public MemoryMonitor(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Reads the MemTotal row of /proc/meminfo. "MemTotal:  3882152 kB" becomes "3882152 kB" after
     * the colon and trim, and its first space-separated token gives 3882152. An IOException is
     * logged and yields 0.
     */
    private long readTotalMemory() {
        String path = "/proc/meminfo";// 系统内存信息文件
        String firstLine = "";
        long totalRam = 0;

        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            String ramRow = "";
            while ((ramRow = br.readLine()) != null) {
                if (ramRow.contains("MemTotal")) {
                    firstLine = ramRow.split(":")[1]
                            .trim();
                }
            }

            br.close();

            String[] str = firstLine.split(" ");
            totalRam = Long.parseLong(str[0].trim());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        }

        return totalRam;
    }

    private long readAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, and dividing by 1024 gives kilobytes to match the other fields, so
        // 2147483648 becomes 2097152.
        return memoryInfo.availMem / 1024;
    }

    private int readProcessPss(Context context) {
        int pId = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        // Finds this app's pid by matching each process name to the package name, ignoring case; a
        // later match overwrites an earlier one.
        for (int i = 0;  i < list.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = list.get(i);

            if (info.processName.equalsIgnoreCase(context.getPackageName())) {
                pId = info.pid;
            }
        }

        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[] { pId });
        int totalSharedDirty = processMemoryInfo[0].getTotalSharedDirty();  // 共享内存.
        // getTotalPss reports kilobytes, so processPss shares units with the system figures.
        return processMemoryInfo[0].getTotalPss();
    }

    private void startPolling() {
        // Any earlier executor is shut down first, so calling start twice leaves only one polling
        // thread.
        if (null != executor) {
            executor.shutdownNow();
            executor = null;
        }

        this.executor = Executors.newSingleThreadScheduledExecutor();
        // The first sample runs at once with delay 0, then every 2000 ms counted from each
        // scheduled start.
        executor.scheduleAtFixedRate(new Runnable() {
            public void run() {
                refreshStats();
            }
        }, 0, 2000, TimeUnit.MILLISECONDS);
    }

    private void refreshStats() {
        this.totalMemory = readTotalMemory();
        this.availMemory = readAvailableMemory(this.contextRef.get());
        this.processPss = readProcessPss(this.contextRef.get());
    }

    //停止读取并清理
    public void stop() {
        if (null != executor) {
            Log.d(TAG, "stop");
            executor.shutdownNow();
            executor = null;
        }
    }

    //开始读取
    public void start() {
        Log.d(TAG, "start");
        // Zeroing first means the getters return 0 until the first sample lands.
        this.totalMemory = 0;
        this.availMemory = 0;
        this.processPss = 0;
        startPolling();
    }

    //读取当前apk的进程的内存
    public synchronized long getProcessPss() {
        return this.processPss;
    }

    //读取系统总内存，单位是KB
    public synchronized long getTotalMemory() {
        return this.totalMemory;
    }

    //读取系统占用内存，单位是KB
    public synchronized long getUsedMemory() {
        // Both terms are in KB: 3882152 total minus 2097152 available gives 1785000 KB used.
        return this.totalMemory - this.availMemory;
    }
}
