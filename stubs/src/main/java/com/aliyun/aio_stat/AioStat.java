package com.aliyun.aio_stat;

import android.content.Context;

/**
 * STAND-IN for the Java face of the native statistics library (not part of this source tree; its
 * native code is not rebuilt). It keeps the application context it is handed.
 */
public class AioStat {

    private static Context nativeContext;

    private AioStat() {
    }

    static synchronized void nSetApplicationContext(Context context) {
        nativeContext = context;
    }
}
