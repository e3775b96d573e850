package com.alivc.component.capture;

import android.hardware.Camera;

/**
 * Device helpers for the camera1 capture.
 */
class CameraUtils {
    /**
     * Devices that lose the camera while the activity is paused need a restart on resume; none is
     * known here.
     */
    static boolean needsRestartOnResume() {
        return false;
    }

    /**
     * Device-specific parameter tweaks; none is known here.
     */
    static void applyParameters(Camera.Parameters parameters) {
    }

    /**
     * Queues three NV21 buffers (12 bits per pixel) for setPreviewCallbackWithBuffer.
     */
    static void addCallbackBuffers(int width, int height, Camera camera) {
        // NV21 is a full-size Y plane plus a half-size interleaved VU plane. For 1280x720 that is
        // 921600 + 460800 = 1382400 bytes. Odd products round down.
        int size = width * height * 3 / 2;
        for (int i = 0; i < 3; i++) {
            camera.addCallbackBuffer(new byte[size]);
        }
    }
}
