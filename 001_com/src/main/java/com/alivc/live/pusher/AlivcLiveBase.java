/*
 * Static entry points for SDK-wide settings; the private constructor prevents instances. The
 * version and logging calls forward straight to LivePusherJNI. The license listener and license
 * registration go through LicenseManager. isSupportLiveMode answers from a fixed check in Java
 * rather than from native state.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.manager.LicenseManager;

/**
 * 推流基本配置和信息类
 */
@CalledByNative
public class AlivcLiveBase {
    /**
     * 不允许外部实例化
     */
    private AlivcLiveBase() {
    }

    /**
     * 获取Push SDK版本号
     *
     * @return string
     */
    public static String getSDKVersion() {
        return LivePusherJNI.getSdkVersion();
    }

    /**
     * 设置license回调
     *
     * @param listener 回调
     */
    public static void setListener(AlivcLiveBaseListener listener) {
        LicenseManager.setLicenseListener(listener);
    }

    /**
     * 激活SDK接口，注册License
     */
    public static boolean registerSDK() {
        LicenseManager.registerLicense();
        // Always returns true, whatever the registration does. Any license result is not reported
        // here; setListener is where the listener handed to LicenseManager comes from.
        return true;
    }

    /**
     * 设置log级别
     *
     * @param logLevel log级别
     */
    public static void setLogLevel(AlivcLivePushLogLevel logLevel) {
        LivePusherJNI.setLogLevel(logLevel.getLevel());
    }

    /**
     * 设置log控制台是否开启
     *
     * @param enabled 是否开启
     */
    public static void setConsoleEnabled(boolean enabled) {
        LivePusherJNI.setConsoleEnabled(enabled);
    }

    /**
     * 设置log文件的存放路径
     *
     * @param logDir 文件存放目录
     * @param size   文件大小
     */
    public static void setLogDirPath(String logDir, int size) {
        LivePusherJNI.setLogDirPath(logDir, size);
    }

    //获取当前Pusher是否支持当前推流模式
    public static boolean isSupportLiveMode(AlivcLiveMode mode) {
        if (mode == AlivcLiveMode.AlivcLiveBasicMode) {
            return true;
        }
        if (mode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            return true;
        }
        // Only the basic and interactive modes return true; any other value, including null, falls
        // through to false.
        return false;
    }

}
