/*
 * Holds one process-wide map of device and app attributes keyed by short report field names, kept
 * in an enum singleton. initDeviceInfo fills the map on the first call that has a non-null
 * context, and every later call does nothing. Until then, getDeviceInfo returns an empty map.
 */
package com.alivc.live.pusher.manager;

import android.content.Context;
import android.os.Build;

import com.alivc.live.pusher.logreport.core.DeviceInfo;
import com.alivc.live.biz.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.UUID;

public enum DeviceInfoManager {
    INSTANCE;

    private final HashMap<String, String> deviceInfo = new HashMap<>();

    /**
     * Generated once when the class loads, so every report from this process carries the same
     * unique_id.
     */
    private static final String sessionId = UUID.randomUUID().toString();


    public void initDeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        if (!deviceInfo.isEmpty()) {
            return;
        }
        deviceInfo.put("unique_id", sessionId);
        deviceInfo.put("device_id", DeviceInfo.getDeviceId(context));
        deviceInfo.put("app_id", AppInfoUtils.getPackageName(context));
        deviceInfo.put("app_n", AppInfoUtils.getAppLabel(context));
        deviceInfo.put("app_v", buildAppVersion(context));
        deviceInfo.put("osn", "Android");
        deviceInfo.put("osv", Build.VERSION.RELEASE);
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("den", Build.MODEL);
        deviceInfo.put("envir", AppInfoUtils.getBuildType(context));
    }

    /**
     * Joins the version name and code with a comma; for example, "2.1.0" and 12 give "2.1.0,12".
     */
    private static String buildAppVersion(Context context) {
        String versionName = AppInfoUtils.getAppVersionName(context);
        int versionCode = AppInfoUtils.getAppVersionCode(context);
        return versionName + "," + versionCode;
    }

    /**
     * Returns the same map instance that initDeviceInfo fills, not a copy.
     */
    public HashMap<String, String> getDeviceInfo() {
        return deviceInfo;
    }
}
