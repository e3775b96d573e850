package com.alivc.live.pusher;

import com.alivc.live.pusher.manager.LicenseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the Java face of the native push engine library (not part of this source tree; its
 * native code is not rebuilt). It keeps what it is given and answers from it.
 *
 * Licence: this stand-in ALWAYS refuses. setNativeLicense reports a failure (non-zero code and a
 * message) to the registered listener, and verifyLicenseNative returns false, whatever the key.
 */
public class LivePusherJNI {

    /** Code reported for a refused licence (index 1 of AlivcLiveLicenseCheckResultCode). */
    static final int LICENSE_REFUSED = 1;
    static final String LICENSE_REFUSED_MESSAGE = "license check failed: no valid license";

    private static LicenseManager.LicenseCheckListener licenseListener;
    private static int logLevel;
    private static boolean consoleEnabled;
    private static String logDirPath;
    private static int logFileSize;
    private static final Map<String, String> sdkInstanceInfo = new HashMap<>();
    private static final Map<String, String> sdkConfigs = new HashMap<>();

    private LivePusherJNI() {
    }

    public static String getSdkVersion() {
        return BuildConfig.MTL_VERSION_NAME;
    }

    /**
     * These log settings are only stored here; the native library applies them to its logging.
     */
    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public static synchronized void setLogDirPath(String path, int size) {
        logDirPath = path;
        logFileSize = size;
    }

    public static synchronized void nativeInitSDKInstance(String[] keys, String[] values) {
        put(sdkInstanceInfo, keys, values);
    }

    public static synchronized void nativeInitSDKConfigs(String[] keys, String[] values) {
        put(sdkConfigs, keys, values);
    }

    public static synchronized void setLiveLicenseListener(LicenseManager.LicenseCheckListener listener) {
        licenseListener = listener;
    }

    /**
     * Refuses every licence: the listener (if any) hears a failure right away.
     */
    public static void setNativeLicense(String licenseKey, String licenseFile) {
        LicenseManager.LicenseCheckListener listener;
        synchronized (LivePusherJNI.class) {
            listener = licenseListener;
        }
        if (listener != null) {
            listener.onLicenseCheck(LICENSE_REFUSED, LICENSE_REFUSED_MESSAGE, "");
        }
    }

    /**
     * Always false here, whatever licence was set; the native check passes for a valid licence.
     */
    public static boolean verifyLicenseNative() {
        return false;
    }

    private static void put(Map<String, String> target, String[] keys, String[] values) {
        if (keys == null || values == null) {
            return;
        }
        for (int i = 0; i < keys.length && i < values.length; i++) {
            target.put(keys[i], values[i]);
        }
    }
}
