package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.manager.BizManager;
import com.alivc.live.biz.manager.LogManager;
import com.alivc.live.pusher.basic.BasicLivePusherJNI;

/**
 * The class cannot be instantiated and its members are static only. The static block loads the
 * native libraries before any JNI call is made.
 */
@CalledByNative
public class AlivcLiveBase {
    static {
        // This must run before the JNI methods below are used; otherwise they would fail to link.
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    private AlivcLiveBase() {
    }

    /**
     * 获取 SDK 版本号
     *
     * @return 推流 SDK 版本号
     */
    public static String getSDKVersion() {
        return BasicLivePusherJNI.getSdkVersion();
    }


    /**
     * 设置 SDK 监听回调
     *
     * @param listener SDK 监听回调
     */
    public static void setListener(AlivcLiveBaseListener listener) {
        BizManager.setListener(listener);
    }


    /**
     * License sdk注册鉴权，结果通过 AlivcLiveBaseListener 回调
     *
     * @return 始终返回 true
     */
    public static boolean registerSDK() {
        // Registration runs asynchronously, and its result arrives only through the listener, so
        // set the listener first.
        BizManager.register();
        // The return value is always true whatever the outcome, so callers must rely on the
        // callback instead.
        return true;
    }

    /**
     * 设置日志输出等级
     *
     * @param level 日志输出等级
     */
    public static void setLogLevel(AlivcLivePushLogLevel level) {
        LogManager.setLogLevel(level);
    }

    /**
     * 设置是否输出console日志
     *
     * @param isEnabled 是否输出console日志
     */
    public static void setConsoleEnabled(boolean isEnabled) {
        LogManager.setConsoleEnabled(isEnabled);
    }

    /**
     * 设置日志路径及保存时长
     *
     * @param path   日志路径
     * @param period 日志保存时长（单位：天）
     */
    public static void setLogDirPath(String path, int period) {
        // The period is the number of days that log files are kept.
        LogManager.setLogDirPath(path, period);
    }

    /**
     * 同步方法，检查是否支持当前直播模式
     *
     * @param liveMode 直播模式
     * @return 是否支持传入的直播模式
     */
    public static boolean isSupportLiveMode(AlivcLiveMode liveMode) {
        // Only the basic mode is supported. The interactive mode, null and any other value all
        // return false.
        if (liveMode == AlivcLiveMode.AlivcLiveBasicMode) {
            return true;
        } else if (liveMode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            return false; //暂不支持互动模式
        }

        return false;
    }
}
