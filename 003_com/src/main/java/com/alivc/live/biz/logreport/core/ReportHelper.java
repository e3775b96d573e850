/*
 * Supplies report fields taken from the device and the app. It builds common fields once per
 * reporter, time fields for each event, and a protocol label from the live mode and push URL.
 * LiveEventReporter merges these maps into every record.
 */
package com.alivc.live.biz.logreport.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.utils.AppInfoUtils;
import com.alivc.live.pusher.AlivcLiveBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

class ReportHelper {

    public static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> r = new HashMap<>();
        // A new random id on each call. Every LiveEventReporter therefore carries its own sesid.
        r.put("sesid", UUID.randomUUID().toString());
        r.put("lv", "1.0.0");
        r.put("livesdkv", AlivcLiveBase.getSDKVersion());
        r.put("app_id", AppInfoUtils.getAppId(context));
        r.put("app_n", AppInfoUtils.getAppName(context));
        r.put("duuid", AppInfoUtils.getDeviceUuid(context));
        r.put("osn", "Android");
        r.put("osv", Build.VERSION.RELEASE);
        r.put("den", Build.MODEL);
        r.put("tt", resolveDeviceType(context));
        // With daylight set to true, this returns the daylight-saving short name even when
        // daylight time is not in effect.
        r.put("zone", TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT));
        // Any environment other than release, in any letter case, is reported as TEST. This
        // includes null, because equalsIgnoreCase(null) is false.
        r.put("envir", "RELEASE".equalsIgnoreCase(AppInfoUtils.getEnvironment(context)) ? "RELEASE" : "TEST");
        r.put("module", "AliLiveSDK");
        return r;
    }

    public static Map<String, String> buildTimeParams(Context context) {
        Map<String, String> r = new HashMap<>();
        long now = System.currentTimeMillis();
        r.put("tm", String.valueOf(now));
        // A new formatter on each call means no SimpleDateFormat is shared between threads. It
        // formats in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        r.put("time", dateFormat.format(new Date(now)));
        r.put("acs", AppInfoUtils.getAccessType(context));
        return r;
    }

    public static String resolveProtocol(AlivcLiveMode liveMode, String pushUrl) {
        String protocol = "none";
        if (TextUtils.isEmpty(pushUrl)) {
            return protocol;
        }
        String urlLowerCase = pushUrl.toLowerCase();
        if (liveMode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            if (urlLowerCase.startsWith("artc://live.aliyun.com/push/")) {
                protocol = "rtc";
            } else {
                protocol = "rtc_opus";
            }
        } else {
            if (urlLowerCase.indexOf("rtmp://") == 0) {
                protocol = "rtmp";
            } else if (urlLowerCase.indexOf("artc://") == 0) {
                protocol = "rts";
            }
        }
        return protocol;
    }

    /**
     * Falls back to "phone" when the configuration is missing or reading it throws.
     */
    private static String resolveDeviceType(Context context) {
        try {
            if (context == null || context.getResources() == null ||
                    context.getResources().getConfiguration() == null
            ) {
                return "phone";
            }
            Configuration configuration = context.getResources().getConfiguration();
            int screenLayout = configuration.screenLayout;
            // After masking the size bits, LARGE and XLARGE count as "pad", and UNDEFINED, SMALL
            // and NORMAL count as "phone".
            if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                return "pad";
            } else {
                return "phone";
            }
        } catch (Throwable t) {
            return "phone";
        }
    }
}
