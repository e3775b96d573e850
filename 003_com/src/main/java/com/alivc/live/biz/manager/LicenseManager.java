/*
 * Holds the SDK license state as static members. init registers a native listener, asks the native
 * layer to apply the license and only then marks the manager initialized; verifyLicense refuses to
 * run before that. Each native check result is logged, forwarded to an optional
 * AlivcLiveBaseListener as a mapped result code, and stored as the latest LicenseResult for
 * getLicenseResult.
 */
package com.alivc.live.biz.manager;

import com.alivc.live.pusher.AlivcLiveBaseListener;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.basic.BasicLivePusherJNI;

import org.webrtc.utils.AlivcLog;

public class LicenseManager {

    private LicenseManager() {}

    /**
     * volatile so that a flag set by init on one thread is seen by verifyLicense on another.
     */
    private static volatile boolean initialized = false;
    private static AlivcLiveBaseListener listener;
    /**
     * Starts as the default "not set" result until a native check reports back.
     */
    private static LicenseResult licenseResult = new LicenseResult();

    public static void init() {

        // The listener is registered before the license is set, so any check result raised by that
        // call already has a receiver.
        BasicLivePusherJNI.setLiveLicenseListener(new LicenseListener() {
            @Override
            public void onLicenseCheck(int result, String msg, String reserved) {
                // Zero is treated as a passing check and logged at info level; any other code is
                // logged as an error along with the help text.
                if (result == 0) {
                    AlivcLog.i("AlivcLiveLicenseManager", "onLicenceCheck: result=" + result + ", msg=" + msg);
                }
                else {
                    AlivcLog.e("AlivcLiveLicenseManager", "onLicenceCheck: result=" + result + ", msg=" + msg);
                    AlivcLog.e("AlivcLiveLicenseManager", getLicenseHelpMessage());
                }
                // listener is read when the callback fires, so a listener set later with
                // setListener still receives future results.
                if (listener != null) {
                    listener.onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode.fromNativeIndex(result), msg);
                }
                // Each result replaces the stored one as a whole; LicenseResult fields are final.
                synchronized (LicenseManager.class) {
                    licenseResult = new LicenseResult(result, msg, reserved);
                }
            }
        });
        BasicLivePusherJNI.setNativeLicense("", "");

        // initialized only becomes true after setNativeLicense returns.
        initialized = true;
    }

    public static boolean verifyLicense() {

        // Before init, the stored result is reset to the default -1 result and no native check
        // runs.
        if (!initialized) {
            AlivcLog.e("AlivcLiveLicenseManager", "verifyLicense failed! Please call AlivcLiveBase.registerSDK() first!");
            licenseResult = new LicenseResult();
            return false;
        }

        // The boolean comes straight from native code; this method only logs it.
        boolean ok = BasicLivePusherJNI.verifyLicenseNative();
        if (ok) {
            AlivcLog.i("AlivcLiveLicenseManager", "verifyLicense true!");
        }
        else {
            AlivcLog.e("AlivcLiveLicenseManager", "verifyLicense failed!");
            AlivcLog.e("AlivcLiveLicenseManager", getLicenseHelpMessage());
        }

        return ok;
    }

    public static void setListener(AlivcLiveBaseListener listener) {
        LicenseManager.listener = listener;
    }

    public static LicenseResult getLicenseResult() {
        return licenseResult;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Builds the fixed multi-line help text, with reference pages in Chinese and English, that is
     * logged after any failed check.
     */
    public static String getLicenseHelpMessage() {

        String message = "";
        message += "+ ----------------------------------------------------------------------------------------------\n";
        message += "| --------------------------------------license is invalid!!!-----------------------------------\n";
        message += "| -----------------------------------------参考文档(中文)-----------------------------------------\n";
        message += "| https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license\n";
        message += "| https://help.aliyun.com/zh/apsara-video-sdk/user-guide/license/\n";
        message += "| ----------------------------------------Refer Document(en)------------------------------------\n";
        message += "| https://www.alibabacloud.com/help/en/live/developer-reference/integrate-a-push-sdk-license\n";
        message += "+ ----------------------------------------------------------------------------------------------";
        return message;
    }


    /**
     * Immutable snapshot of one check; the no-argument form means no license has been checked and
     * carries code -1.
     */
    public static class LicenseResult {
        public final int code;
        public final String message;
        public final String extra;

        public LicenseResult() {
            this.code = -1;
            this.message = "License not set!";
            this.extra = "";
        }

        public LicenseResult(int code, String message, String extra) {
            this.code = code;
            this.message = message;
            this.extra = extra;
        }
    }


    public interface LicenseListener {

        /**
         * 返回license校验的结果
         * @param result 数字类型结果
         * @param msg 文本类型消息
         */
        void onLicenseCheck(int result, String msg, String reserved);
    }
}
