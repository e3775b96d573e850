/*
 * Chooses the capture implementation and reports whether camera2 can be used. createVideoCapture
 * and isCamera2Supported both resolve an application context, falling back to ContextUtils. Both
 * then combine two checks. isDeviceCamera2Capable follows the static apiSetting and a device
 * blocklist. isHardwareLegacy reads the camera's supported hardware level and caches it.
 * apiSetting applies to the whole process and affects only queries made after it is set.
 */
package com.alivc.component.capture;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import org.webrtc.ali.ContextUtils;
import org.webrtc.utils.AlivcLog;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VideoCaptureFactory {

    private static final String LOG_TAG = "d";

    /**
     * 0 means automatic, 1 forces camera1 and 2 forces camera2; it changes only through
     * setAndroidCameraApi.
     */
    private static int apiSetting = 0;
    /**
     * -1 means not read yet. After one successful read, the value answers every later call,
     * whatever camera id is passed.
     */
    private static int hardwareLevel = -1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AbstractVideoCapture createVideoCapture(Context context, int cameraId, AbstractVideoCapture.CameraApi apiType) {
        // Uses the caller's application context when there is one; a null context, or a null
        // application context, falls back to the one saved in ContextUtils.
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }

        if (null == applicationContext) {
            applicationContext = ContextUtils.getApplicationContext();
            Log.d(LOG_TAG, "create context is null, use util save context : " + applicationContext);
        }

        // The capability check runs first, so with apiSetting 1 or below API 21 the hardware level
        // is never queried, and the logged hardwareLevel can still be -1.
        if (isDeviceCamera2Capable() && !isHardwareLegacy(applicationContext, cameraId)) {
            AlivcLog.i(LOG_TAG, "create using camera2, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT +
                    ", INFO_SUPPORTED_HARDWARE_LEVEL:" + hardwareLevel);
            // No camera2 capture exists in this tree (only its size query, Camera2VideoCapture),
            // so the camera1 capture serves camera2-capable devices too.
            return new Camera1Helper();
        } else {
            AlivcLog.i(LOG_TAG, "create using camera 1, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT +
                    ", INFO_SUPPORTED_HARDWARE_LEVEL:" + hardwareLevel);
            return new Camera1Helper();
        }
    }

    /**
     * 设置相机API
     * 0：默认，根据是否在支持列表中确定
     * 1：强制camera1
     * 2：强制camera2
     */
    public static void setAndroidCameraApi(int setting) {
        AlivcLog.i(LOG_TAG, "csetAndroidCameraAPI:" + setting);
        // Other values are logged but ignored, which keeps the previous setting.
        if (setting == 0 || setting == 1 || setting ==2) {
            VideoCaptureFactory.apiSetting = setting;
        }
    }

    public static boolean isCamera2Supported(Context context, int cameraId) {
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }

        if (null == applicationContext) {
            applicationContext = ContextUtils.getApplicationContext();
            Log.d(LOG_TAG, "isUseCamera2 context is null, use util save context : " + applicationContext);
        }

        // Same decision as createVideoCapture. For example, apiSetting 2 on a camera that reports
        // LEGACY still returns false, because forcing only affects the capability half.
        if (isDeviceCamera2Capable() && !isHardwareLegacy(applicationContext, cameraId))
            return true;

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isHardwareLegacy(Context context, int cameraId){

        // A cached level answers at once without looking at cameraId.
        if (hardwareLevel >= 0){
            return hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
        // Only ids 0, 1 and 2 are queried. Any other id counts as legacy without a lookup, and
        // nothing is cached.
        if (cameraId != 0 &&
            cameraId != 1 &&
                cameraId != 2) {
            AlivcLog.i(LOG_TAG, "isHardwareLegacy error,  camera id: " + cameraId);
            return  true;
        }

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        /**
         *  获取硬件支持级别，LEGACY 时不使用camera2。
         */
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(Integer.toString(cameraId));
            if (null == characteristics) {
                AlivcLog.i(LOG_TAG, "isHardwareLegacy, getCameraCharacteristics return null " + cameraId);
                return true;
            }
            Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            // A missing level key counts as non-legacy and is not cached.
            if (level == null) {
                return false;
            }

            AlivcLog.i(LOG_TAG, "isHardwareLegacy, getCameraCharacteristics level: " + level);
            hardwareLevel = level;

            if(hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                return true;
            } else {
                return  false;
            }

        } catch (CameraAccessException ex) {
            // An access failure or another exception, such as an unknown camera id, falls through
            // to return true. An unreadable camera therefore counts as legacy, and nothing is
            // cached.
            AlivcLog.i(LOG_TAG, "isHardwareLegacy, getCameraCharacteristics " + ex.toString());
        }
        catch (Exception e) {
            AlivcLog.i(LOG_TAG, "isHardwareLegacy, getCameraCharacteristics " + e.toString());
        }

        return true;
    }

    private static boolean isDeviceCamera2Capable() {
        String device = Build.DEVICE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        AlivcLog.i(LOG_TAG, "DEVICE:" + device + ", MANUFACTURER:" + manufacturer + ", MODEL:" + model);

        // Order matters. The API level is checked first, so even a forced camera2 setting yields
        // false below API 21; the forced settings then bypass the blocklist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        if (VideoCaptureFactory.apiSetting == 1) //强制camera1
            return false;

        if (VideoCaptureFactory.apiSetting == 2) //强制camera2
            return true;
        /**
         * 以下机型不使用camera2（黑名单）。
         */
        if ("ocean".equalsIgnoreCase(device) && "oe106".equalsIgnoreCase(model)) {
            return false;
        }

        if ("trident".equalsIgnoreCase(device) && "de106".equalsIgnoreCase(model)) {
            return false;
        }

        if ("shark".equalsIgnoreCase(device) && "skr-a0".equalsIgnoreCase(model)) {
            return false;
        }

        if ("hnnem-h".equalsIgnoreCase(device)) {
            return false;
        }
        if ("on7xelte".equals(device) && "SM-G610F".equals(model)) {
            return false;
        }
        if ("m2c".equals(device) || "M578CA".equals(model)) {
            return false;
        }

        // 三星的特定机型不使用camera2
        if ("samsung".equalsIgnoreCase(manufacturer) && model != null) {
            if (model.contains("SM-G930") || model.contains("SM-G935")
                    || model.contains("SM-G950") || model.contains("SM-G955")
                    || "SC-02H".equals(model) || "SCV33".equals(model)
                    || "SC-02J".equals(model) || "SCV36".equals(model) || "SM-G892A".equals(model)
                    || "SM-G892U".equals(model) || "SC-03J".equals(model) || "SCV35".equals(model))
                return false;

            return true;
        }

        return true;
    }

}
