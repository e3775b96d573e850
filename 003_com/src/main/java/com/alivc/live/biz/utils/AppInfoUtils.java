/*
 * Static helpers that read app, device, memory, CPU and network facts from an Android Context,
 * plus a version-string comparator. Most helpers return a fixed fallback ("", 0, -1, "0" or a
 * network label) instead of throwing when the context is null or a lookup fails. getDeviceId
 * caches its id in a static field backed by a file in internal storage. getCpuUsage keeps one
 * lazily created sampler across calls, so both carry state from one call to the next.
 */
package com.alivc.live.biz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class AppInfoUtils {

    private static final ArrayList<String> names = new ArrayList<String>();
    /**
     * Cached id; stays empty until getDeviceId first loads or creates it.
     */
    private static String deviceId = "";

    /**
     * Created on the first getCpuUsage call and reused by every later call.
     */
    private static CpuUsageSampler memoryMonitor;

    /**
     * 获取应用名称
     * @param context 当前上下文
     * @return 应用名称
     */
    public static String getAppLabel(Context context) {
        // 检查上下文是否为null
        if (context == null) {
            return "";
        }

        // Any failure while loading the label is caught and falls through to the empty-string
        // return.
        try {
            // 获取ApplicationInfo对象
            ApplicationInfo info = context.getApplicationInfo();

            // 获取PackageManager对象
            PackageManager pm = context.getPackageManager();

            // 加载应用标签
            CharSequence charSequence = info.loadLabel(pm);

            // 将CharSequence转换为String并返回
            return charSequence.toString();
        } catch (Exception e) {
            // 捕获并打印异常堆栈信息
            e.printStackTrace();
        }

        // 如果获取名称失败，返回空字符串
        return "";
    }


    /**
     * 获取当前应用的包名
     * @param context 当前上下文
     * @return 包名
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            // 如果上下文为null，返回空字符串
            return "";
        }

        // 获取包名
        String pkgName = context.getPackageName();

        // 如果获取的包名为null，返回空字符串；否则返回实际的包名
        return pkgName == null ? "" : pkgName;
    }

    // 获取当前应用的构建类型
    public static String getBuildType(Context context) {
        if (context == null) {
            // 如果上下文不存在，返回空字符串
            return "";
        }

        // 初始化构建类型为 RELEASE
        boolean isDebugMode = false;

        // If reading the flags fails, isDebugMode stays false and "RELEASE" is returned.
        try {
            // 获取应用的标志
            int flags = context.getApplicationInfo().flags;

            // 检查是否为调试模式
            isDebugMode = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // 打印异常信息
            e.printStackTrace();
        }

        // 根据调试模式设置构建类型
        return isDebugMode ? "DEBUG" : "RELEASE";
    }

    /**
     * 获取应用的版本名称
     *
     * @param context 当前上下文
     * @return 应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        String versionName = null;

        try {
            // Flag 0 requests basic package info only; a missing package leaves versionName null,
            // which becomes "".
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (versionName == null) ? "" : versionName;
    }

    /**
     * 获取应用的版本编号
     *
     * @param context 当前上下文
     * @return 应用的版本编号
     */
    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return 0;
        }

        PackageManager pm = context.getPackageManager();
        int versionCode = 0;

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int field; it stays 0 if the package lookup fails.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Compares dot-separated versions segment by segment. A shorter segment counts as smaller,
     * equal-length segments compare as text, and if all shared segments match, the one with more
     * segments is larger. Only the sign of the result is meaningful; the value is a raw
     * difference, not -1/0/1. Either argument being null returns 0, as if the versions were equal.
     */
    public static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return 0;
        }

        String[] segments0 = a.split("\\.");
        String[] segments1 = b.split("\\.");

        int pos, compareResult = 0;
        int len = Math.min(segments0.length, segments1.length);

        // 逐段比较
        for (pos = 0; pos < len; pos++) {
            // Comparing lengths first makes "10" rank above "9": "1.10" vs "1.9" gives 2 − 1 = 1.
            compareResult = segments0[pos].length() - segments1[pos].length();
            if (compareResult != 0) {
                break;
            }

            // The segments have the same length here, so text order matches numeric order for
            // plain digits; for example, "12" vs "13" gives -1.
            compareResult = segments0[pos].compareTo(segments1[pos]);
            if (compareResult != 0) {
                break;
            }
        }

        // For example, "1.2" vs "1.2.0" gives 2 − 3 = -1, so the version with more segments ranks
        // higher even with a trailing zero.
        if (compareResult == 0) {
            // 如果长度不等
            compareResult = segments0.length - segments1.length;
        }
        return compareResult;
    }


    /**
     * Returns an id that survives restarts. It checks the static cache first, then the duuid.txt
     * file in internal files storage. Only if both are empty does it create a new random id, which
     * it writes back to that file.
     */
    public static String getDeviceId(Context context) {
        // 如果deviceId非空，则直接返回
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // 文件路径
        String fileName = FileUtils.joinPaths(FileUtils.getInternalFilesPath(context), "duuid.txt");
        File file = new File(fileName);

        // 如果文件存在，则尝试从文件中读取deviceId
        if (FileUtils.fileExists(fileName)) {
            String text = FileUtils.readFile(file);
            // Trimming drops trailing newlines or spaces so a stored id reads back unchanged.
            deviceId = text.trim();
        }

        // 如果deviceId为空，生成一个新的deviceId
        if (TextUtils.isEmpty(deviceId)) {

            // 生成新的deviceId并移除非法的UUID字符
            deviceId = UUID.randomUUID().toString();
            // A UUID string has 36 characters including four dashes, so removing them leaves 32
            // lowercase hex digits.
            deviceId = deviceId.replace("-", "");
            deviceId = deviceId.toLowerCase();

            // 写入文件
            FileUtils.writeFile(file, deviceId,false);
        }

        // 返回找到或生成的deviceId
        return deviceId;
    }

    /**
     * 获取当前App的内存使用量
     * @param context 当前应用上下文，用于获取系统服务
     * @return 返回当前App内存使用量（单位：MB）,如果context为null，返回-1
     */
    public static float getMemoryUsageMb(Context context) {
        if (context == null) {
            return -1;
        }

        // 获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }

        // 获取当前App的PID
        int pid = android.os.Process.myPid();

        // 获取当前App的内存信息
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
        // The array should hold one entry for the single pid; an empty array or a null entry
        // returns -1.
        if (memoryInfo.length == 0) {
            return -1;
        }
        Debug.MemoryInfo info = memoryInfo[0];

        if (info == null) {
            return -1;
        }

        // 当前App的内存使用量（PSS）
        long pss = info.getTotalPss();
        // getTotalPss is in kilobytes, so 204800 KB becomes 200.0 MB.
        float memUsageMB = (float) pss / 1024;
        // 返回应用的内存使用量（单位：MB）
        return memUsageMB;
    }

    /**
     * Returns -1 for a null context; otherwise it takes a new sample with the shared sampler and
     * returns its reading.
     */
    public static double getCpuUsage(Context context) {

        if (context == null) {
            return -1;
        }

        if (memoryMonitor == null) {
            memoryMonitor = new CpuUsageSampler();
        }
        memoryMonitor.sample(context);
        return memoryMonitor.getUsage();
    }


    /**
     * Returns the share of device RAM in use as a whole-number string. Any failure yields "0",
     * including a null context, whose call inside the try throws.
     */
    public static String getMemUsagePercent(Context context) {
        String percent = "0";
        Context myContext = context;
        try {
            ActivityManager am = (ActivityManager) myContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return percent;
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            long totalRam = memoryInfo.totalMem;
            long availRam = memoryInfo.availMem;
            if (totalRam <= 0) {
                return percent;
            }
            // For example, total 4000 and available 1000 give a free ratio of 0.25, so (1 − 0.25)
            // × 100 = 75 and the result is "75".
            float freeRatio = 1.0f * availRam / totalRam;
            // The cast truncates, so 74.9 becomes 74.
            int ratio = (int) ((1 - freeRatio) * 100);
            percent = String.valueOf(ratio);
            return percent;
        } catch (Throwable throwable) {
        }

        return percent;
    }

    /**
     * 获取网络类型，WIFI，4G，UNKNOW等
     *
     * @param context 上下文
     * @return 网络类型，若获取失败，返回"UNKNOWN"
     */
    public static String getNetworkType(Context context) {
        // Stays "UNKNOWN" when there is no context, no connection, or a connected type other than
        // Wi-Fi and mobile.
        String netType = "UNKNOWN";

        // 检查上下文是否为null
        if (context == null) {
            return netType;
        }

        // 获取ConnectivityManager实例
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }

        // 获取当前活动的网络信息并进行检查
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return netType;
        }

        // 获取网络类型整型值
        int nType = info.getType();

        // 移动网络调用getMobileNetworkType()获取具体的网络类型
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WiFi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = getMobileNetworkType(context);
        }

        // 返回网络类型
        return netType;
    }

    /**
     * 获取当前移动网络的具体类型。
     *
     * @param context 传递应用上下文
     * @return 返回描述移动网络类型的字符串
     */
    public static String getMobileNetworkType(Context context) {
        // A null context or connectivity service throws inside the try and ends in the "Unknow"
        // fallback. Note that this method returns "WIFI" while getNetworkType returns "WiFi" for
        // the same network.
        try {
            // 获取连接管理器
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取活动网络信息
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // 检查网络信息是否有效
            if (activeNetworkInfo == null) {
                return "NoActive";
            }
            NetworkInfo info = activeNetworkInfo;
            // 获取网络子类型名称
            String subTypeName = info.getSubtypeName();
            // 判断是否为WIFI网络
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // Any non-mobile type other than Wi-Fi falls through to the next check and returns
                // the raw subtype name, which may be empty.
                return "WIFI";
            }
            // 判断是否为移动网络
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                // 返回当前网络子类型名称
                return subTypeName;
            }
            // 根据移动网络的具体类型返回相应的网络类型描述
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:    // 2G
                case TelephonyManager.NETWORK_TYPE_CDMA:     // 2G电信CDMA
                case TelephonyManager.NETWORK_TYPE_EDGE:     // 2G
                case TelephonyManager.NETWORK_TYPE_IDEN:     // 2G
                case TelephonyManager.NETWORK_TYPE_GPRS:     // 2G
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:   // 3G电信
                case TelephonyManager.NETWORK_TYPE_EHRPD:    // 3G电信
                case TelephonyManager.NETWORK_TYPE_HSPAP:    // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_B:   // 3G电信
                case TelephonyManager.NETWORK_TYPE_HSDPA:    // 3G
                case TelephonyManager.NETWORK_TYPE_HSPA:     // 3G
                case TelephonyManager.NETWORK_TYPE_HSUPA:    // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_0:   // 3G电信
                case TelephonyManager.NETWORK_TYPE_UMTS:     // 3G
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:      // 4G
                    return "4G";
                    // 根据网络类型名称判断是否为3G网络
                default:
                    // Subtypes not listed above are matched by name; for example, "WCDMA" gives
                    // "3G". Any other name is returned as "Mobile:" followed by the name.
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")) {
                        return "3G";
                    }
                    if (subTypeName.equalsIgnoreCase("CDMA2000")) {
                        return "3G";
                    }
                    // 返回默认的移动网络类型描述
                    return "Mobile:" + subTypeName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 发生异常时返回"Unknow"
        return "Unknow";
    }

}
