/*
 * Sends log messages and log settings either to Android logcat or to the native AlivcLog,
 * depending on NativeLoader.loaded. Before the library loads, messages are also copied into
 * logBuffer as newline-separated lines.
 */
package com.alivc.rtc.log;

import android.util.Log;

import com.alivc.rtc.loader.NativeLoader;

import org.webrtc.utils.AlivcLog;

/**
 * Every call is synchronized on the class and branches on NativeLoader.loaded. Before the native
 * library loads, messages go to logcat and are buffered, and settings calls keep their values
 * until then.
 */
public class LogWrapper {
    /**
     * uploadEnabled, uploadAppId, logLevel and logDirPath are stored before load and handed on once
     * loaded.
     */
    public static boolean uploadEnabled = true;
    public static String uploadAppId = "";
    public static int logLevel = 3;
    public static String logDirPath = "";
    /**
     * Each message logged before load is appended here, followed by a newline.
     */
    public static StringBuffer logBuffer = new StringBuffer();

    public static synchronized void setUploadEnabled(boolean enabled) {
        // uploadEnabled is stored whether or not the library has loaded, unlike the other
        // settings, which are stored only before load.
        uploadEnabled = enabled;
        if (!NativeLoader.loaded) {
            Log.i("AlivcLog", "uploadLog,waiting LoadLibrary");
        } else {
            AlivcLog.enableUpload(enabled);
        }
    }

    public static synchronized void setUploadAppId(String uploadAppID) {
        if (!NativeLoader.loaded) {
            uploadAppId = uploadAppID;
            Log.i("AlivcLog", "setUploadAppID,waiting LoadLibrary");
        } else {
            AlivcLog.setUploadAppId(uploadAppID);
        }
    }

    public static synchronized void uploadLog() {
        if (!NativeLoader.loaded) {
            Log.i("AlivcLog", "uploadLog,waiting LoadLibrary");
        } else {
            AlivcLog.uploadLog();
        }
    }

    public static synchronized int setLogDirPath(String path) {
        if (!NativeLoader.loaded) {
            logDirPath = path;
            Log.i("AlivcLog", "setLogDirPath,waiting LoadLibrary");
            // Before load this returns 0 without checking the path; after load it passes on
            // whatever AlivcLog.setLogDirPath returns.
            return 0;
        } else {
            return AlivcLog.setLogDirPath(path);
        }
    }

    public static synchronized void setLogLevel(int level) {
        if (!NativeLoader.loaded) {
            logLevel = level;
            Log.i("AlivcLog", "changeLogLevel,waiting LoadLibrary");
        } else {
            AlivcLog.setLogLevel(level);
        }
    }

    /**
     * Each log method holds the class lock, so the loaded check and its branch happen together
     * with respect to other LogWrapper calls, and lines from different threads do not interleave
     * in logBuffer.
     */
    public static synchronized void logDebug(String tag, String message) {
        if (!NativeLoader.loaded) {
            Log.d(tag, message);
            logBuffer.append(message);
            logBuffer.append("\n");
        } else {
            AlivcLog.d(tag, message);
        }
    }

    public static synchronized void logInfo(String tag, String message) {
        if (!NativeLoader.loaded) {
            Log.i(tag, message);
            logBuffer.append(message);
            logBuffer.append("\n");
        } else {
            AlivcLog.i(tag, message);
        }

    }

    public static synchronized void logWarn(String tag, String message) {
        if (!NativeLoader.loaded) {
            Log.w(tag, message);
            logBuffer.append(message);
            logBuffer.append("\n");
        } else {
            // After load, warnings go through AlivcLog.e, the same call that logError uses.
            AlivcLog.e(tag, message);
        }
    }

    public static synchronized void logError(String tag, String message) {
        if (!NativeLoader.loaded) {
            Log.e(tag, message);
            logBuffer.append(message);
            logBuffer.append("\n");
        } else {
            AlivcLog.e(tag, message);
        }
    }
}
