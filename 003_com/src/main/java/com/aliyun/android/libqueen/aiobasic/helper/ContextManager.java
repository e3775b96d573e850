package com.aliyun.android.libqueen.aiobasic.helper;

import android.content.Context;

/**
 * Keeps the application context the beauty engine was created with.
 */
public class ContextManager {
    private static Context sContext;

    public static void setContext(Context context) {
        // A null context throws here. Only the application context is kept, so an activity passed
        // in is not retained.
        sContext = context.getApplicationContext();
    }
}
