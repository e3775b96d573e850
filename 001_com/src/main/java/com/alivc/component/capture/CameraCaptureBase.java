/*
 * Abstract camera capture base: subclasses supply the camera controls and frame delivery, and this
 * class adds focusing driven by device motion. setup looks up the accelerometer and magnetic
 * sensors when isScaleWH is set or the model forces it, and picks cameraApi from
 * businessTypeNumber. startSensorListening then registers one shared listener for both sensors,
 * and stopSensorListening removes it. The listener keeps the last accepted reading of each sensor.
 * When a reading changes enough, it calls the subclass's resetFocus (magnetic) or triggerAutoFocus
 * (accelerometer), so those two abstract methods run from sensor callbacks.
 */
package com.alivc.component.capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import org.webrtc.ali.SurfaceTextureHelper;

/**
 * camera1/camera2 采集实现的公共基类
 */
public abstract class CameraCaptureBase {
    private static final String LOG_TAG = "a";
    /**
     * Receives frames as byte arrays, with their size, image format, rotation and stream type;
     * subclasses store it through setRawFrameListener.
     */
    interface ByteFrameListener{
        void onFrame(byte[] data, long timeStamp, int width, int height, int imageFormat, int rotation, int streamType);
    }
    /**
     * Receives frames as a texture id plus a transform matrix; subclasses store it through
     * setMatrixFrameListener.
     */
    interface MatrixFrameListener{
        void onFrame(int texture, long timeStamp, int width, int height, final int oes, int streamType, int rotateDegree, float[] matrix);
    }
    enum ApiType {
        ANY, CAMERA1, CAMERA2
    }
    /**
     * Set in setup from the values() of its type at index businessTypeNumber.
     */
    protected org.webrtc.ali.a cameraApi;
    int setup(int width, int height, int fps, int streamType, int format, int rotation, boolean isSwitch, boolean isScaleWH, Context context, SurfaceTextureHelper mTextureHelper, int businessTypeNumber){
        // 这些机型始终启用传感器
        if (Build.MODEL.contains("MI MAX") || "MIX".equals(Build.MODEL) || "MIX 2".equals(Build.MODEL)) {
            isScaleWH = true;
        }
        // Sensors are only looked up here; they are not registered until startSensorListening.
        // When the flag is false, the sensor fields keep whatever they held before.
        if (isScaleWH) {
            // An existing manager is reused across repeated setup calls. A null context leaves it
            // null, which only logs an error.
            if (sensorManager == null && context != null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                Log.e(LOG_TAG, "get SENSOR_SERVICE error");

            } else {
                // Each lookup runs only while its field is null, so a sensor found by an earlier
                // setup is kept. A device without that sensor just logs.
                if (accelerometer == null)
                    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer == null)
                    Log.e(LOG_TAG, "get TYPE_ACCELEROMETER error");
                if (magneticSensor == null)
                    magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                if (magneticSensor == null)
                    Log.e(LOG_TAG, "get TYPE_MAGNETIC_FIELD error");
            }
        }
        // businessTypeNumber must be a valid ordinal of that type; a negative or too large value
        // throws ArrayIndexOutOfBoundsException. Otherwise setup returns 0.
        cameraApi = org.webrtc.ali.a.values()[businessTypeNumber];
        return 0;
    }
    abstract void startCapture();

    abstract int getCameraId();

    abstract int getRotation();

    abstract int setExposureCompensation(int compensation);

    abstract boolean isFlashOn();

    abstract int setFlashMode(boolean flash_mode);

    abstract boolean isPreviewing();

    abstract int setFocusPoint(float x, float y);

    abstract float getMaxZoom();

    abstract int setZoomRatio(float zoom_ratio);

    abstract float getCurrentZoom();

    abstract int setPreviewFps(int fps);

    abstract int getCameraFacing();

    abstract int getPreviewWidth();

    abstract int getPreviewHeight();

    abstract boolean isCapturing();

    abstract int setFocusArea(float rect_x, float rect_y);

    abstract boolean isFrontCamera();

    abstract int switchCamera(boolean isFront);

    abstract int setTorch(boolean on);

    abstract boolean isSupportZoom();

    abstract boolean isOpened();

    abstract void setRawFrameListener(ByteFrameListener listener);

    abstract void setMatrixFrameListener(MatrixFrameListener listener);

    abstract void resetFocus();

    abstract void triggerAutoFocus();

    abstract void setPreviewStarted(boolean started);

    abstract void restartPreview();

    abstract int getCameraState();

    abstract void setTransformMatrix(float[] matrix);

    /**
     * Filled by setup and used by both listening methods. While sensorManager is null, start and
     * stop do nothing.
     */
    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    private Sensor magneticSensor = null;
    /**
     * -1 marks that no reading has been taken yet. The first event of each sensor only stores its
     * values and returns, so focus is never triggered by the first sample.
     */
    private float accelX = -1, accelY = -1, accelZ = -1;
    private float magX = -1, magY = -1, magZ = -1;

    int startSensorListening(int fontVersion){
        if (sensorManager != null) {
            // Both registrations use the same sensorListener, so one unregister call in
            // stopSensorListening removes both.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
        return 0;
    }

    int stopSensorListening(){
        if (sensorManager != null) {
            // Unregister failures are swallowed, so stopping does not throw.
            try {
                sensorManager.unregisterListener(sensorListener);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    // 设备移动或方向变化明显时重新对焦
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                if (magX == -1){
                    magX = event.values[0];
                    magY = event.values[1];
                    magZ = event.values[2];
                    return;
                }
                // Each axis is compared with the last accepted reading, in microtesla. For
                // example, with a baseline of (20, -10, 40) and an event of (26, -9, 41), X
                // differs by 6 > 5, so resetFocus runs and the event becomes the new baseline.
                // Smaller drifts leave the baseline alone, so they add up until one axis passes 5.
                float curX = Math.abs(magX - event.values[0]);
                float curY = Math.abs(magY - event.values[1]);
                float curZ = Math.abs(magZ - event.values[2]);
                if (curX > 5f || curY > 5f ||  curZ > 5f) {
                    resetFocus();
                    magX = event.values[0];
                    magY = event.values[1];
                    magZ = event.values[2];
                }
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (accelX == -1){
                    accelX = event.values[0];
                    accelY = event.values[1];
                    accelZ = event.values[2];
                    return;
                }
                float curX = Math.abs(accelX - event.values[0]);
                float curY = Math.abs(accelY - event.values[1]);
                float curZ = Math.abs(accelZ - event.values[2]);

                // Length of the change vector in m/s². For example, a baseline of (0, 0, 9.8) and
                // an event of (1.0, 1.0, 9.8) give about 1.41 > 1.4, so autofocus is triggered and
                // the baseline is replaced. The return keeps the per-axis test below from
                // triggering a second time for the same event.
                double diff=Math.sqrt(curX*curX+curY*curY+curZ*curZ);
                if (diff > 1.4f) {
                    triggerAutoFocus();
                    accelX = event.values[0];
                    accelY = event.values[1];
                    accelZ = event.values[2];
                    return;
                }
                // Catches a change on one axis that the length test lets through. For example, a
                // change of (0.7, 0, 0) gives a length of 0.7 ≤ 1.4, but X exceeds 0.6, so
                // autofocus is still triggered. Either path replaces the baseline only when it
                // fires.
                if (curX > 0.6f || curY > 0.6f ||  curZ > 0.6f) {
                    triggerAutoFocus();
                    accelX = event.values[0];
                    accelY = event.values[1];
                    accelZ = event.values[2];
                }
            }
        }
    };


}
