/*
 * Sends SDK log lines to both the Android system log and a native logger, and passes native
 * controls for the log directory, level and upload through to the native side. Each public log
 * method writes through android.util.Log first. It then hands the native side a fixed tag, a
 * length limit of 100, a numeric level, the caller's tag and the message. The setup and log
 * methods are synchronized on the class, so their native calls from different threads do not
 * overlap.
 */
package org.webrtc.utils;

import android.util.Log;

@CalledByNative
public class AlivcLog {
    /**
     * Each configuration call forwards its argument unchanged to the matching native method, and
     * setLogDirPath returns the native result as it is.
     */
    public static synchronized void enableUpload(boolean enable) {
        nativeEnableUpload(enable);
    }

    public static synchronized void setUploadAppId(String appId) {
        nativeSetUploadAppID(appId);
    }

    public static synchronized void uploadLog() {
        nativeUploadLog();
    }

    public synchronized static int setLogDirPath(String logFilePath) {
        return nativeSetLogDirPath(logFilePath);
    }

    public synchronized static void setLogLevel(int level) {
        nativeChangeLogLevel(level);
    }

    /**
     * The level codes sent to the native side are set in the five methods here: 1 verbose, 2
     * debug, 3 info, 4 warn and 5 error.
     */
    public synchronized static void logDebug(String tag, String message) {
        Log.d(tag, message);
        nativeLog(getLogTag(), getMaxLogLength(), 2, tag, message);
    }

    public synchronized static void logVerbose(String tag, String message) {
        Log.v(tag, message);
        nativeLog(getLogTag(), getMaxLogLength(), 1, tag, message);

    }

    public synchronized static void logInfo(String tag, String message) {
        Log.i(tag, message);
        nativeLog(getLogTag(), getMaxLogLength(), 3, tag, message);

    }

    public synchronized static void logWarn(String tag, String message) {
        Log.w(tag, message);
        nativeLog(getLogTag(), getMaxLogLength(), 4, tag, message);

    }

    public synchronized static void logError(String tag, String message) {
        Log.e(tag, message);
        nativeLog(getLogTag(), getMaxLogLength(), 5, tag, getCallerInfo() + message);

    }

    // Short forms used by the other parts: d debug, i info, w warn, e error.
    public static void d(String tag, String message) { logDebug(tag, message); }
    public static void i(String tag, String message) { logInfo(tag, message); }
    public static void w(String tag, String message) { logWarn(tag, message); }
    public static void e(String tag, String message) { logError(tag, message); }

    // Line number and method name of the caller of the public log method
    private static String getCallerInfo() {
        // The first frame outside this class is whoever called the public log method.
        StackTraceElement caller = null;
        // The trace starts inside getCallerInfo, then logError and possibly the short form e, so
        // skipping every frame of this class lands on the outside caller.
        for (StackTraceElement frame : new Exception().getStackTrace()) {
            if (!frame.getClassName().equals(AlivcLog.class.getName())) {
                caller = frame;
                break;
            }
        }
        return new StringBuffer("[").append(caller.getLineNumber()).append(" | ").append(caller.getMethodName())
                .append("]").toString();
    }

    private static String getLogTag() {
        return "_FILE_";
    }

    private static int getMaxLogLength() {
        return 100;
    }

    @CalledByNative
    public static native void nativeUploadLog();

    /**
     * @brief 设置SDK日志文件路径以及属性,该路径需开发者提供
     */
    @CalledByNative
    public static native int nativeSetLogDirPath(String logFilePath);


    /**
     * @brief 设置SDK日志等级
     */
    @CalledByNative
    public static native void nativeChangeLogLevel(int level);

    /**
     * @brief SDK日志功能反初始化
     */
    @CalledByNative
    public static native void nativeLogDestroy();

    @CalledByNative
    public static native void nativeLog(String tag, int limitLen, int level, String key, String value);

    @CalledByNative
    public static native void nativeEnableUpload(boolean enable);

    @CalledByNative
    public static native void nativeSetUploadAppID(String appId);

    @CalledByNative
    public static native void nativeSetUploadSessionID(String sessionId);

    @CalledByNative
    public static native void nativeUploadChannelLog();
}
