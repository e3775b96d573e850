/*
 * Sensor listener that refocuses a camera1 capture when the device moves or turns. Readings are
 * compared with baselines stored on the CameraCapture: prevX/Y/Z for the magnetic sensor and
 * lastX/Y/Z for the accelerometer. A baseline of -1 counts as no reading yet. A large enough
 * change calls refocus, which sets capture.enabled; FocusResetCallback clears it when the
 * autofocus run ends. While the flag is set, changes are not acted on and the baselines stay put.
 * Nothing happens unless the static CameraCapture.camera is non-null, the capture reports opened,
 * and the config mode is 0.
 */
package com.alivc.component.capture;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class FocusSensorListener implements SensorEventListener {
    final CameraCapture capture;
    FocusSensorListener(CameraCapture capture) {
        this.capture = capture;
    }

    /**
     * Sets enabled before touching the parameters. In continuous-video mode no autoFocus call is
     * made. Any mode other than auto is switched to auto first, ignoring failures, so the
     * autofocus run below happens in auto mode.
     */
    private void refocus() {
        if (CameraCapture.camera == null) {
            return;
        }
        this.capture.enabled = true;
        if (CameraCapture.camera.getParameters().getFocusMode().equals("continuous-video")) {
            return;
        }
        if (!CameraCapture.camera.getParameters().getFocusMode().equals("auto")) {
            try {
                Camera.Parameters parameters = CameraCapture.camera.getParameters();
                parameters.setFocusMode("auto");
                CameraCapture.camera.setParameters(parameters);
            } catch (Exception e) {
            }
        }
        // A new callback is made for each run; it holds this listener so it can reach the
        // capture's flag.
        CameraCapture.camera.autoFocus(new FocusResetCallback(this));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are dropped while the capture is not opened or the config mode is not 0.
        if (!this.capture.isOpened()|| (CameraCapture.config.getMode()!=0)) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (this.capture.prevX == -1){
                this.capture.prevX = event.values[0];
                this.capture.prevY = event.values[1];
                this.capture.prevZ = event.values[2];
                return;
            }
            float curX = Math.abs(this.capture.prevX - event.values[0]);
            float curY = Math.abs(this.capture.prevY - event.values[1]);
            float curZ = Math.abs(this.capture.prevZ - event.values[2]);
            // The threshold is 5 units on any axis. A change that arrives during a focus run is
            // dropped without moving the baseline, so the same shift is seen again on the next
            // event.
            if (curX > 5f || curY > 5f ||  curZ > 5f) {
                // 采集相机在对焦状态中时不刷新传感器的结果
                if (!this.capture.enabled) {
                    this.refocus();
                    this.capture.prevX = event.values[0];
                    this.capture.prevY = event.values[1];
                    this.capture.prevZ = event.values[2];
                }
            }
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (this.capture.lastX == -1){
                this.capture.lastX = event.values[0];
                this.capture.lastY = event.values[1];
                this.capture.lastZ = event.values[2];
                return;
            }
            float curX = Math.abs(this.capture.lastX - event.values[0]);
            float curY = Math.abs(this.capture.lastY - event.values[1]);
            float curZ = Math.abs(this.capture.lastZ - event.values[2]);

            double diff=Math.sqrt(curX*curX+curY*curY+curZ*curZ);
            // Same two tests as CameraCaptureBase's listener, but both depend on enabled. If the
            // length is over 1.4 while focusing, control falls to the per-axis test, which is also
            // skipped while focusing.
            if (diff > 1.4f && !this.capture.enabled) {
                this.refocus();
                this.capture.lastX = event.values[0];
                this.capture.lastY = event.values[1];
                this.capture.lastZ = event.values[2];
                return;
            }
            if (curX > 0.6f || curY > 0.6f ||  curZ > 0.6f) {
                // 采集相机在对焦状态中时不刷新传感器的结果
                if (!this.capture.enabled) {
                    this.refocus();
                    this.capture.lastX = event.values[0];
                    this.capture.lastY = event.values[1];
                    this.capture.lastZ = event.values[2];
                }
            }
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
