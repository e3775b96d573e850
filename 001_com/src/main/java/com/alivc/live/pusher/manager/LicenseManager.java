/*
 * Registers the push license with native code and tracks the outcome. registerLicense must run
 * first: it installs a callback that logs each native check result, forwards it to an optional
 * listener and stores it as a LicenseResult, then flags registration. verifyLicense refuses to
 * check before that flag is set. getLicenseResult returns the latest stored result, or the default
 * "not set" result.
 */
package com.alivc.live.pusher.manager;

import com.alivc.live.pusher.AlivcLiveBaseListener;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.LivePusherJNI;

import org.webrtc.utils.AlivcLog;

public class LicenseManager {

    static {
        // Native libraries have to be loaded before any LivePusherJNI call in this class.
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    /**
     * Volatile so that registration done on one thread is seen by verifyLicense on another.
     */
    private static volatile boolean licenseRegistered = false;
    private static AlivcLiveBaseListener licenseListener = null;
    private static LicenseResult licenseResult = new LicenseResult();


    private LicenseManager() {}

    public static void registerLicense() {
        LivePusherJNI.setLiveLicenseListener(new LicenseCheckListener() {
            @Override
            public void onLicenseCheck(int result, String msg, String extraMessage) {
                // Code 0 counts as success; any other code is logged as an error along with the
                // invalid-license banner.
                if (result == 0) {
                    AlivcLog.i("AlivcLiveLicenseManager", "onLicenceCheck: result=" + result + ", msg=" + msg);
                } else {
                    AlivcLog.e("AlivcLiveLicenseManager", "onLicenceCheck: result=" + result + ", msg=" + msg);
                    AlivcLog.e("AlivcLiveLicenseManager", buildInvalidLicenseMessage());
                }
                if (licenseListener != null) {
                    // The native int is mapped to the public result enum, and the listener hears
                    // about it before the stored result is replaced.
                    licenseListener.onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode.fromNativeIndex(result), msg);
                }
                synchronized (LicenseManager.class) {
                    licenseResult = new LicenseResult(result, msg, extraMessage);
                }
            }
        });
        // Runs after the callback is installed, so the callback is already in place for any check
        // result this call produces.
        LivePusherJNI.setNativeLicense("", "");
        licenseRegistered = true;
    }

    public static boolean verifyLicense() {
        if (!licenseRegistered) {
            AlivcLog.e("AlivcLiveLicenseManager", "verifyLicense failed! Please call AlivcLiveBase.registerSDK() first!");
            // Resets the stored result to the default (code -1, "License not set!") so
            // getLicenseResult reflects the refusal.
            licenseResult = new LicenseResult();
            return false;
        }
        // This local boolean shadows the static field of the same name, so this path leaves the
        // stored LicenseResult untouched; only the native callback replaces it.
        final boolean licenseResult = LivePusherJNI.verifyLicenseNative();
        if (licenseResult) {
            AlivcLog.i("AlivcLiveLicenseManager", "verifyLicense true!");
        } else {
            AlivcLog.e("AlivcLiveLicenseManager", "verifyLicense failed!");
            AlivcLog.e("AlivcLiveLicenseManager", buildInvalidLicenseMessage());
        }
        return licenseResult;
    }

    /**
     * Can be set before or after registerLicense, because the callback reads the field each time
     * it fires.
     */
    public static void setLicenseListener(AlivcLiveBaseListener listener) {
        licenseListener = listener;
    }

    public static LicenseResult getLicenseResult() {
        return licenseResult;
    }

    public static boolean isRegistered() {
        return licenseRegistered;
    }

    /**
     * Builds the boxed multi-line banner with reference-document pointers that is logged after
     * each failed check.
     */
    public static String buildInvalidLicenseMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("").append("+ ----------------------------------------------------------------------------------------------\n");
        sb.append("| --------------------------------------license is invalid!!!-----------------------------------\n");
        sb.append("| -----------------------------------------参考文档(中文)-----------------------------------------\n");
        sb.append("| https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license\n");
        sb.append("| https://help.aliyun.com/document_detail/2391301.html\n");
        sb.append("| ----------------------------------------Refer Document(en)------------------------------------\n");
        sb.append("| https://www.alibabacloud.com/help/en/live/developer-reference/integrate-a-push-sdk-license\n");
        sb.append("+ ----------------------------------------------------------------------------------------------");
        return sb.toString();
    }

    public interface LicenseCheckListener {
        void onLicenseCheck(int resultCode, String message, String extraMessage);
    }

    /**
     * Immutable snapshot of one check. The no-argument form, with code -1, stands for "no result
     * yet".
     */
    public static class LicenseResult {
        public final int resultCode;
        public final String message;
        public final String detail;

        public LicenseResult() {
            resultCode = -1;
            message = "License not set!";
            detail = "";
        }

        public LicenseResult(int resultCode, String message, String detail) {
            this.resultCode = resultCode;
            this.message = message;
            this.detail = detail;
        }
    }
}
