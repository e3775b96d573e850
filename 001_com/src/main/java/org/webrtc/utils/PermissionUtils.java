/*
 * Reports whether the app holds a given permission.
 */
package org.webrtc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限检测的工具类
 *
 */
public class PermissionUtils {
    /**
     * 检查权限是否获取
     * @return true权限已开启，false权限未开启
     */
    public static boolean hasPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install time, so any lower version returns true
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionOn = context.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
            return isPermissionOn;
        }
        return true;
    }
}
