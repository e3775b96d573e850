/*
 * Keeps one process-wide logging configuration and pushes changes to one observer per
 * AlivcLiveMode. Each setter ignores invalid or unchanged input, updates the shared
 * LogConfiguration and then calls only the observer method for the part that changed. A newly
 * registered observer gets all three callbacks at once so it starts in sync. Observers receive the
 * same mutable configuration object, not a copy.
 */
package com.alivc.live.biz.manager;

import android.text.TextUtils;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcLivePushLogLevel;

import java.util.HashMap;

import org.webrtc.utils.AlivcLog;

public class LogManager {

    private static final LogConfiguration config = new LogConfiguration();
    /**
     * At most one observer per mode; registering again for a mode replaces the earlier observer.
     */
    private static final HashMap<AlivcLiveMode, LogConfigObserver> observers = new HashMap<>();

    public static void registerObserver(AlivcLiveMode mode, LogConfigObserver observer) {
        // Passing null unregisters the observer for that mode.
        if (observer == null) {
            AlivcLog.i("AlivcLiveLogManager", "registerConfigurationUpdateObserver: [REM][" + mode + "]");
            observers.remove(mode);
        }
        else {
            AlivcLog.i("AlivcLiveLogManager", "registerConfigurationUpdateObserver: [ADD][" + mode + "][" + observer + "]");
            observers.put(mode, observer);

            // Replays the current state so the new observer does not have to wait for the next
            // change.
            observer.onLogLevelChanged(config);
            observer.onConsoleChanged(config);
            observer.onFileConfigChanged(config);
        }
    }

    public static void setLogLevel(AlivcLivePushLogLevel logLevel) {
        // Null is ignored, and setting the same level twice notifies nobody.
        if (logLevel != null && config.logLevel != logLevel) {
            AlivcLog.i("AlivcLiveLogManager", "setLogLevel: [" + logLevel + "]");

            config.logLevel = logLevel;
            for(LogConfigObserver observer : observers.values()) {
                observer.onLogLevelChanged(config);
            }
        }
    }

    public static void setConsoleEnabled(boolean enabled) {
        if (config.consoleEnabled == enabled) {
            return;
        }
        AlivcLog.i("AlivcLiveLogManager", "setConsoleEnabled: [" + enabled + "]");

        config.consoleEnabled = enabled;
        for(LogConfigObserver observer : observers.values()) {
            observer.onConsoleChanged(config);
        }

    }

    public static void setLogDirPath(String logDirPath, int maxPartlogFileSizeInKB) {
        // An empty path, or a size of zero or less, is ignored, so maxPartFileSizeInKB stays -1
        // until a valid pair is set.
        if (TextUtils.isEmpty(logDirPath) || maxPartlogFileSizeInKB <= 0) {
            return;
        }
        // Notifies only if the path or the size differs from the stored pair; repeating the same
        // pair does nothing.
        if (TextUtils.equals(logDirPath, config.fileLogDirPath) && maxPartlogFileSizeInKB == config.maxPartFileSizeInKB) {
            return;
        }
        AlivcLog.i("AlivcLiveLogManager", "setLogDirPath: [" + logDirPath + "][" + maxPartlogFileSizeInKB + "]");

        config.fileLogDirPath = logDirPath;
        config.maxPartFileSizeInKB = maxPartlogFileSizeInKB;
        for(LogConfigObserver observer : observers.values()) {
            observer.onFileConfigChanged(config);
        }
    }

    public static class LogConfiguration {

        /**
         * Defaults are warn level, console off, no file path, and a size of -1 meaning no file
         * setting yet.
         */
        public AlivcLivePushLogLevel logLevel = AlivcLivePushLogLevel.AlivcLivePushLogLevelWarn;
        public boolean consoleEnabled = false;
        public String fileLogDirPath = "";
        public int maxPartFileSizeInKB = -1;

        @Override
        public String toString() {
            return "AlivcLiveLogConfiguration{" +
                    "logLevel=" + logLevel +
                    ", consoleEnabled=" + consoleEnabled +
                    ", fileLogDirPath='" + fileLogDirPath + '\'' +
                    ", maxPartFileSizeInKB=" + maxPartFileSizeInKB +
                    '}';
        }
    }

    public interface LogConfigObserver {

        void onLogLevelChanged(LogConfiguration configuration);
        void onConsoleChanged(LogConfiguration configuration);
        void onFileConfigChanged(LogConfiguration configuration);
    }
}
