package com.alivc.component.capture;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import org.webrtc.ali.AlivcBusiness;
import org.webrtc.ali.SurfaceTextureHelper;

/**
 * 视频采集封装接口
 */
public abstract class AbstractVideoCapture {

    /**
     * Tag for this class's sensor and init logs.
     */
    private static final String TAG = "a";



    /**
     * Taken from AlivcBusiness by ordinal in init(); null until init runs.
     */
    protected AlivcBusiness captureMode;

    //相机接口统一
    enum CameraApi {
        ANY,//自适应
        CAMERA1,
        CAMERA2
    }


    /**
     * Maps a column-major 4x4 GL matrix into a 3x3 Matrix: index 12/13 are translation, 3/7/15 the
     * perspective row; the z row and column are dropped.
     */
    public static Matrix toMatrix(float[] mGLMatrix)
    {
        float[] mValues = new float[9];
        mValues[Matrix.MSCALE_X] = mGLMatrix[0];
        mValues[Matrix.MSKEW_X]  = mGLMatrix[4];
        mValues[Matrix.MTRANS_X] = mGLMatrix[12];
        mValues[Matrix.MSKEW_Y]  = mGLMatrix[1];
        mValues[Matrix.MSCALE_Y] = mGLMatrix[5];
        mValues[Matrix.MTRANS_Y] = mGLMatrix[13];
        mValues[Matrix.MPERSP_0] = mGLMatrix[3];
        mValues[Matrix.MPERSP_1] = mGLMatrix[7];
        mValues[Matrix.MPERSP_2] = mGLMatrix[15];
        Matrix matrix = new Matrix();
        matrix.setValues(mValues);
        return matrix;
    }

    /**
     * Inverse of toMatrix; the z axis becomes identity (index 10 is 1, the rest of z is 0), so a
     * round trip keeps only 2D transform data.
     */
    public static float[] toGlMatrix(Matrix matrix){
        float[] mValues =new float[9];
        matrix.getValues(mValues);
        float[] mGlMatrix=new float[16];
        mGlMatrix[0]=mValues[Matrix.MSCALE_X];
        mGlMatrix[1]=mValues[Matrix.MSKEW_Y];

        mGlMatrix[2]=0;
        mGlMatrix[3]=mValues[Matrix.MPERSP_0];
        mGlMatrix[4]=mValues[Matrix.MSKEW_X];
        mGlMatrix[5]=mValues[Matrix.MSCALE_Y];
        mGlMatrix[6]=0;
        mGlMatrix[7]=mValues[Matrix.MPERSP_1];
        mGlMatrix[8]=0;
        mGlMatrix[9]=0;
        mGlMatrix[10]=1;
        mGlMatrix[11]=0;
        mGlMatrix[12]=mValues[Matrix.MTRANS_X];
        mGlMatrix[13]=mValues[Matrix.MTRANS_Y];
        mGlMatrix[14]=0;
        mGlMatrix[15]=mValues[Matrix.MPERSP_2];
        return mGlMatrix;
    }

    //画图数据回调
    interface FrameListener {
        //onFrame 回调数据帧
        void onFrame(byte[] buffer, long pts, int width, int height, int rotation, int pixelFormat, int dataSize);
    }

    //画图数据回调
    interface TextureFrameListener {
        //onTexture 截获的纹理数据回调
        //@param width:原始数据宽度(旋转后的宽度交换)
        //@param height原始高度(需要对调宽高)
        //@param rotation 顺时针角度
        //@param pixel_format 像素格式（一般是OES）
        //@param dataSize 当前纹理缓冲区大小
        //@param matrix需要传上层4*4的转换矩阵，供OpenG使用
        void onTexture(int texture, long timespamp, int width, int height, int rotation, int pixel_format, int dataSize, float[] matrix);
    }

    //错误回调，错误类型
    interface ErrorListener {
        void onError(int error);
    }

    //错误事件回调
    interface ErrorEventListener {
        void onError(int event, String desc);
    }

    //初始化及可选参数设置
    int init(int width, int height, int frameRate, int minFrameRate, int maxFrameRate, int pixelFormat, boolean mirror, boolean useSensorAdapt, Context context, SurfaceTextureHelper surfaceTextureHelper, int cameraApiIndex) {
        //初始化采集组件
        if (Build.MODEL.contains("MI MAX") || "MIX".equals(Build.MODEL) || "MIX 2".equals(Build.MODEL)) {
            useSensorAdapt = true;
        }
        if (useSensorAdapt) {//磁力计
            // The manager and sensors are fetched once and reused when init runs again.
            if (sensorManager == null && context != null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                Log.e(TAG, "get SENSOR_SERVICE error");
            } else {
                if (accelerometer == null) {
                    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }
                if (accelerometer == null) {
                    Log.e(TAG, "get TYPE_ACCELEROMETER error");
                }

                if (magnetometer == null) {
                    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                }
                if (magnetometer == null) {
                    Log.e(TAG, "get TYPE_MAGNETIC_FIELD error");
                }
            }
        }

        // cameraApiIndex must be a valid AlivcBusiness ordinal, or this throws
        // ArrayIndexOutOfBoundsException.
        captureMode = AlivcBusiness.values()[cameraApiIndex];
        return 0;
    }

    //设置镜像
    //@param mirror是否镜像,true/false
    abstract void setMirror(boolean mirror);

