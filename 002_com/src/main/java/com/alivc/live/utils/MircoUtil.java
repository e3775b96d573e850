/*
 * Returns the caller's method name, read from frame 1 of a new stack trace.
 */
package com.alivc.live.utils;

public class MircoUtil {
    public static String __FUNCTION__() {
        StackTraceElement[] traceElements = new Throwable().getStackTrace();
        return traceElements[1].getMethodName();
    }

    public static void ASSERT(boolean b) {
    }
}
