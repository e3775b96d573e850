package com.alivc.component.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.List;

import org.webrtc.ali.ContextUtils;
import org.webrtc.utils.AlivcLog;

/**
 * Size query of the camera2 API. Capture itself runs through Camera1Helper (see
 * VideoCaptureFactory).
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class Camera2VideoCapture {
    private static final String TAG = "Camera2VideoCapture";

    /**
     * The sizes camera {@code cameraId} can output to a SurfaceTexture, or null when the camera or
     * its stream configuration cannot be read.
     */
    static List<Size> getSupportedResolutions(int cameraId, Context context) {
        // A null context falls back to the stored application context. If that is null too,
        // getSystemService throws and the catch below turns the failure into a null result.
        if (context == null) {
            context = ContextUtils.getApplicationContext();
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Camera ids reach camera2 as decimal strings, so index 0 is looked up as "0".
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(Integer.toString(cameraId));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return null;
            }
            Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            // Arrays.asList gives a fixed-size list over the array, so callers cannot add or
            // remove sizes.
            return sizes == null ? null : Arrays.asList(sizes);
        } catch (Exception e) {
            AlivcLog.e(TAG, "getSupportedResolutions " + cameraId + ": " + e);
            return null;
        }
    }
}
