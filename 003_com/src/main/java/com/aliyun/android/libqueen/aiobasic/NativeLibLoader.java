/*
 * Loads the native all_in_one library once, when the class is first used, and records whether
 * loading succeeded.
 */
package com.aliyun.android.libqueen.aiobasic;

import android.util.Log;

import com.aliyun.common.AlivcNativeLoader;

class NativeLibLoader {
    private static boolean loaded = false;
    static {
        loaded = AlivcNativeLoader.loadLibrary("all_in_one");
        Log.d("QueenLoaderAIO", "Load Queen_AIO library result = " + loaded);
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
