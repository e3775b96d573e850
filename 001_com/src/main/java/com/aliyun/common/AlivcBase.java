/*
 * Loads the native all_in_one library once when the class is initialized, then passes the
 * integration-way and statistics settings straight to native methods.
 */
package com.aliyun.common;

public class AlivcBase {

    static {
        try {
            System.loadLibrary("all_in_one");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前的集成方式
     *
     * @param way 集成方式
     */
    public static void setIntegrationWay(String way) {
        nativeSetIntegrationWay(way);
    }

    /**
     * 设置是否启用数据统计
     *
     * @param enabled 用于标志是否启动数据统计
     */
    public static void setEnabledStat(boolean enabled) {
        nativeSetEnabledStat(enabled);
    }

    private static native void nativeSetIntegrationWay(String way);

    private static native void nativeSetEnabledStat(boolean enabled);

}
