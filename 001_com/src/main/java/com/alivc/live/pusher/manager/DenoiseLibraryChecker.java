/*
 * Reports whether the denoise feature can run by checking that two native libraries are present;
 * it returns true only when both are found.
 */
package com.alivc.live.pusher.manager;

import android.content.Context;

import com.alivc.live.utils.DeviceMemoryUtils;

public class DenoiseLibraryChecker {

    public static boolean isDenoiseAvailable(Context context) {
        return DeviceMemoryUtils.hasNativeLibrary(context, "libpluginAliDenoise.so")
                && DeviceMemoryUtils.hasNativeLibrary(context, "libMNN.so");
    }
}
