/*
 * Camera1 autofocus callback that clears the capture's enabled flag when a focus run ends, whether
 * it succeeded or not, so motion can trigger refocusing again.
 */
package com.alivc.component.capture;

import android.hardware.Camera;

/**
 * 自动对焦完成后清除对焦中标记
 */
class FocusResetCallback implements Camera.AutoFocusCallback {
    final FocusSensorListener listener;
    FocusResetCallback(FocusSensorListener listener) {
        this.listener = listener;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.listener.capture.enabled = false;
    }
}
