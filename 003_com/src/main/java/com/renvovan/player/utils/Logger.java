package com.renvovan.player.utils;

import android.util.Log;

/**
 * Log lines of the player-side helpers.
 */
public class Logger {
    /**
     * These are thin wrappers over android.util.Log. No level filtering happens here.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
