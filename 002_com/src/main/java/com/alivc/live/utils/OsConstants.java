/*
 * Gathers device and OS facts from android.os.Build and DeviceUtil into one JSON object and
 * returns it as a string. The public static strings are the JSON keys, and ANDROID is the value
 * written under OS_NAME.
 */
package com.alivc.live.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class OsConstants {

    public static String OS_NAME = "os_name";
    public static String OS_SDK = "os_sdk";
    public static String OS_VERSION = "os_version";
    public static String OS_CPUABI = "os_cpuabi";

    public static String DEVICENAME = "devicename";
    public static String BRAND = "brand";
    public static String PLATFORM = "platform";
    public static String ANDROID = "android";
    public static String ACCESS = "access";
    public static String CARRIER = "carrier";
    public static String CPU_TYPE = "cpu_type";
    public static String UDID = "udid";
    public static String SCREEN_RESOLUTION = "screen_resolution";

    public static String getOsInfo(Context context) {

        // A null context yields an empty string rather than a JSON document, because the network,
        // carrier and window-size queries need a context.
        if (context == null) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        // org.json's putOpt leaves a key out when its value is null, so a Build or DeviceUtil
        // field that returns null is absent from the output instead of failing the call.
        try {
            jsonObject.putOpt(OS_NAME, ANDROID);
            jsonObject.putOpt(OS_SDK, Build.VERSION.SDK_INT);
            jsonObject.putOpt(OS_VERSION, Build.VERSION.RELEASE);
            jsonObject.putOpt(OS_CPUABI, Build.CPU_ABI);
            jsonObject.putOpt(DEVICENAME, Build.MODEL);
            jsonObject.putOpt(BRAND, Build.BRAND);
            jsonObject.putOpt(PLATFORM, Build.HARDWARE);
            jsonObject.putOpt(ACCESS, DeviceUtil.getNetWorkStatus(context));
            jsonObject.putOpt(CARRIER, DeviceUtil.getOperators(context));
            jsonObject.putOpt(CPU_TYPE, "");
            jsonObject.putOpt(UDID, "ffffffffffffffffffffffff");
            // Written as height first, then width; e.g. a window 1920 tall and 1080 wide gives
            // "1920x1080".
            jsonObject.putOpt(SCREEN_RESOLUTION, DeviceUtil.getWindowHeight(context) + "x" + DeviceUtil.getWindowWidth(context));

        }   catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


}
