package com.alivc.live.utils;

import android.content.Context;

import com.alivc.live.biz.utils.AppInfoUtils;

import java.io.File;

/**
 * Memory and native-library facts about the running app.
 */
public class DeviceMemoryUtils {

    private DeviceMemoryUtils() {
    }

    /**
     * Memory the app uses now, in MB, as the push statistics report it (-1 when unknown).
     */
    public static float getAvailableMemory(Context context) {
        return AppInfoUtils.getMemoryUsageMb(context);
    }

    /**
     * Whether the app ships the native library soName (e.g. "libMNN.so") in its library directory.
     */
    public static boolean hasNativeLibrary(Context context, String soName) {
        // A null context or name reports absent rather than throwing.
        if (context == null || soName == null) {
            return false;
        }
        String dir = context.getApplicationInfo().nativeLibraryDir;
        // Checks only that a file exists in nativeLibraryDir. Libraries kept inside the APK and
        // not extracted are reported as absent.
        return dir != null && new File(dir, soName).exists();
    }
}
