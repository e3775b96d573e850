package com.alivc.component.capture;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// 设备移动较大时触发一次自动对焦
class SensorAutoFocusListener implements SensorEventListener {
    final Camera1Helper helper;

    SensorAutoFocusListener(Camera1Helper aliVideoCapture) {
        helper = aliVideoCapture;
    }

    private void triggerAutoFocus() {
        if (Camera1Helper.camera == null) {
            return;
        }
        // Set before the camera is called; AutoFocusCallback clears it, and until then no new
        // focus is triggered.
        helper.autoFocusInProgress = true;
        // In continuous-video mode the flag is set but autoFocus is not called, so no callback
        // clears it and later triggers stay blocked.
        if (!Camera1Helper.camera.getParameters().getFocusMode().equals("continuous-video")) {
            if (!Camera1Helper.camera.getParameters().getFocusMode().equals("auto")) {
                // If switching to auto mode fails, autoFocus is still called with the current
                // mode.
                try {
                    Camera.Parameters parameters = Camera1Helper.camera.getParameters();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    Camera1Helper.camera.setParameters(parameters);
                } catch (Exception e) {

                }
            }
            Camera1Helper.camera.autoFocus(new AutoFocusCallback(this));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor moves are ignored unless capturing and the focus state is 0.
        if (!helper.isCapturing() || Camera1Helper.config.getState() != 0) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // -1 marks an unset baseline on the helper's shared fields; the first reading only
            // records it.
            if (helper.lastMagneticX == -1.0F) {
                helper.lastMagneticX = event.values[0];
                helper.lastMagneticY = event.values[1];
                helper.lastMagneticZ = event.values[2];
            } else {
                float changeValueX = Math.abs(helper.lastMagneticX - event.values[0]);
                float changeValueY = Math.abs(helper.lastMagneticY - event.values[1]);
                float changeValueZ = Math.abs(helper.lastMagneticZ - event.values[2]);
                // Same 5-unit magnetic threshold as AbstractVideoCapture, with an extra check that
                // no focus is pending.
                if ((changeValueX > 5.0F || changeValueY > 5.0F || changeValueZ > 5.0F) && !helper.autoFocusInProgress) {
                    triggerAutoFocus();
                    helper.lastMagneticX = event.values[0];
                    helper.lastMagneticY = event.values[1];
                    helper.lastMagneticZ = event.values[2];
                }
            }
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (helper.lastAccelX == -1.0F) {
                helper.lastAccelX = event.values[0];
                helper.lastAccelY = event.values[1];
                helper.lastAccelZ = event.values[2];
            } else {
                float changeValueX = Math.abs(helper.lastAccelX - event.values[0]);
                float changeValueY = Math.abs(helper.lastAccelY - event.values[1]);
                float changeValueZ = Math.abs(helper.lastAccelZ - event.values[2]);
                double sqrt = Math.sqrt((changeValueX * changeValueX) + (changeValueY * changeValueY) + (changeValueZ * changeValueZ));
                // Over 1.4 in total or 0.6 on one axis triggers focus, as in AbstractVideoCapture.
                if (sqrt > 1.4F && !helper.autoFocusInProgress) {
                    triggerAutoFocus();
                    helper.lastAccelX = event.values[0];
                    helper.lastAccelY = event.values[1];
                    helper.lastAccelZ = event.values[2];
                } else if ((changeValueX > 0.6F || changeValueY > 0.6F || changeValueZ > 0.6F) && !helper.autoFocusInProgress) {
                    triggerAutoFocus();
                    helper.lastAccelX = event.values[0];
                    helper.lastAccelY = event.values[1];
                    helper.lastAccelZ = event.values[2];
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
