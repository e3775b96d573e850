package com.alivc.component.capture;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.RequiresApi;

import java.util.List;

import com.alivc.live.utils.FormatMapper;

import org.webrtc.ali.SurfaceTextureHelper;
import org.webrtc.utils.AlivcLog;

/**
 * JNI bridge between the native capture engine and one AbstractVideoCapture; native code builds it
 * with its handle and drives every method below.
 */
@org.webrtc.utils.CalledByNative
public class VideoCaptureJNI {
    private static final String TAG = "VideoCaptureJNI";

    //get native handler from native code
    private long mNativeHandler = 0;

    //video capture implementation
    private AbstractVideoCapture mAliVideoCapture = null;

    /**
     * Reset by start() so each start logs its own first frame; only the frame listener reads it.
     */
    private boolean onFirst = false;

    //listener callback define
    private AbstractVideoCapture.FrameListener mVideoCaptureListener = new AbstractVideoCapture.FrameListener() {
        //listener data frame
        @Override
        public void onFrame(byte[] buffer, long pts, int width, int height, int rotation, int pixelFormat, int dataSize) {
            if(!onFirst){
                onFirst = true;
                AlivcLog.i(TAG, "onVideoFrame first video frame "+dataSize);
            }
            // Every frame is forwarded to native, including the first one that was logged.
            onData(buffer,pts,width,height,rotation,pixelFormat,dataSize);
        }
    };


    //listener texture callback
    private AbstractVideoCapture.TextureFrameListener mVideoCaptureTextureListener = new AbstractVideoCapture.TextureFrameListener() {
        @Override
        public void onTexture(int texture, long timespamp, int width, int height, int rotation, int format, int target, float[] matrix) {
            // Arguments go across in listener order (texture, timestamp, width, height, ...),
            // which differs from the names in the native declaration; the native side reads them
            // by position.
            VideoCaptureJNI.this.onTexture(texture,timespamp,width,height,rotation,format,target,matrix);
        }
    };

    //listener error callback
    private AbstractVideoCapture.ErrorListener mVideoCaptureErrorListener = new AbstractVideoCapture.ErrorListener() {
        @Override
        public void onError(int error) {
            VideoCaptureJNI.this.onError(error);
        }
    };
    //listener error event callback
    private AbstractVideoCapture.ErrorEventListener mVideoCaptureEventListener = new AbstractVideoCapture.ErrorEventListener() {
        @Override
        public void onError(int error, String msg) {
            VideoCaptureJNI.this.onError(error,msg);
        }
    };

