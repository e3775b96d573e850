/*
 * Gathers app, OS and device fields once into a shared map held by a single enum instance. collect
 * fills the map on its first call with a non-null context, later calls leave it untouched, and
 * getDeviceInfo hands out that same map.
 */
package com.alivc.live.biz.manager;

import android.content.Context;
import android.os.Build;

import com.alivc.live.biz.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.UUID;

public enum DeviceInfoCollector {

    INSTANCE;

    /**
     * New for each process start, unlike device_id, which AppInfoUtils keeps in a file across
     * launches.
     */
    private static final String uniqueId = UUID.randomUUID().toString();

    private final HashMap<String, String> deviceInfo = new HashMap<>();

    /**
     * For example, name "2.1.0" and code 210 give "2.1.0,210".
     */
    private static String getVersionWithCode(Context context) {
        String version = AppInfoUtils.getAppVersionName(context);
        int code = AppInfoUtils.getAppVersionCode(context);
        return version + "," + code;
    }

    public void collect(Context context) {
        if (context == null) return;

        // A non-empty map means collect already ran, so the fields are filled only once.
        if (!this.deviceInfo.isEmpty()) return;

        deviceInfo.put("unique_id", uniqueId);

        deviceInfo.put("device_id", AppInfoUtils.getDeviceId(context));
        deviceInfo.put("app_id", AppInfoUtils.getPackageName(context));
        deviceInfo.put("app_n", AppInfoUtils.getAppLabel(context));
        deviceInfo.put("app_v", getVersionWithCode(context));

        deviceInfo.put("osn", "Android");
        deviceInfo.put("osv", Build.VERSION.RELEASE);

        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("den",  Build.MODEL);
        deviceInfo.put("envir", AppInfoUtils.getBuildType(context));
    }


    /**
     * Returns the live map, which stays empty until collect succeeds; changes made by callers show
     * up in later calls.
     */
    public HashMap<String, String> getDeviceInfo() {
        return this.deviceInfo;
    }
}
