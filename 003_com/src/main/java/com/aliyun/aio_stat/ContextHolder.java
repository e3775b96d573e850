package com.aliyun.aio_stat;

import android.content.Context;

import com.aliyun.aio.keep.CalledByNative;

public class ContextHolder {
    private static Context applicationContext;

    /**
     * set Application Context To Library; the given context is also passed to native when setToNative is true
     *
     * @param context
     */
    @CalledByNative
    static void setApplicationContext(Context context, boolean setToNative) {
        // A null context is ignored and leaves any earlier value in place.
        if (context != null) {
            // Only the application context is stored, so a passed Activity is not held by this
            // static field; native still receives the context as given.
            applicationContext = context.getApplicationContext();
            if (setToNative) {
                AioStat.nSetApplicationContext(context);
            }
        }
    }

    /**
     * set Application Context to Java and native
     *
     * @param context
     */
    @CalledByNative
    static void setApplicationContext(Context context) {
        ContextHolder.setApplicationContext(context, true);
    }


    @CalledByNative
    static Context getApplicationContext() {
        // Returns null until a non-null context has been set.
        return applicationContext;
    }


}