    @org.webrtc.utils.CalledByNative
    public VideoCaptureJNI(long handler){
        // Kept only to hand back through getVideoHandler(); this class never dereferences it.
        mNativeHandler = handler;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @org.webrtc.utils.CalledByNative
    public static String getSupportedResolutions(int cameraApiIndex, Context context){
        AlivcLog.d(TAG, "getSupportedResolutions "+cameraApiIndex);

        // The camera-1 branch is taken whenever this returns false, so one API is always asked.
        boolean isCamera2Support = VideoCaptureFactory.isCamera2Supported(context,cameraApiIndex);
        if (isCamera2Support) {
            List<Size> sizeList = Camera2VideoCapture.getSupportedResolutions(cameraApiIndex, context);
            String strSizeList = null;
            // A null list gives a null result, not an empty string; native callers must accept
            // null.
            if (sizeList == null) {
                return strSizeList;
            }
            // Flattened as "w,h,w,h,...", e.g. 1280x720 and 640x480 give "1280,720,640,480".
            for (Size one : sizeList) {
                // An empty list also leaves the result null, because nothing is appended.
                if (strSizeList == null) {
                    strSizeList = one.getWidth() + "," + one.getHeight();
                } else {
                    String appendStr = ","+one.getWidth() + "," + one.getHeight();
                    strSizeList += appendStr;
                }
            }
            return strSizeList;
        } else {
            // The camera-1 path returns preview sizes only, in the same flattened pair format as
            // above.
            List<Camera.Size> sizeList = Camera1Helper.getSupportedPreviewSizes(cameraApiIndex);
            String strSizeList = null;
            if (sizeList == null) {
                return strSizeList;
            }
            for (Camera.Size one : sizeList) {
                if (strSizeList == null) {
                    strSizeList = one.width + "," + one.height;
                } else {
                    String appendStr = ","+one.width + "," + one.height;
                    strSizeList += appendStr;
                }
            }
            return strSizeList;
        }
    }

    @org.webrtc.utils.CalledByNative
    public static void setAndroidCameraAPI(int cameraApiIndex){
        VideoCaptureFactory.setAndroidCameraApi(cameraApiIndex);
    }

    @org.webrtc.utils.CalledByNative
    public static String getSupportedFormats() {
        // Always asks camera 1, whatever API was chosen with setAndroidCameraAPI.
        List<Integer> formatList = Camera1Helper.getSupportedPixelFormats();
        String strFormat = null;
        if (formatList == null) {
            return strFormat;
        }
        for (int one : formatList) {
            // Each camera format is mapped to the engine's format code before joining, e.g.
            // 17 (NV21) and 842094169 (YV12) give "7,6".
            one = FormatMapper.toColorFormat(one);
            if (strFormat == null) {
                strFormat = "" + one;
            } else {
                strFormat += "," + one;
            }
        }
        return strFormat;
    }
    @org.webrtc.utils.CalledByNative
    private native int onStarted();

    @org.webrtc.utils.CalledByNative
    private native int onStopped();

    @org.webrtc.utils.CalledByNative
    private native int onError(int errorCode, String errorMsg);

    @org.webrtc.utils.CalledByNative
    private native int onData(byte[] buffer, long pts, int width, int height, int rotation, int pixelFormat, int dataSize);

    /*
     * onTexture:截获的纹理数据
     * @param width:原始数据宽度(旋转后的宽度交换)
     * @param height原始高度(需要对调宽高)
     * @param rotation 顺时针角度
     * @param textureId 纹理id
     * @param dataSize 当前纹理缓冲区大小
     * @param matrix需要传上层4*4的转换矩阵，供OpenG使用
     */
    @org.webrtc.utils.CalledByNative
    private native int onTexture(int width, long timespamp, int height, int rotation, int textureId, int format, int dataSize, float[] matrix);

    @org.webrtc.utils.CalledByNative
    private native int onError(int errorType);

    @org.webrtc.utils.CalledByNative
    public long getVideoHandler(){
        return mNativeHandler;
    }

    /*
     * 初始化采集组件实例
     * @params width宽度
     * @params height高度
     * @params frameRate帧率
     * @params minFrameRate最小帧率
     * @params maxFrameRate 最大帧率
     * @params pixelFormat像素格式
     * @params mirror是否镜像
     * @params useSensorAdapt是否使用传感器适配
     * @params context上下文
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @org.webrtc.utils.CalledByNative
    public void init(int width, int height, int frameRate, int minFrameRate, int maxFrameRate, int pixelFormat, boolean mirror, boolean useSensorAdapt, float requestSize, Context context, SurfaceTextureHelper surfaceTextureHelper, int cameraApiIndex) {
        // Always asks for CameraApi.ANY, so the cameraApiIndex argument takes effect only inside
        // the capture's own init. The camera id comes later with start(cameraId); the API choice
        // is made for camera 0.
        mAliVideoCapture = VideoCaptureFactory.createVideoCapture(context, 0, AbstractVideoCapture.CameraApi.ANY);
        // On failure the listeners are not attached and every later call takes its null-capture
        // path.
        if (mAliVideoCapture == null) {
            Log.e(TAG, "init fail, create AliVideoCapture fail");
            return;
        }
        // Listeners are attached before init so callbacks raised during init are not lost.
        mAliVideoCapture.setFrameListener(mVideoCaptureListener);
        mAliVideoCapture.setTextureListener(mVideoCaptureTextureListener);
        mAliVideoCapture.setErrorListener(mVideoCaptureErrorListener);
        mAliVideoCapture.setEventListener(mVideoCaptureEventListener);

        mAliVideoCapture.init(width, height, frameRate, minFrameRate, maxFrameRate, pixelFormat, mirror, useSensorAdapt, context, surfaceTextureHelper, cameraApiIndex);
    }

    /*
     * 设置镜像模式
     * @params mirror，true表示镜像模式，false正常模式
     */
    @org.webrtc.utils.CalledByNative
    public void setMirror(boolean mirror) {
        AlivcLog.i(TAG, "SetMirror" + mirror);
        if (mAliVideoCapture != null) {
            mAliVideoCapture.setMirror(mirror);
        }
    }

    /*
     * 启动采集
     */
    @org.webrtc.utils.CalledByNative
    public int start(int cameraId) {
        AlivcLog.i(TAG, "start");
        if (mAliVideoCapture == null) {
            Log.d(TAG, "start fail");
            return -1;
        }

        try {
            // Cleared before start2 so the first-frame log fires again for this session.
            onFirst = false;
            return mAliVideoCapture.start2(cameraId);
        } catch (Exception e) {
            Log.e(TAG, "start Failed");
            return -1;
        }
    }

    @org.webrtc.utils.CalledByNative
    public void pause(boolean release) {
        Log.d(TAG, "pause " + release);
        if (mAliVideoCapture != null) {
            mAliVideoCapture.pause(release);
        }
    }
    @org.webrtc.utils.CalledByNative
    public int resume() {
        Log.d(TAG, "resume");
        if (mAliVideoCapture != null) {
            try {
                mAliVideoCapture.resume();
                // 0 only when resume() returned without throwing.
                return 0;
            } catch (Exception e) {
                Log.e(TAG, "resume Failed");
            }
        }
        return -1;
    }

    /*
     * 停止采集
     */
    @org.webrtc.utils.CalledByNative
    public void stop() {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "stop fail");
            return;
        }
        mAliVideoCapture.stop();
    }

    /*
     * 销毁组件
     */
    @org.webrtc.utils.CalledByNative
    public void destroy() {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "destroy fail");
            // The native handle is cleared only on this path; after a normal destroy it keeps its
            // value.
            mNativeHandler = 0;
            return;
        }
        mAliVideoCapture.destroy();
        // Dropped after destroy so later calls return their "no capture" defaults instead of
        // reaching a destroyed object.
        mAliVideoCapture = null;
    }
    /*
     * 切换摄像头
     */
    @org.webrtc.utils.CalledByNative
    public void switchCamera() {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "switchCamera fail");
            return;
        }

        try {
            mAliVideoCapture.switchCamera();
        } catch (Exception e) {
            Log.e(TAG, "switchCamera Failed");
        }
    }

    /*
     * 设置采集方向
     * @params orientation，方向
     */
    @org.webrtc.utils.CalledByNative
    public void setOrientation(int orientation) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setOrientation fail");
            return;
        }
        try {
            mAliVideoCapture.setOrientation(orientation);
        } catch (Exception e) {
            Log.e(TAG, "setOrientation Failed");
        }
    }
    /*
     * 设置自动聚焦
     */
    @org.webrtc.utils.CalledByNative
    public void setAutoFocus(boolean autoFocus, float focusX, float focusY) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setAutoFocus fail");
            return;
        }

        mAliVideoCapture.setAutoFocus(autoFocus);
        // A point of (0,0) or any negative pair means "no point"; only autofocus mode is changed
        // then.
        if (focusX > 0f || focusY > 0f) {
            mAliVideoCapture.setFocusPoint(focusX, focusY);
        }
    }


    /*
     * 设置缩放大小
     * @params zoom缩放大小
     */
    @org.webrtc.utils.CalledByNative
    public void setZoom(float zoom) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setZoom fail");
            return;
        }
        mAliVideoCapture.setZoom(zoom);
   }

    /*
     * 支是否支持聚焦点调焦
     */
    @org.webrtc.utils.CalledByNative
    public boolean isSupportFocusPoint() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.isSupportFocusPoint();
        }
        return false;
    }

    /*
     * 支是否支持聚焦点曝光
     */
    @org.webrtc.utils.CalledByNative
    public boolean isSupportExposurePoint() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.isSupportExposurePoint();
        }
        return false;
    }

    @org.webrtc.utils.CalledByNative
    public void setFocusPoint(float x, float y) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setFocusPoint fail");
            return;
        }

        // Both coordinates at zero or below are ignored, matching setAutoFocus.
        if (x > 0f || y > 0f) {
            mAliVideoCapture.setFocusPoint(x, y);
        }
    }

    @org.webrtc.utils.CalledByNative
    public void setExposurePoint(float x, float y) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setExposurePoint fail");
            return;
        }
        if (x > 0f || y > 0f) {
            mAliVideoCapture.setExposurePoint(x, y);
        }
    }

    @org.webrtc.utils.CalledByNative
    public boolean isCameraAutoFocusFaceModeSupported() {//自动人脸聚焦
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.isCameraAutoFocusFaceModeSupported();
        }
        return false;
    }

    @org.webrtc.utils.CalledByNative
    public boolean setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        if (mAliVideoCapture != null) {
            int result = mAliVideoCapture.setCameraAutoFocusFaceModeEnabled(enabled);
            // Nonzero results from the capture are collapsed to false.
            if (result == 0)
                return true;
            else
                return false;
        }
        return false;
    }

    /*
     * 获取最大缩放大小
     */
    @org.webrtc.utils.CalledByNative
    public float getMaxZoom() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.getMaxZoom();
        }
        // With no capture, zoom queries report 0 and exposure and source queries report -1.
        return 0;
    }

    /*
     * 获取相机source
     */
    @org.webrtc.utils.CalledByNative
    public int getCameraSource() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.getCameraSource();
        }
        return -1;
    }


    /*
     * 获取当前缩放大小
     */
    @org.webrtc.utils.CalledByNative
    public float getCurrentZoom() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.getCurrentZoom();
        }
        return 0;
    }

    @org.webrtc.utils.CalledByNative
    public void setExposureCompensation(int compensation) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setExposureCompensation fail");
            return;
        }
        mAliVideoCapture.setExposureCompensation(compensation);
    }

    @org.webrtc.utils.CalledByNative
    public int getCurrentExposure() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.getCurrentExposure();
        }
        return -1;
    }
    @org.webrtc.utils.CalledByNative
    public int getMinExposure() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.getMinExposure();
        }
        return -1;
    }
    @org.webrtc.utils.CalledByNative
    public int getMaxExposure() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.getMaxExposure();
        }
        return -1;
    }
    /*
     * 设置闪关灯
     */
    @org.webrtc.utils.CalledByNative
    public void setTorch(boolean torch) {
        if (mAliVideoCapture == null) {
            Log.d(TAG, "setTorch fail");
            return;
        }

        mAliVideoCapture.setTorch(torch);
    }

    @org.webrtc.utils.CalledByNative
    public boolean isSupportAutoFocus() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.isSupportAutoFocus();
        }
        return false;

    }
    /*
     * 支持闪关灯
     */
    @org.webrtc.utils.CalledByNative
    public boolean isSupportFlash() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.isSupportFlash();
        }
        return false;
    }

    @org.webrtc.utils.CalledByNative
    public int updateTexImage() {
        if (mAliVideoCapture!= null) {
            return mAliVideoCapture.updateTexImage();
        }
        return -1;
    }

    @org.webrtc.utils.CalledByNative
    public void getTransformMatrix(float[] mtx) {
        if (mAliVideoCapture != null) {
            mAliVideoCapture.getTransformMatrix(mtx);
        }
    }

    /*
     * 是否启动采集
     */
    @org.webrtc.utils.CalledByNative
    public boolean isCapturing() {
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.isCapturing();
        }
        return false;
    }

    /*
    开启模拟器自适应
     */
    @org.webrtc.utils.CalledByNative
    public int enableEmulatorCaptureAdapt(boolean enable){
        if (mAliVideoCapture != null) {
            return mAliVideoCapture.enableEmulatorCaptureAdapt(enable);
        }
        return -1;
    }

}