    //启动采集
    int start2(int cameraId) {
        //注册加速度计和磁力计监听
        if (sensorManager != null) {
            // Sensor listeners are registered only if init created a manager, that is, only with
            // sensor adaptation on.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
        return 0;
    }

    //停止采集，非销毁接口
    int stop() {
        if (sensorManager != null) {
            try {
                // Unregistering is best effort; any failure is ignored so stop always returns 0.
                sensorManager.unregisterListener(sensorListener);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    //开启模拟器自适应
    int enableEmulatorCaptureAdapt(boolean enable) {
        Log.i(TAG,"enableEmulatorCaptureAdapt enable="+enable);
        emulatorCaptureAdapt = enable;
        return 0;
    }
    //暂停
    abstract void pause(boolean release);

    //继续/暂停后使用
    abstract void resume();

    //销毁数据，彻底释放采集组件
    abstract void destroy();

    abstract int getCameraSource();

    //切换摄像头
    abstract int switchCamera();

    //设置摄像头方向
    abstract int setOrientation(int orientation);

    //是否支持自动聚焦
    abstract boolean isSupportAutoFocus();

    //设置是否自动聚焦
    abstract int setAutoFocus(boolean bAutoFocus);

    //是否支持聚焦点调焦
    abstract boolean isSupportFocusPoint();

    //设置聚焦点调焦
    abstract int setFocusPoint(float x, float y);

    //获取最大缩放大小
    abstract float getMaxZoom();

    //设置变焦
    abstract int setZoom(float scale);

    //获取当前缩放大小
    abstract float getCurrentZoom();

    //设置曝光补偿
    abstract int setExposureCompensation(int d);

    //获取当前曝光值
    abstract int getCurrentExposure();

    //获取最小曝光值
    abstract int getMinExposure();

    //获取最大曝光值
    abstract int getMaxExposure();

    //支持曝光
    abstract boolean isSupportExposurePoint();

    //设置曝光点
    abstract int setExposurePoint(float x, float y);

    //是否支持自动人脸聚焦
    abstract boolean isCameraAutoFocusFaceModeSupported();

    //设置自动人脸聚焦
    abstract int setCameraAutoFocusFaceModeEnabled(boolean enabled);

    //设置闪关灯
    abstract int setTorch(boolean bOpen);

    //支持闪关灯
    abstract boolean isSupportFlash();

    //是否启动采集
    abstract boolean isCapturing();

    //设置数据回调函数，通过此获取数据
    abstract void setFrameListener(FrameListener mVideoCaptureListener);

    //设置纹理数据回调函数
    abstract void setTextureListener(TextureFrameListener mVideoCaptureTextureListener);

    //设置错误状态监控
    abstract void setErrorListener(ErrorListener mVideoCaptureErrorListener);

    //设置事件监听
    abstract void setEventListener(ErrorEventListener mVideoCaptureErrorEventListener);

    /**
     * -1 marks "no reading yet"; a real reading of exactly -1 on X would also count as unset and
     * rebase.
     */
    private final float unsetValue = -1;
    private float lastMagneticX = unsetValue;
    private float lastMagneticY = unsetValue;
    private float lastMagneticZ = unsetValue;
    private float lastAccelX = unsetValue;
    private float lastAccelY = unsetValue;
    private float lastAccelZ = unsetValue;
    /**
     * A jump over 5 on any magnetic axis counts as a move; e.g. X going 20 to 26 fires.
     */
    private final float magneticThreshold = 5f;
    /**
     * Acceleration fires on a move over 0.6 on one axis or over 1.4 in total, e.g. deltas
     * (0.5,0.5,0.5) give about 0.87 and no single axis passes, so nothing fires.
     */
    private final float accelAxisThreshold = 0.6f;
    private final float accelMagnitudeThreshold = 1.4f;

    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    private Sensor magnetometer = null;
    public boolean emulatorCaptureAdapt = false;

    abstract void onMagneticChanged();

    abstract void onAccelerometerChanged();

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // The first reading only sets the baseline and never fires a callback.
                if (lastMagneticX == unsetValue) {
                    lastMagneticX = event.values[0];
                    lastMagneticY = event.values[1];
                    lastMagneticZ = event.values[2];
                } else {
                    float changeValueX = Math.abs(lastMagneticX - event.values[0]);
                    float changeValueY = Math.abs(lastMagneticY - event.values[1]);
                    float changeValueZ = Math.abs(lastMagneticZ - event.values[2]);
                    if (changeValueX > magneticThreshold || changeValueY > magneticThreshold || changeValueZ > magneticThreshold) {
                        // The baseline moves only when a change fires, so slow drift builds up
                        // until it passes the threshold.
                        onMagneticChanged();
                        lastMagneticX = event.values[0];
                        lastMagneticY = event.values[1];
                        lastMagneticZ = event.values[2];
                    }
                }
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (lastAccelX == unsetValue) {
                    lastAccelX = event.values[0];
                    lastAccelY = event.values[1];
                    lastAccelZ = event.values[2];
                } else {
                    float changeValueX = Math.abs(lastAccelX - event.values[0]);
                    float changeValueY = Math.abs(lastAccelY - event.values[1]);
                    float changeValueZ = Math.abs(lastAccelZ - event.values[2]);
                    // Euclidean length of the change vector, checked first; the per-axis test
                    // catches one-axis moves under 1.4.
                    double sqrt = Math.sqrt((changeValueX * changeValueX) + (changeValueY * changeValueY) + (changeValueZ * changeValueZ));
                    if (sqrt > accelMagnitudeThreshold) {
                        onAccelerometerChanged();
                        lastAccelX = event.values[0];
                        lastAccelY = event.values[1];
                        lastAccelZ = event.values[2];
                    } else if (changeValueX > accelAxisThreshold || changeValueY > accelAxisThreshold || changeValueZ > accelAxisThreshold) {
                        onAccelerometerChanged();
                        lastAccelX = event.values[0];
                        lastAccelY = event.values[1];
                        lastAccelZ = event.values[2];
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    //刷新纹理
    abstract int updateTexImage();

    //得到矩阵信息
    abstract void getTransformMatrix(float[] mTextureMatrix);

}
