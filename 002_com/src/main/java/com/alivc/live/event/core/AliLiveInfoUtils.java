/*
 * Static helpers that gather device and app facts for log records. They cover a persistent device
 * UUID kept in a properties file under external storage, terminal type, CPU, memory and battery
 * figures, OpenGL and build information, and permission checks. setSDKContext should run first,
 * because most getters read the stored application context and fall back to defaults such as "0",
 * "phone" or null without it. The UUID and the CPU processor string are cached in static fields
 * once obtained. A failed UUID write is retried later on a timer thread.
 */
package com.alivc.live.event.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.alivc.live.pusher.logreport.core.CpuMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * <p>
 * 此类为信息获取工具类
 * <p>
 * 主要获取SDK的唯一标识UUID、初始化内部Context、版本号、机型等功能
 */

public class AliLiveInfoUtils {

    // 这几个字段是读写权限（文件），需要动态申请，若没有申请通过，导致数据收集及上报失败
    public static final String DATA_DIRECTORY = "AliLiveData";
    /**
     * Resolved once, when the class loads, against the external storage root.
     */
    public static final File ALIVC_DATA_FILE = new File(Environment.getExternalStorageDirectory(), DATA_DIRECTORY);

    public static final String ALIVC_CONAN_VERSION = "2.0";
    /**
     * UUID
     */
    private static final String UUID_FILE = "alilive_data.txt";
    private static final String UUID_PROP = "UUID";
    /**
     * Checked first by getDeviceUUID; once it is non-empty, the file is never read again in this
     * process.
     */
    private static String sDeviceUUID;

    /**
     * 维持一个Context，用作写SDCard文件, 和获取版本信息
     */
    private static Context sAppContext;

    /**
     * 获取到的SessionId
     */
    private static String sSessionId;

    /**
     * CPU 处理器信息
     */
    private static String sCpuProcessorInfo;

    private static final int MAX_WRITE_COUNT = 10;
    /**
     * Counts write attempts across one retry chain and is reset each time a new UUID is generated.
     */
    private static int sWriteUUIDCount;

    private static CpuMonitor mCpuTracker;

    /**
     * 设置SDK需要的Context，需要在SDK核心方法之前调用
     *
     * @param context
     */
    public static void setSDKContext(Context context) {
        // The application context is kept rather than the given one; a null argument stays null.
        sAppContext = context != null ? context.getApplicationContext() : context;

        // mCpuTracker 需要先于 获取CPU使用率时初始化
        if (mCpuTracker == null) {
            mCpuTracker = new CpuMonitor();
        }
        // Takes a first CPU sample so later getCPUUsageRatio calls have an earlier reading to
        // compare against.
        mCpuTracker.updateCpuStats(context);
    }

    /**
     * 获取SDK需要的Context
     *
     * @return
     */
    public static Context getSDKContext() {
        return sAppContext;
    }

