package com.alivc.live.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alivc.live.biz.utils.AppInfoUtils;

/**
 * Device facts for the event log and the engine's platform profile: network type, carrier name and
 * window size in pixels.
 */
public class DeviceUtil {

    /** "WiFi", the mobile generation, or "UNKNOWN" (see AppInfoUtils.getNetworkType). */
    public static String getNetWorkStatus(Context context) {
        return AppInfoUtils.getNetworkType(context);
    }

    /** The registered network operator's name, or "" without telephony. */
    public static String getOperators(Context context) {
        TelephonyManager telephonyManager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name can also be "" with telephony present, so callers see "" in both
        // cases.
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }

    public static int getWindowWidth(Context context) {
        // Unlike getOperators, this method needs a non-null context.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Display metrics follow the current orientation, so width and height swap when the device
        // rotates.
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
