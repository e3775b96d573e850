package com.alivc.component.capture;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {
    final SensorAutoFocusListener listener;

    AutoFocusCallback(SensorAutoFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cleared whatever the result, so a failed focus still lets the next move trigger another.
        listener.helper.autoFocusInProgress = false;
    }
}