    /**
     * 获取视频云客户的唯一标识UUID
     * <p>
     * 该值保存在外部存储的文件中，读取不到时重新生成并写入
     */
    public synchronized static String getDeviceUUID() {
        if (!TextUtils.isEmpty(sDeviceUUID)) {
            return sDeviceUUID;
        }

        // The UUID file lives inside the data directory, which is created here when it is missing.
        File targetIDFile = new File(ALIVC_DATA_FILE, UUID_FILE);
        try {
            boolean hasParent = ALIVC_DATA_FILE.exists();
            // 文件不存在，创建文件夹
            if (!hasParent) {
                hasParent = ALIVC_DATA_FILE.mkdir();
            }

            // 如果存在上级目录再读UUID文件
            if (hasParent) {
                // Any read failure, including a missing file on first run, leaves sDeviceUUID
                // empty, so control falls through to generation below.
                try {
                    Properties properties = new Properties();
                    FileReader fileReader = new FileReader(targetIDFile);
                    properties.load(fileReader);
                    fileReader.close();
                    sDeviceUUID = properties.getProperty(UUID_PROP);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }

        // 如果UUID为空，重新生成并写到文件
        if (TextUtils.isEmpty(sDeviceUUID)) {
            sWriteUUIDCount = 0;
            // Removing the dashes leaves 32 hexadecimal characters.
            sDeviceUUID = UUID.randomUUID().toString().replace("-", "");

            writeUUIDToFile(targetIDFile, sDeviceUUID);
        }
        return sDeviceUUID;
    }

    private static void writeUUIDToFile(final File uuidFile, final String uuidValue) {
        if (uuidFile == null || TextUtils.isEmpty(uuidValue)) {
            return;
        }

        // Each attempt runs on a new Timer thread 3 seconds later. A failed attempt schedules
        // another until sWriteUUIDCount reaches MAX_WRITE_COUNT. Attempt one raises the count to 1
        // and retries; attempt ten raises it to 10 and stops, so there are at most 10 attempts.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean result = false;
                try {
                    // An existing file is overwritten, and a missing one is created first; a false
                    // result from createNewFile skips the write.
                    boolean hasFileExist = uuidFile.exists() || uuidFile.createNewFile();
                    Properties properties = new Properties();
                    properties.setProperty(UUID_PROP, uuidValue);

                    if (hasFileExist) {
                        FileWriter fileWriter = new FileWriter(uuidFile);
                        properties.store(fileWriter, null);
                        fileWriter.close();
                        result = true;
                    }
                } catch (Throwable e) {
                }

                sWriteUUIDCount++;
                if (!result && sWriteUUIDCount < MAX_WRITE_COUNT) {
                    writeUUIDToFile(uuidFile, uuidValue);
                }
            }
        }, 3000);
    }

    /**
     * 获取终端型号 只返回phone|pad的字样
     */
    public static String getTerminalType() {
        String resultType = "phone";
        try {
            // Only the size bits of screenLayout are compared, so large and xlarge screens count
            // as "pad" and everything else, or any failure, as "phone".
            if (sAppContext != null && sAppContext.getResources() != null
                    && sAppContext.getResources().getConfiguration() != null
                    && (sAppContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                resultType = "pad";
            } else {
                resultType = "phone";
            }
        } catch (Throwable e) {
        }

        return resultType;
    }

    /**
     * 生成随机推流sessionId
     */
    public static String generateNewSessionId() {
        // The id is also stored in sSessionId; like the device UUID, it is 32 hex characters
        // without dashes.
        sSessionId = UUID.randomUUID().toString().replace("-", "");
        return sSessionId;
    }

    /**
     * 获取CPU使用率
     */
    public static String getCPUUsageRatio() {
        if (mCpuTracker == null) {
            mCpuTracker = new CpuMonitor();
        }
        // Stats are refreshed on every call, so the returned rate covers the interval since the
        // previous update.
        mCpuTracker.updateCpuStats(getSDKContext());

        // cpu使用率
        return String.valueOf(mCpuTracker.getProcessCpuRate());
    }

    /**
     * 获取内存使用率
     */
    public static String getMemoryUsageRatio() {
        if (sAppContext != null) {
            try {
                ActivityManager am = (ActivityManager) sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    return "0";
                }
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                // The result is the used share of system RAM as a whole percent. For example,
                // availMem 1.5 GB of totalMem 4 GB gives (1 - 0.375) * 100 = 62.
                am.getMemoryInfo(mi);

                // 系统总内存
                if (mi.totalMem <= 0) {
                    return "0";
                }
                //系统剩余内存
                return String.valueOf((int) ((1 - (mi.availMem * 1.0f / mi.totalMem)) * 100));
            } catch (Throwable e) {
            }
        }
        return "0";
    }

    /**
     * 获取电池电量使用率
     */
    public static String getElectricUsageRatio() {
        if (sAppContext != null) {
            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver returns the last sticky battery broadcast without
                // registering anything.
                Intent batteryStatus = sAppContext.registerReceiver(null, iFilter);
                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // Level is divided by scale and truncated, so level 45 of scale 100 gives "45".
                float batteryPct = level / (float) scale;
                return String.valueOf((int) (100 * batteryPct));
            } catch (Throwable e) {
            }
        }
        return "0";
    }

    /**
     * 获取CPU平台信息，取不到时返回Build.HARDWARE
     */
    public static String getCPUInfo() {
        String cpu = "";
        try {
            // Reads the hidden SystemProperties.get through reflection for "ro.board.platform"; an
            // empty result or any exception falls back to Build.HARDWARE.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class, String.class);
            cpu = (String) method.invoke(null, "ro.board.platform", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "".equals(cpu) ? Build.HARDWARE : cpu;
    }


    /**
     * 获取CPU详细信息
     */
    public static String getCPUProcessorInfo() {
        // 从拿到CPU信息到本次app不杀进程情况下，会保存此信息
        if (!TextUtils.isEmpty(sCpuProcessorInfo)) {
            // Once found, the processor string is reused until the process ends; when no line
            // matches, null is returned.
            return sCpuProcessorInfo;
        } else {
            // 获取CPU详细信息
            requestCPUInfo();
            return sCpuProcessorInfo;
        }
    }

    /**
     * 获取CPU的一些信息
     */
    private static void requestCPUInfo() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            // The first line is read before the loop, and each pass checks one line, so at most 29
            // lines are examined.
            String line = bufferedReader.readLine();

            // 防止死循环，设置允许的行数，最少能读一次
            for (int i = 1; i < 30; i += 1) {
                // 过滤空格和多余空格
                String[] array = line.split(":\\s+", 2);

                // Splitting on ":" plus whitespace with limit 2 turns "Processor\t: AArch64
                // Processor rev 4" into the key "Processor\t" and the value "AArch64 Processor rev
                // 4". The match is case-sensitive.
                if (array.length > 1 && array[0].contains("Processor")) {
                    sCpuProcessorInfo = array[1];
                }
                if (TextUtils.isEmpty(sCpuProcessorInfo)) {
                    line = bufferedReader.readLine();
                } else {
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取GPU信息
     */
    public static String getGPUInfo() {
        // Always returns an empty string.
        return "";
    }


    /**
     * 获取GPU支持的OpenGL版本
     */
    public static String getOpenGLVersion() {
        String openglVersion = null;
        if (sAppContext != null) {
            try {
                ActivityManager am = (ActivityManager) sAppContext.
                        getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    return openglVersion;
                }
                ConfigurationInfo info = am.getDeviceConfigurationInfo();
                if (info != null) {
                    // reqGlEsVersion packs the major version in the upper 16 bits and the minor
                    // version in the lower, so 0x30002 renders as "30002" for OpenGL ES 3.2.
                    openglVersion = Integer.toHexString(Integer.parseInt(info.reqGlEsVersion + ""));
                }
            } catch (Throwable e) {
            }
        }

        return openglVersion;
    }

    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备制造商
     */
    public static String getDeviceManufacturer() {

        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取SDK编译的版本
     * Build.VERSION_CODES常量，值就是编译这个sdk版本的版本值
     */

    public static String getSDKVersion() {
        /**
         * System SDK version number
         */
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取当前时间戳
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTimestamp() {
        // Local time, with hyphen-separated fields down to seconds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return f.format(new Date());
    }

    /**
     * 检查APP是否有上传Log到SD卡的权限
     */
    public static boolean checkWriteFilePermission() {
        // The check is made for this process's pid and uid; it is false when no context has been
        // set.
        return sAppContext != null && (PackageManager.PERMISSION_GRANTED
                == sAppContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()));
    }

    /**
     * 检查APP是否有上传Log的网络权限
     */
    public static boolean checkNetworkPermission() {
        // Checks ACCESS_NETWORK_STATE for this process and is false when no context is set.
        return sAppContext != null
                && (PackageManager.PERMISSION_GRANTED
                == (sAppContext.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, Process.myPid(), Process.myUid())));
    }

}
