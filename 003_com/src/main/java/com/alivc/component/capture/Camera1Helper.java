/*
 * Runs video capture on the legacy android.hardware.Camera API and hands each frame to a
 * registered listener, either as an NV21 byte buffer or as a texture. init builds a fresh
 * CameraConfig and chooses texture mode when a SurfaceTextureHelper is given. start2 or
 * startCaptureInternal then opens the camera through startPreview, which sets rotation, preview
 * size, fps range and zoom before binding a buffer callback or a SurfaceTexture. The camera handle
 * and its config are static, so every instance and the static query methods share one open camera.
 * Camera errors, activity resume and camera-availability callbacks all restart capture through the
 * restartPending flag.
 */
package com.alivc.component.capture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.ali.ContextUtils;
import org.webrtc.ali.SurfaceTextureHelper;
import org.webrtc.ali.TextureUtils;
import org.webrtc.utils.AlivcLog;

public class Camera1Helper extends AbstractVideoCapture implements Camera.ErrorCallback {
    /**
     * Preview sizes per camera id, filled by whichever runs first for that id: startPreview stores
     * the camera's list as reported, getSupportedPreviewSizes stores it sorted by area. Entries
     * are never removed.
     */
    private static Map<Integer, List<Camera.Size>> supportedSizesCache = new HashMap<>();
    /**
     * Empty until the first query, then replaced by the camera's reported preview-format list; a
     * non-empty list is never queried again.
     */
    private static List<Integer> supportedFormats = new ArrayList<>();
    /**
     * Shared with the static query methods, which create a default config when it is null; destroy
     * clears it, so methods that read it without a null check need init to have run first.
     */
    static CameraConfig config;
    /**
     * The one open legacy camera for all instances, or null when none is open; every path that
     * releases it also sets it back to null.
     */
    static Camera camera;

    /**
     * True from a successful startPreview until stopCapture, destroy or onError; while set,
     * startPreview returns true without touching the camera.
     */
    private boolean previewing;
    private int rotation;
    /**
     * Degrees passed to setDisplayOrientation and reported with each frame unless customRotation
     * is positive.
     */
    private int displayOrientation;
    /**
     * Set by pause; while true, byte frames are dropped but their buffers are still returned to
     * the camera. resume clears it only after a restart succeeds.
     */
    private boolean paused = false;
    private FrameListener byteCallback = null;
    private TextureFrameListener textureCallback = null;
    private ErrorListener errorListener = null;
    private ErrorEventListener eventListener = null;
    private boolean mirror = false;
    /**
     * Marks the time of the last preview start and then of the first frame; both frame paths use
     * it for the one-time first-frame interval and fps log lines.
     */
    private long lastStartTime = 0;
    private int frameCount = 0;
    private boolean fpsReported = false;
    /**
     * Zero until the first byte frame arrives, then fixed for the rest of this instance's life.
     */
    private long timeOffset = 0;
    private boolean useTexture = false;
    /**
     * A value of 0 or more makes startPreview build its own SurfaceTexture on this id instead of
     * using the helper's; stop puts it back to -1.
     */
    private int textureId = -1;
    /**
     * The last flash and focus requests; both are stored even when no camera is open, and
     * startCaptureInternal reapplies them when they are true.
     */
    private boolean flashOn = false;
    private boolean autoFocusEnabled = false;
    boolean autoFocusInProgress = false;
    /**
     * Requested zoom ratio, 1.0 being the first zoom step; setZoom stores it before checking for a
     * camera, and applyZoom turns it into a zoom index on each start.
     */
    private float zoomLevel = 1.0f;
    private Context context = null;
    private SurfaceTexture surfaceTexture = null;
    private SurfaceTextureHelper textureHelper;
    private SensorManager sensorManager2 = null;
    private Sensor accelerometer2 = null;
    private Sensor magnetometer = null;
    /**
     * Latest sensor readings, starting at -1; they are package-visible, so the
     * SensorAutoFocusListener built with this instance can reach them.
     */
    float lastAccelX = -1.0f;
    float lastAccelY = -1.0f;
    float lastAccelZ = -1.0f;
    float lastMagneticX = -1.0f;
    float lastMagneticY = -1.0f;
    float lastMagneticZ = -1.0f;
    /**
     * When positive, reported with frames in place of displayOrientation; init always resets it to
     * 0.
     */
    private int customRotation = 0;
    /**
     * Selects one-shot auto focus in setAutoFocus and makes starts register the sensor listener;
     * once true it is never set back to false.
     */
    private boolean useSensorFocus = false;
    private boolean firstFrameReported = false;
    /**
     * Set when the camera is lost or a restart fails, and cleared by a successful startPreview;
     * the resume and availability callbacks restart capture only while it is set.
     */
    private boolean restartPending = false;
    /**
     * True from the moment setFocusArea applies a focus area until the 10 s timeout or face
     * detection ends; it gates the 5 s throttle on new face detections.
     */
    private boolean faceFocusActive = false;
    private Point focusPoint = new Point();
    /**
     * Stays true across stopCapture, so startCaptureInternal can start face detection again on the
     * newly opened camera.
     */
    private boolean faceDetectionRunning = false;
    private long focusTime = 0L;
    /**
     * Cleared on pause and set on start or resume; the availability callback only restarts capture
     * while it is true.
     */
    boolean activityVisible = true;
    /**
     * Registered in init on the application context, so every activity of the app drives these
     * callbacks; destroy unregisters them.
     */
    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
            Camera1Helper.this.activityVisible = true;
        }

        public void onActivityResumed(Activity activity) {
            AlivcLog.i("[v][camera]", "onActivityResumed");
            // CameraUtils can require a restart on every resume, even when no error has flagged
            // one.
            if (CameraUtils.needsRestartOnResume()) {
                Camera1Helper.this.restartPending = true;
            }

            if (Camera1Helper.this.restartPending) {
                Camera1Helper.this.restartPending = false;
                AlivcLog.i("[v][camera]", "restart");
                // The old camera is released first, so startCaptureInternal opens and configures a
                // fresh one.
                Camera1Helper.this.stopCapture(false);

                try {
                    Camera1Helper.this.startCaptureInternal();
                } catch (Exception e) {
                    AlivcLog.i("[v][camera]", "onActivityResumed restart failed");
                    // A failed restart stays pending, so a later resume or the availability
                    // callback can try again.
                    Camera1Helper.this.restartPending = true;
                }
            }

            // The availability callback is kept only while a restart is still pending.
            if (!Camera1Helper.this.restartPending) {
                Camera1Helper.this.unregisterCameraAvailability();
            }

            Camera1Helper.this.activityVisible = true;
        }

        public void onActivityPaused(Activity activity) {
            AlivcLog.i("[v][camera]", "onActivityPaused");
            // While false, the availability callback will not restart capture for a background
            // app.
            Camera1Helper.this.activityVisible = false;
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };
    /**
     * Shared end point for both texture sources, the helper's listener and frameAvailableListener;
     * it fixes up the matrix, logs first-frame and fps data, and forwards the frame with the
     * current size and rotation.
     */
    private SurfaceTextureHelper.TextureFrameListener textureListener = new SurfaceTextureHelper.TextureFrameListener() {
        @Override
        public void onTextureFrame(int texture, boolean isOes, float[] matrix, long timestamp) {
            if (textureCallback != null) {
                // Camera id 1 gets a horizontal flip multiplied into the texture matrix; other ids
                // pass the matrix through unchanged.
                if (config.getCameraId() == 1) {
                    matrix = TextureUtils.multiplyMatrices(matrix, TextureUtils.horizontalFlipMatrix());
                }

                if (config != null) {
                    // Logs once, after each start, how long the first frame took since
                    // startPreview, then restarts the clock for the fps count.
                    if (!firstFrameReported) {
                        firstFrameReported = true;
                        long now = System.currentTimeMillis();
                        long interval = now - lastStartTime;
                        lastStartTime = now;
                        AlivcLog.i("[v][camera]", "first video frame captured w:" + config.getWidth() + " h:" + config.getHeight() + " f:texture interval:" + interval + "ms");
                    }

                    // Counts frames that arrive within 1000 ms of the first frame and logs the
                    // count once as the captured fps; for example, 29 frames in that second are
                    // logged as fps 29.
                    if (!fpsReported) {
                        long cost = System.currentTimeMillis() - lastStartTime;
                        if (cost >= 1000L) {
                            fpsReported = true;
                            AlivcLog.i("[v][camera]", "captured fps:" + frameCount);
                        } else {
                            ++frameCount;
                        }
                    }

                    // Texture frames ignore the paused flag, so pause only affects the byte path.
                    if (customRotation > 0) {
                        textureCallback.onTexture(texture, timestamp, config.getWidth(), config.getHeight(), customRotation, 17, 0, matrix);
                    } else {
                        textureCallback.onTexture(texture, timestamp, config.getWidth(), config.getHeight(), displayOrientation, 17, 0, matrix);
                    }
                }
            }

            // The helper frame is returned after every frame, whether or not a texture listener is
            // set, so that the helper is always told that the frame was consumed.
            if (textureHelper != null) {
                textureHelper.returnTextureFrame();
            }
        }
    };
    /**
     * Used only when startPreview bound a SurfaceTexture to a caller texture id; it reads the
     * matrix and timestamp and sends them through textureListener, so both texture sources follow
     * the same rules.
     */
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        public void onFrameAvailable(SurfaceTexture texture) {
            if (textureId >= 0) {
                // SurfaceTexture.getTransformMatrix fills a 4x4 matrix, so the array must hold 16
                // floats.
                float[] matrix = new float[16];
                texture.getTransformMatrix(matrix);
                long timestamp = texture.getTimestamp();
                textureListener.onTextureFrame(textureId, true, matrix, timestamp);
            }
        }
    };
    /**
     * Byte path: the camera fills buffers queued by CameraUtils.addCallbackBuffers; each one is
     * handed to the frame listener and then queued again.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera c) {
            if (data == null) {
                AlivcLog.e("[v][camera]", " onPreviewFrame data is null");
            } else {
                if (byteCallback != null) {
                    // Offset that maps System.nanoTime() onto wall-clock microseconds.
                    if (timeOffset == 0L) {
                        // Example: at currentTimeMillis 1,000,000 and nanoTime 5,000,000,000 the
                        // offset is 1,000,000,000 − 5,000,000 = 995,000,000 µs; a later nanoTime
                        // of 5,001,000,000 gives 995,000,000 + 5,001,000 = 1,000,001,000 µs, which
                        // is wall clock plus 1 ms.
                        timeOffset = (System.currentTimeMillis() * 1000L) - (System.nanoTime() / 1000L);
                    }

                    // Paused frames skip the listener but still reach addCallbackBuffer below, so
                    // the buffer queue never runs dry during a pause.
                    if (!paused && config != null) {
                        if (!firstFrameReported) {
                            firstFrameReported = true;
                            long now = System.currentTimeMillis();
                            long interval = (now - lastStartTime);
                            lastStartTime = now;
                            AlivcLog.i("[v][camera]", "first video frame captured w:" + config.getWidth() + " h:" + config.getHeight() + " f:nv21 interval:" + interval + "ms");
                        }

                        long cost;
                        if (!fpsReported) {
                            cost = System.currentTimeMillis() - lastStartTime;
                            if (cost >= 1000L) {
                                fpsReported = true;
                                AlivcLog.i("[v][camera]", "captured fps:" + frameCount);
                            } else {
                                ++frameCount;
                            }
                        }

                        // Once face focus has been held for more than 10 s without being
                        // refreshed, focus returns to continuous mode through setAutoFocus(true).
                        if (faceDetectionRunning) {
                            cost = System.currentTimeMillis();
                            // The timeout is measured only while frames arrive, so it is checked
                            // at frame rate rather than by a timer.
                            if (faceFocusActive && cost - focusTime > 10000L) {
                                faceFocusActive = false;
                                focusTime = 0L;
                                setAutoFocus(true);
                            }
                        }

                        if (customRotation > 0) {
                            // Timestamps are in microseconds. The trailing "/ 1L" leaves the value
                            // unchanged, and 17 is passed as the frame format to match
                            // setPreviewFormat(ImageFormat.NV21).
                            byteCallback.onFrame(data, (timeOffset + (System.nanoTime() / 1000L)) / 1L, config.getWidth(), config.getHeight(), customRotation, 17, data.length);
                        } else {
                            byteCallback.onFrame(data, (timeOffset + (System.nanoTime() / 1000L)) / 1L, config.getWidth(), config.getHeight(), displayOrientation, 17, data.length);
                        }
                    }
                }

                if (c != null) {
                    // With setPreviewCallbackWithBuffer the camera only fills buffers it has been
                    // given back; without this line the queue would empty and frames would stop
                    // after the first few.
                    c.addCallbackBuffer(data);
                }

            }
        }
    };
    /**
     * Drives face focus: while detection is flagged on and focus areas are supported, each
     * non-empty result refocuses on the first face, at most once every 5 s.
     */
    private Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces != null && faces.length != 0) {
                if (faceDetectionRunning && isSupportFocusPoint()) {
                    long current;
                    // Example: a face focus set at t = 10,000 ms blocks new face focuses until t =
                    // 15,000 ms; a detection at 16,000 ms refocuses and restarts both the 5 s
                    // throttle and the 10 s timeout.
                    if (faceFocusActive && (current = System.currentTimeMillis()) > focusTime && current - focusTime < 5000L) {
                        return;
                    }

                    // Only the first reported face is used; its rect is in the camera's
                    // −1000..1000 area coordinates, the form setFocusArea expects.
                    Camera.Face face = faces[0];
                    AlivcLog.i("[v][camera]", "face detected: id " + face.id + ", rect [" + face.rect.left + " " + face.rect.right + " " + face.rect.top + " " + face.rect.bottom + "]" + ", center [" + face.rect.centerX() + " " + face.rect.centerY() + "]");
                    setFocusArea(face.rect);
                } else {
                    // Detection is torn down here once it is flagged off or the camera has no
                    // focus-area support.
                    camera.stopFaceDetection();
                    camera.setFaceDetectionListener(null);
                    faceFocusActive = false;
                    faceDetectionRunning = false;
                }

            } else {
                AlivcLog.i("[v][camera]", "no face detected");
            }
        }
    };
    /**
     * Created on first registration and set back to null on unregistration; it exists only while a
     * restart after a camera error is pending.
     */
    private CameraManager.AvailabilityCallback availabilityCallback = null;
    /**
     * Registered for the accelerometer and magnetometer on each start when useSensorFocus is set,
     * and unregistered in stopCapture.
     */
    private SensorEventListener sensorListener2 = new SensorAutoFocusListener(this);

    /**
     * Switches to torch mode only when the camera lists it and it is not already active; a failed
     * setParameters is logged and ignored, so the flash state may stay unchanged.
     */
    private static void turnFlashOn(Camera camera) {
        AlivcLog.i("[v][camera]", "flash on");
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List<String> supportedFlashMode = parameters.getSupportedFlashModes();
                if (supportedFlashMode != null) {
                    String flashMode = parameters.getFlashMode();
                    if (!"torch".equals(flashMode)) {
                        if (supportedFlashMode.contains("torch")) {
                            parameters.setFlashMode("torch");

                            try {
                                camera.setParameters(parameters);
                            } catch (Throwable e) {
                                AlivcLog.e("[v][camera]", "AliVideoCaptureCamera set flash mode on failed");
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Same rules as turnFlashOn for the off mode, but it also logs when the camera lists no off
     * mode.
     */
    private static void turnFlashOff(Camera camera) {
        AlivcLog.i("[v][camera]", "flash off");
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List<String> supportedFlashMode = parameters.getSupportedFlashModes();
                String flashMode = parameters.getFlashMode();
                if (supportedFlashMode != null) {
                    if (!"off".equals(flashMode)) {
                        if (supportedFlashMode.contains("off")) {
                            parameters.setFlashMode("off");

                            try {
                                camera.setParameters(parameters);
                            } catch (Throwable e) {
                                AlivcLog.e("[v][camera]", "AliVideoCaptureCamera set flash off mode failed");
                            }
                        } else {
                            AlivcLog.e("[v][camera]", "FLASH_MODE_OFF not supported");
                        }

                    }
                }
            }
        }
    }

    // Reads the camera's hidden permission flag; treated as granted when it cannot be read.
    private boolean hasCameraPermission() {
        // When camera is still null, as on a first start, getClass throws and the catch returns
        // true, so opening the camera goes ahead.
        try {
            Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            Object value = field.get(camera);
            return (boolean) value;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns false on android_x86 hardware or when the permission flag is false, true when
     * already previewing or once preview has started, and throws when the camera cannot be opened
     * or queried; startCaptureInternal retries once on a throw.
     */
    private boolean startPreview() throws Exception {
        if (Build.HARDWARE.equals("android_x86")) {
            AlivcLog.e("[v][camera]", "startPreview0 error due to leidian Emulator");
            return false;
        } else if (previewing) {
            return true;
        } else if (!hasCameraPermission()) {
            return false;
        } else {
            AlivcLog.i("[v][camera]", "start capture");
            // A camera left open by a static size or format query is reused here instead of being
            // opened again.
            if (camera == null) {
                try {
                    AlivcLog.i("startPreview0", "open camera " + config.getCameraId());
                    camera = Camera.open(config.getCameraId());
                } catch (Exception e) {
                    if (camera != null) {
                        camera.setPreviewCallback(null);
                        camera.release();
                    }

                    camera = null;
                    AlivcLog.e("[v][camera]", "startPreview0 open camera " + e.toString());
                    throw new Exception("permission not allowed");
                }
            }

            if (camera != null) {
                try {
                    camera.setErrorCallback(this);
                } catch (Exception e) {
                }

                Camera.Parameters parameters;
                try {
                    parameters = camera.getParameters();
                } catch (Exception e) {
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                    AlivcLog.e("[v][camera]", "startPreview0 getParameters " + e.toString());
                    throw new Exception("permission not allowed");
                }

                // The first start on each id seeds the static caches from the same parameters, so
                // later queries need not open the camera.
                if (!supportedSizesCache.containsKey(config.getCameraId())) {
                    supportedSizesCache.put(config.getCameraId(), parameters.getSupportedPreviewSizes());
                }

                if (supportedFormats.size() <= 0) {
                    supportedFormats = parameters.getSupportedPreviewFormats();
                }

                // The byte path asks for NV21 buffers; the texture path only sets the recording
                // hint and keeps the default format.
                if (!useTexture) {
                    parameters.setPreviewFormat(ImageFormat.NV21);
                } else {
                    parameters.setRecordingHint(true);
                }

                // Rotation goes first; chooseBestPreviewSize then overwrites config width and
                // height with the real preview size, so buffer sizing and frame callbacks below
                // use that size.
                applyDisplayRotation(parameters, config.getRotation());
                chooseBestPreviewSize(parameters);
                applyFpsRange(parameters);
                applyZoom(parameters);
                // All choices go to the camera in one setParameters call; if it fails, the failure
                // is only logged and preview still starts.
                CameraUtils.applyParameters(parameters);

                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    AlivcLog.e("[v][camera]", "setParameters error");
                }

                AlivcLog.i("[v][camera]", "start camera, parameters " + parameters.getPreviewSize().width + ", " + parameters.getPreviewSize().height);
                // In texture mode, any previous SurfaceTexture is detached, and released unless the
                // helper owns it, before a new one is bound. A caller-supplied texture id takes
                // priority over the helper.
                if (useTexture && (textureId >= 0 || textureHelper != null)) {
                    camera.setPreviewTexture(null);
                    if (surfaceTexture != null && (textureHelper == null || surfaceTexture != textureHelper.getSurfaceTexture())) {
                        surfaceTexture.release();
                    }
                    surfaceTexture = null;

                    if (textureId >= 0) {
                        surfaceTexture = new SurfaceTexture(textureId);
                        surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
                        camera.setPreviewTexture(surfaceTexture);
                    } else {
                        textureHelper.stopListening();
                        surfaceTexture = textureHelper.getSurfaceTexture();
                        camera.setPreviewTexture(surfaceTexture);
                        textureHelper.startListening(textureListener);
                    }
                } else {
                    // Buffers are sized from the width and height chosen above; a SurfaceTexture
                    // is still bound because the legacy camera needs a preview target, here the
                    // one made in init.
                    CameraUtils.addCallbackBuffers(config.getWidth(), config.getHeight(), camera);
                    camera.setPreviewCallbackWithBuffer(previewCallback);
                    camera.setPreviewTexture(surfaceTexture);
                }

                // Clearing restartPending and stamping the start time happen only after
                // startPreview returns, so a throwing start leaves a pending restart in place.
                camera.startPreview();
                previewing = true;
                restartPending = false;
                lastStartTime = System.currentTimeMillis();
                AlivcLog.i("[v][camera]", "start preivew over.");
                return true;
            } else {
                AlivcLog.e("[v][camera]", "permission not allowed");
                throw new Exception("permission not allowed");
            }
        }
    }

    // Prefers an exact match, then the rotated match, then the smallest size covering the request.
    private void chooseBestPreviewSize(Camera.Parameters parameters) {
        // Only logs the supported formats; the result is not used for selection.
        Iterator formatIterator = parameters.getSupportedPreviewFormats().iterator();

        while (formatIterator.hasNext()) {
            Integer i = (Integer) formatIterator.next();
            System.out.println("preview format support:" + i);
        }

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Iterator<Camera.Size> previewSizeIterator = sizes.iterator();
        int width = config.getWidth();
        int height = config.getHeight();
        // The request is turned to landscape so it can be compared with camera sizes. Example:
        // 720x1280 becomes 1280x720; with sizes 1920x1080, 1280x960 and 640x480 there is no exact
        // or rotated match, and 1280x960 (1,228,800 px) beats 1920x1080 as the smallest size
        // covering the request.
        if (width < height) {
            width = config.getHeight();
            height = config.getWidth();
        }

        Camera.Size minMatchSize = null;
        Camera.Size theSize = null;
        Camera.Size exchangeSize = null;

        Camera.Size size1;
        while (previewSizeIterator.hasNext()) {
            size1 = previewSizeIterator.next();
            AlivcLog.i("[v][camera]", "preview size support " + size1.width + "x" + size1.height);
            if (size1.width == width && size1.height == height) {
                theSize = size1;
            }

            if (size1.width == height && size1.height == width) {
                exchangeSize = size1;
            }

            int intentSize;
            // A size counts as covering when it fits the request in either orientation.
            if (size1.width >= width && size1.height >= height || size1.width >= height && size1.height >= width) {
                if (minMatchSize == null) {
                    minMatchSize = size1;
                } else {
                    intentSize = minMatchSize.width * minMatchSize.height;
                    if (size1.width * size1.height < intentSize) {
                        minMatchSize = size1;
                    } else if (size1.width * size1.height == intentSize && (size1.width < size1.height && width < height || size1.width > size1.height && width > height)) {
                        minMatchSize = size1;
                    }
                }
            }
        }

        if (theSize != null) {
            size1 = theSize;
        } else if (exchangeSize != null) {
            size1 = exchangeSize;
        } else if (minMatchSize != null) {
            size1 = minMatchSize;
        } else {
            // With no covering size, the first size the camera lists is used.
            size1 = sizes.get(0);
        }

        config.setWidth(size1.width);
        config.setHeight(size1.height);

        try {
            parameters.setPreviewSize(config.getWidth(), config.getHeight());
        } catch (Exception e) {
        }

        AlivcLog.i("[v][camera]", "set preview width:" + config.getWidth() + " height:" + config.getHeight());
    }

    /**
     * Picks the supported range closest to the request, scored as the sum of each end's distance
     * from fps × 1000. Example: fps 24 gives 24000; [15000, 30000] scores 9000 + 6000 = 15000 and
     * [30000, 30000] scores 12000, so 30–30 wins and config fps is raised to 30. A negative fps
     * leaves the camera default.
     */
    private void applyFpsRange(Camera.Parameters parameters) {
        if (config.getFps() < 0) {
            AlivcLog.i("[v][camera]", "set preview fps:" + config.getFps() + ", don't set fps");
        } else {
            int minb = config.getFps() * 1000;
            int suit = 0;
            List<int[]> supportedFpsRangesList = parameters.getSupportedPreviewFpsRange();
            int[] realRangeFps = new int[2];
            int cur;
            int[] temp;
            if (supportedFpsRangesList.size() > 0) {
                temp = supportedFpsRangesList.get(0);
                suit = Math.abs(temp[0] - minb) + Math.abs(temp[1] - minb);
                realRangeFps[0] = temp[0];
                realRangeFps[1] = temp[1];
            }

            // A later range replaces the best one only when it scores strictly lower, so the first
            // listed range wins ties.
            for (int i = 1; i < supportedFpsRangesList.size(); ++i) {
                temp = supportedFpsRangesList.get(i);
                cur = Math.abs(temp[0] - minb) + Math.abs(temp[1] - minb);
                if (cur < suit) {
                    suit = cur;
                    realRangeFps[0] = temp[0];
                    realRangeFps[1] = temp[1];
                }
            }

            try {
                String brand = Build.BRAND;
                String model;
                // A fixed list of brands and models skips setting the range and frame rate, and
                // config fps then stays as requested.
                if (!brand.equals("Coolpad") && !brand.equals("360") && !brand.equals("YOTA") && !(model = Build.MODEL).contains("Redmi") && !model.contains("SM-N9100")) {
                    parameters.setPreviewFpsRange(realRangeFps[0], realRangeFps[1]);
                    // The stored fps is clamped into the chosen range in whole frames per second
                    // before it is set as the preview frame rate.
                    if (config.getFps() < realRangeFps[0] / 1000) {
                        config.setFps(realRangeFps[0] / 1000);
                    }

                    if (config.getFps() > realRangeFps[1] / 1000) {
                        config.setFps(realRangeFps[1] / 1000);
                    }

                    parameters.setPreviewFrameRate(config.getFps());
                }
            } catch (Exception e) {
            }

            AlivcLog.i("[v][camera]", "set preview fps:" + realRangeFps[0] + " - " + realRangeFps[1]);
        }
    }

    /**
     * Works out the degrees from the sensor's mounting angle and the device rotation, stores them
     * in displayOrientation and applies them to the camera directly. Example: a back sensor at 90
     * with rotation 0 gives (90 − 0 + 360) % 360 = 90; with rotation 90 it gives 0.
     */
    private void applyDisplayRotation(Camera.Parameters parameters, int rotation) {
        AlivcLog.i("[v][camera]", "SetRotation : " + rotation);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(config.getCameraId(), info);
        this.rotation = config.getRotation();
        AlivcLog.i("[v][camera]", "Camera info : facing " + info.facing + ", orientation " + info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with rotation 0 gives 270 on the byte path; the
            // texture path mirrors it to (360 − 270) % 360 = 90.
            this.displayOrientation = (info.orientation + this.rotation) % 360;
            if (useTexture) {
                this.displayOrientation = (360 - this.displayOrientation) % 360;
            }

            // Results are forced into shape: for rotation 0 or 180 a result of 0 becomes 270 on
            // the front camera, and for rotation 90 or 270 anything other than 0 or 180 becomes 0.
            if ((rotation == 0 || rotation == 180) && this.displayOrientation == 0) {
                this.displayOrientation = 270;
            } else if ((rotation == 90 || rotation == 270) && this.displayOrientation != 0 && this.displayOrientation != 180) {
                this.displayOrientation = 0;
            }
        } else {
            this.displayOrientation = (info.orientation - this.rotation + 360) % 360;
            // Back-camera version of the same correction, with 90 in place of 270.
            if ((rotation == 0 || rotation == 180) && this.displayOrientation == 0) {
                this.displayOrientation = 90;
            } else if ((rotation == 90 || rotation == 270) && this.displayOrientation != 0 && this.displayOrientation != 180) {
                this.displayOrientation = 0;
            }
        }

        AlivcLog.i("[v][camera]", "setDisplayOrientation :  " + this.displayOrientation);
        camera.setDisplayOrientation(this.displayOrientation);
    }

    /**
     * Changes only the given parameters, which startPreview applies in one call. Zoom ratios are
     * in hundredths, so the first index whose ratio reaches ratio × 100 is chosen. Example: ratios
     * [100, 120, 150, 200] and 1.3 give 130, so index 2 (1.50×); a ratio above every entry falls
     * back to index 0.
     */
    private void applyZoom(Camera.Parameters parameters) {
        if (parameters.isZoomSupported() && this.zoomLevel >= 0.0F) {
            int zoom = (int) (this.zoomLevel * 100.0F);
            List<Integer> ratios;
            if ((ratios = parameters.getZoomRatios()) == null) {
                return;
            }

            int zoomLevel = 0;
            int i = 0;

            while (true) {
                if (i >= ratios.size()) {
                    zoomLevel = 0;
                    break;
                }

                if (zoom <= ratios.get(i)) {
                    zoomLevel = i;
                    break;
                }

                ++i;
            }

            int maxZoom = parameters.getMaxZoom();
            if (zoomLevel > maxZoom) {
                AlivcLog.e("[v][camera]", "setZoom internal  max zoom " + maxZoom + "set zoom " + this.zoomLevel + " failed");
                return;
            }

            AlivcLog.i("[v][camera]", "setZoom internal set zoomLevel " + zoomLevel);
            parameters.setZoom(zoomLevel);
        }
    }

    private int clamp(int value, int min, int max) {
        return value > max ? max : (value < min ? min : value);
    }

    /**
     * Maps a normalized point (0..1 each way) into the camera sensor's frame from the camera id
     * and the config rotation; camera id 1 uses mirrored mappings. Example: on a non-front camera
     * at rotation 0, (0.25, 0.75) becomes x = 0.75, y = 1 − 0.25 = 0.75.
     */
    private PointF convertPoint(float x, float y) {
        PointF pos = new PointF(x, y);
        if (config.getCameraId() == 1) {
            if (config.getRotation() == 90) {
                pos.x = 1.0F - x;
                pos.y = y;
            } else if (config.getRotation() == 270) {
                pos.x = x;
                pos.y = 1.0F - y;
            } else if (config.getRotation() == 180) {
                pos.x = y;
                pos.y = x;
            } else {
                pos.x = 1.0F - y;
                pos.y = 1.0F - x;
            }
        } else if (config.getRotation() == 90) {
            pos.x = x;
            pos.y = y;
        } else if (config.getRotation() == 270) {
            pos.x = 1.0F - x;
            pos.y = 1.0F - y;
        } else if (config.getRotation() == 180) {
            pos.x = 1.0F - y;
            pos.y = x;
        } else {
            pos.x = y;
            pos.y = 1.0F - x;
        }

        return pos;
    }

    /**
     * Applies one focus area, with weight 1, in auto mode, runs a single auto-focus pass, and
     * records the centre in preview pixels and the time for the face-focus throttle and timeout.
     * Manual focus points set these too, so they also time out after 10 s while face detection
     * runs.
     */
    private void setFocusArea(Rect rect) {
        if (camera != null) {
            Camera.Parameters param = camera.getParameters();
            AlivcLog.i("[v][camera]", "focusAreas is " + param.getMaxNumFocusAreas());
            // Cameras that report no focus areas are left untouched.
            if (param == null || param.getMaxNumFocusAreas() != 0) {
                param.setFocusMode("auto");
                Camera.Area focusArea = new Camera.Area(rect, 1);
                List<Camera.Area> focusList = new ArrayList();
                focusList.add(focusArea);
                param.setFocusAreas(focusList);

                try {
                    camera.setParameters(param);
                } catch (Throwable e) {
                    AlivcLog.e("[v][camera]", "AliVideoCaptureCamera set focus area failed");
                }

                camera.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean b, Camera camera) {
                        // The single focus pass is cancelled as soon as it reports, whether or not
                        // it succeeded.
                        camera.cancelAutoFocus();
                    }
                });
                int x = rect.centerX();
                int y = rect.centerY();
                int winWidth = config.getWidth();
                int winHeight = config.getHeight();
                // Maps area coordinates to preview pixels. Example: centre (0, 0) on a 1280x720
                // preview gives (640, 360); centre (500, −500) gives (1500 × 1280 / 2000, 500 ×
                // 720 / 2000) = (960, 180).
                int left = (int) (((float) (x + 1000) * (float) winWidth / 2000.0F));
                int top = (int) (((float) (y + 1000) * (float) winHeight / 2000.0F));
                AlivcLog.i("[v][camera]", "setFocusInternal focus center is [" + left + " " + top + "]");
                this.focusTime = System.currentTimeMillis();
                this.focusPoint.set(left, top);
                this.faceFocusActive = true;
            }
        }
    }

    /**
     * Returns the sizes for the given camera id sorted by ascending area, or null when the camera
     * cannot be opened or queried. With no camera open it creates a 480x640 15 fps config if
     * needed, opens the camera and leaves it open in the static field, where a later start reuses
     * it or start2 releases it for another id.
     */
    public static List<Camera.Size> getSupportedPreviewSizes(int cameraFacing) {
        if (!supportedSizesCache.containsKey(cameraFacing)) {
            if (camera == null) {
                if (config == null) {
                    config = new CameraConfig(480, 640, 15, cameraFacing, 0);
                }

                config.setCameraId(cameraFacing);

                try {
                    AlivcLog.i("getSupportedResolutions", "open camera " + cameraFacing);
                    camera = Camera.open(cameraFacing);
                } catch (Exception e) {
                    AlivcLog.e("getSupportedResolutions", "open camera error:" + e.toString());
                    return null;
                }
            }

            if (camera == null) {
                return null;
            }

            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                AlivcLog.e("getSupportedResolutions", "getParameters " + e.toString());
                return null;
            }

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Collections.sort(sizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    // The comparator sorts ascending by pixel count, so the smallest preview size
                    // comes first.
                    return lhs.width * lhs.height - rhs.width * rhs.height;
                }
            });
            supportedSizesCache.put(cameraFacing, sizes);
        }

        return (List) supportedSizesCache.get(cameraFacing);
    }

    /**
     * Same pattern as getSupportedPreviewSizes but always on camera id 0, which it also writes
     * into the config; null when the camera cannot be opened or queried.
     */
    public static List<Integer> getSupportedPixelFormats() {
        if (supportedFormats.size() <= 0) {
            if (camera == null) {
                if (config == null) {
                    config = new CameraConfig(480, 640, 15, 0, 0);
                }

                config.setCameraId(0);

                try {
                    AlivcLog.i("getSupportedFormats", "open camera 0");
                    camera = Camera.open(0);
                } catch (Exception e) {
                    return null;
                }
            }

            if (camera == null) {
                return null;
            }

            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                return null;
            }

            supportedFormats = parameters.getSupportedPreviewFormats();
        }

        return supportedFormats;
    }

    /**
     * Only on API 21 and later, and only with a context; the callback restarts capture when the
     * configured camera becomes available again while a restart is pending and the app is visible.
     */
    private void registerCameraAvailability() {
        if (Build.VERSION.SDK_INT >= 21 && this.context != null) {
            if (this.availabilityCallback == null) {
                this.availabilityCallback = new CameraManager.AvailabilityCallback() {
                    public void onCameraAvailable(String cameraId) {
                        if (Camera1Helper.config != null) {
                            // CameraManager names cameras with strings, so the id is compared with
                            // the configured legacy id written in decimal.
                            if (cameraId.equals(String.valueOf(Camera1Helper.config.getCameraId()))) {
                                if (Camera1Helper.this.restartPending && Camera1Helper.this.activityVisible) {
                                    Camera1Helper.this.restartPending = false;
                                    AlivcLog.i("[v][camera]", "onCameraAvailable restart");
                                    Camera1Helper.this.stopCapture(false);

                                    try {
                                        Camera1Helper.this.startCaptureInternal();
                                    } catch (Exception e) {
                                        AlivcLog.i("[v][camera]", "onCameraAvailable restart failed");
                                        Camera1Helper.this.restartPending = true;
                                    }
                                }

                                // The callback removes itself once nothing is pending, so it runs
                                // only until a restart succeeds.
                                if (!Camera1Helper.this.restartPending) {
                                    Camera1Helper.this.unregisterCameraAvailability();
                                }

                            }
                        }
                    }

                    public void onCameraUnavailable(String cameraId) {
                    }
                };
            }

            CameraManager manager = (CameraManager) this.context.getSystemService("camera");
            manager.registerAvailabilityCallback(this.availabilityCallback, (Handler) null);
        }
    }

    /**
     * Safe to call repeatedly; with no callback registered it only clears the field.
     */
    private void unregisterCameraAvailability() {
        if (Build.VERSION.SDK_INT >= 21 && this.context != null) {
            CameraManager manager = (CameraManager) this.context.getSystemService("camera");
            if (this.availabilityCallback != null) {
                manager.unregisterAvailabilityCallback(this.availabilityCallback);
            }

            this.availabilityCallback = null;
        }
    }

    /**
     * Resets this instance for a new session and always returns 0. Any previous config is dropped;
     * an open camera survives only if it is already on id 0, the id the new config starts with, as
     * a camera left open by a size query for id 0 would be.
     */
    @Override
    public int init(int width, int height, int fps, int minFrameRate, int maxFrameRate, int pixelFormat, boolean mirror, boolean useSensorFocus, Context ctx, SurfaceTextureHelper helper, int option) {
        super.init(width, height, fps, minFrameRate, maxFrameRate, pixelFormat, mirror, useSensorFocus, ctx, helper, option);
        // The camera id comes with start2 and the rotation with setOrientation; texture mode is on
        // when a SurfaceTextureHelper is given. The camera always delivers NV21 (17).
        int source = 0;
        int rotation = 0;
        int customRotation = 0;
        boolean isUseTexture = helper != null;
        this.mirror = mirror;
        Context context = ctx != null ? ctx.getApplicationContext() : null;
        this.context = context;
        // Without a usable context the application context saved in ContextUtils is used, so
        // lifecycle and availability callbacks can still be registered.
        if (this.context == null) {
            this.context = ContextUtils.getApplicationContext();
            Log.d("[v][camera]", "init context is null, use util save context : " + this.context);
        }

        this.restartPending = false;
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this.activityCallbacks);
        }

        if (config != null) {
            if (camera != null && config.getCameraId() != source) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }

            config = null;
        }

        if (config == null) {
            config = new CameraConfig(width, height, fps, source, rotation);
        }

        this.useTexture = isUseTexture;
        this.customRotation = customRotation;
        this.zoomLevel = 1.0F;
        // Texture mode binds the helper's SurfaceTexture at start; otherwise a SurfaceTexture made
        // here serves as the preview target for the byte path.
        if (helper != null && isUseTexture) {
            this.textureHelper = helper;
            AlivcLog.i("[v][camera]", "init cameraId use surfaceTextureHelper!!!");
        } else {
            this.surfaceTexture = new SurfaceTexture(10);
        }

        // Sensor lookups happen once and are kept for later init calls.
        if (this.sensorManager2 == null && ctx != null) {
            this.sensorManager2 = (SensorManager) ctx.getSystemService("sensor");
        }

        if (this.accelerometer2 == null && this.sensorManager2 != null) {
            this.accelerometer2 = this.sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (this.magnetometer == null && this.sensorManager2 != null) {
            this.magnetometer = this.sensorManager2.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        String model;
        // A fixed list of models turns sensor focus on whatever the argument says; the argument
        // can only turn it on.
        if ((model = Build.MODEL).contains("MI MAX") || "MIX".equals(model) || "MIX 2".equals(model)) {
            this.useSensorFocus = true;
        }

        if (useSensorFocus) {
            this.useSensorFocus = true;
            AlivcLog.i("[v][camera]", "set focus by Sensor");
        }

        AlivcLog.i("[v][camera]", "init source: " + source + ", width: " + width + ", height:" + height + ", fps:" + fps + ", rotation:" + rotation + ", customRotation: " + customRotation);
        // Resets the first-frame and fps bookkeeping so the next start logs again.
        this.lastStartTime = 0L;
        this.frameCount = 0;
        this.fpsReported = false;
        if (source == 1) {
            AlivcLog.i("[v][camera]", "open front camera");
        } else {
            AlivcLog.i("[v][camera]", "open back camera");
        }

        return 0;
    }

    /**
     * Tears down in order: lifecycle callbacks, availability callback, helper listening, preview,
     * camera, then the shared config and the context. Whatever SurfaceTexture the field holds is
     * released last.
     */
    @Override
    public void destroy() {
        AlivcLog.i("[v][camera]", "destroy");
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
        unregisterCameraAvailability();
        if (textureHelper != null) {
            textureHelper.stopListening();
        }

        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }

            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        config = null;
        context = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

    }

    /**
     * Reads the shared config, so it needs init to have run since the last destroy.
     */
    @Override
    int getCameraSource() {
        return config.getCameraId();
    }

    /**
     * Toggles between ids 0 and 1, and any id other than 0 switches to 0. Capture restarts only if
     * it was running; a failed restart is logged and 0 is still returned.
     */
    @Override
    public int switchCamera() {
        AlivcLog.i("[v][camera]", "switchCamera");
        boolean restart = previewing;
        if (previewing) {
            stopCapture(false);
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }

        if (config.getCameraId() == 0) {
            config.setCameraId(1);
            AlivcLog.i("[v][camera]", "switch camera to front");
        } else {
            config.setCameraId(0);
            AlivcLog.i("[v][camera]", "switch camera to back");
        }

        if (restart) {
            try {
                startCaptureInternal();
            } catch (Exception e) {
                AlivcLog.i("[v][camera]", "startInner " + e.toString());
            }
        }

        return 0;
    }

    /**
     * Display orientation is recomputed only when rotation changes and a preview is live. If
     * getParameters fails, the camera is released and no rotation is applied.
     */
    @Override
    public int setOrientation(int orentation) {
        AlivcLog.i("[v][camera]", "orientation: " + orentation);
        if (config.getRotation() != orentation) {
            // The new rotation is stored even with no preview live, so the next startPreview uses
            // it.
            config.setRotation(orentation);
            Camera.Parameters parameters;
            if (camera != null && previewing) {
                try {
                    parameters = camera.getParameters();
                } catch (Exception e) {
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                    parameters = null;
                    AlivcLog.i("[v][camera]", "permission not allowed " + e.toString());
                }

                if (camera != null) {
                    applyDisplayRotation(parameters, orentation);
                }
            }
        }

        return 0;
    }

    /**
     * The flag only selects the extra unlock step on the listed devices. Face detection stops but
     * faceDetectionRunning stays set, so startCaptureInternal can restart it. On android_x86
     * hardware nothing happens, not even the counter reset.
     */
    public void stopCapture(boolean unRegisterActiveCallback) {
        AlivcLog.i("[v][camera]", "stop capture");
        if (Build.HARDWARE.equals("android_x86")) {
            AlivcLog.e("[v][camera]", "stopInner error due to leidian Emulator");
        } else {
            if (this.faceDetectionRunning) {
                if (camera != null) {
                    camera.stopFaceDetection();
                    camera.setFaceDetectionListener(null);
                }

                this.faceFocusActive = false;
            }

            if (this.sensorManager2 != null && this.useSensorFocus) {
                try {
                    this.sensorManager2.unregisterListener(this.sensorListener2);
                } catch (Exception e) {
                }
            }

            if (useTexture && this.textureHelper != null) {
                this.textureHelper.stopListening();
            }

            unregisterCameraAvailability();
            // Only a previewing camera is released here; a camera opened by a static query but
            // never previewed stays open.
            if (previewing && camera != null) {
                try {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    // On these devices the camera is unlocked before it is released.
                    if (unRegisterActiveCallback && (Build.MANUFACTURER.equalsIgnoreCase("Google") && Build.MODEL.equals("Pixel 2") || Build.MANUFACTURER.equalsIgnoreCase("motorola") && Build.MODEL.equals("Nexus 6") || Build.MANUFACTURER.equalsIgnoreCase("LGE") && Build.MODEL.equals("Nexus 5") || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && Build.MODEL.equals("Mi 10"))) {
                        try {
                            camera.unlock();
                        } catch (Throwable e) {
                        }
                    }

                    camera.release();
                } catch (Throwable ex) {
                    AlivcLog.i("[v][camera]", "stopInner exception:" + ex.getMessage());
                }

                // The handle is dropped even if stopPreview or release threw.
                camera = null;
                previewing = false;
                AlivcLog.i("[v][camera]", "stopInner over.");
            }

            this.lastStartTime = 0L;
            this.frameCount = 0;
            this.fpsReported = false;
        }
    }

    /**
     * Full stop with the device unlock step; returns −1 on android_x86 hardware and 0 otherwise.
     * In texture mode the SurfaceTexture reference is dropped without release, and textureId is
     * cleared so the next start binds the helper's texture.
     */
    @Override
    public int stop() {
        AlivcLog.i("[v][camera]", "stop");
        if (Build.HARDWARE.equals("android_x86")) {
            AlivcLog.e("[v][camera]", "stop error due to leidian Emulator");
            return -1;
        } else {
            this.stopCapture(true);
            if (this.useTexture) {
                this.surfaceTexture = null;
            }
            this.textureId = -1;
            return 0;
        }
    }

    @Override
    public int start2(int cameraId) {
        AlivcLog.i("[v][camera]", "start");
        if (Build.HARDWARE.equals("android_x86")) {
            AlivcLog.e("[v][camera]", "start error due to leidian Emulator");
            return -1;
        } else {
            // The argument is the camera id; a camera left open for another id (by a size query)
            // is released first.
            if (camera != null && config.getCameraId() != cameraId) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            config.setCameraId(cameraId);

            this.firstFrameReported = false;

            try {
                this.startCaptureInternal();
                return 0;
            } catch (Exception e) {
                AlivcLog.i("[v][camera]", "startInner failed " + e.toString());
                return -1;
            }
        }
    }

    /**
     * Starts preview and reapplies stored settings. A throw from the first attempt triggers
     * stopCapture and one retry, whose failure propagates; a false result does not throw, so
     * settings are simply skipped.
     */
    public void startCaptureInternal() throws Exception {
        if (Build.HARDWARE.equals("android_x86")) {
            AlivcLog.e("[v][camera]", "startInner error due to leidian Emulator");
        } else {
            this.firstFrameReported = false;

            boolean started;
            try {
                started = this.startPreview();
            } catch (Throwable e) {
                this.stopCapture(false);

                try {
                    started = this.startPreview();
                } catch (Exception e2) {
                    throw e2;
                }
            }

            if (started) {
                if (this.flashOn) {
                    // Only true settings are reapplied; a new camera already starts with flash
                    // off.
                    this.setFlashOn(this.flashOn);
                }

                if (this.autoFocusEnabled) {
                    this.setAutoFocus(this.autoFocusEnabled);
                }

                if (this.sensorManager2 != null && this.useSensorFocus) {
                    this.sensorManager2.registerListener(this.sensorListener2, this.accelerometer2, SensorManager.SENSOR_DELAY_UI);
                    this.sensorManager2.registerListener(this.sensorListener2, this.magnetometer, SensorManager.SENSOR_DELAY_UI);
                }
            }

            // The flag is cleared before re-enabling because setCameraAutoFocusFaceModeEnabled
            // returns early while it is set; if the new camera lacks face support, detection stays
            // off.
            if (this.faceDetectionRunning) {
                if (this.isCameraAutoFocusFaceModeSupported()) {
                    this.faceDetectionRunning = false;
                    this.setCameraAutoFocusFaceModeEnabled(true);
                } else {
                    this.faceDetectionRunning = false;
                }
            }

        }
    }

    /**
     * Only sets the flag: the camera keeps running, byte frames are dropped, and texture frames
     * keep flowing.
     */
    @Override
    public void pause(boolean started) {
        AlivcLog.i("[v][camera]", "pause");
        this.paused = true;
    }

    /**
     * Resumes by fully restarting the camera; if that fails, paused stays true, so byte frames
     * stay dropped and the next resume tries again.
     */
    @Override
    public void resume() {
        AlivcLog.i("[v][camera]", "resume");
        if (this.paused) {
            this.stopCapture(false);

            try {
                this.startCaptureInternal();
            } catch (Exception e) {
                AlivcLog.e("AliVideoCaptureCamera", "AliVideoCaptureCamera resume Failed");
                return;
            }

            this.paused = false;
        }

    }

    /**
     * Torch is allowed only on camera id 0; any other id, or a false request, turns the flash off.
     * The request is remembered even without a camera and reapplied on the next start.
     */
    public void setFlashOn(boolean flashOn) {
        AlivcLog.i("[v][camera]", "setFlashOn: " + flashOn);
        if (camera != null) {
            if (!flashOn || config.getCameraId() != 0) {
                turnFlashOff(camera);
            } else {
                turnFlashOn(camera);
            }
        }

        this.flashOn = flashOn;
    }

    @Override
    int setTorch(boolean on) {
        this.setFlashOn(on);
        return 0;
    }

    /**
     * Applies only to camera id 0. True selects one-shot auto focus when sensor focus is on and
     * continuous-video focus otherwise; false selects plain auto. One listed model always gets
     * false, and that forced value is what gets stored. Always returns 0.
     */
    @Override
    public int setAutoFocus(boolean autofucusEnable) {
        AlivcLog.i("[v][camera]", "setAutoFocus: " + autofucusEnable);
        if (Build.MODEL.contains("OPPO A79k")) {
            autofucusEnable = false;
        }

        if (camera != null && config.getCameraId() == 0) {
            // Any focus pass in progress is cancelled before the focus mode changes.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            if (autofucusEnable) {
                if (useSensorFocus) {
                    parameters.setFocusMode("auto");
                    camera.autoFocus(null);
                } else {
                    parameters.setFocusMode("continuous-video");
                }
            } else {
                parameters.setFocusMode("auto");
            }

            try {
                camera.setParameters(parameters);
            } catch (Throwable e) {
                AlivcLog.e("[v][camera]", "AliVideoCaptureCamera set autofocus " + autofucusEnable + " mode failed");
            }
        }

        this.autoFocusEnabled = autofucusEnable;
        return 0;
    }

    /**
     * True only when the open camera lists continuous-video focus, the mode setAutoFocus(true)
     * uses without sensor focus.
     */
    @Override
    public boolean isSupportAutoFocus() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().size() > 0) {
                return parameters.getSupportedFocusModes().contains("continuous-video");
            }
        }

        return false;
    }

    /**
     * True only when the open camera lists torch mode, the mode turnFlashOn needs.
     */
    @Override
    public boolean isSupportFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().size() > 0) {
                return parameters.getSupportedFlashModes().contains("torch");
            }
        }

        return false;
    }

    /**
     * Values outside the camera's compensation range are ignored without error; 0 is returned
     * either way.
     */
    @Override
    public int setExposureCompensation(int value) {
        AlivcLog.i("[v][camera]", "setExposure: " + value);
        if (camera != null) {
            Camera.Parameters parameter = camera.getParameters();
            if (value >= parameter.getMinExposureCompensation() && value <= parameter.getMaxExposureCompensation()) {
                parameter.setExposureCompensation(value);
                camera.setParameters(parameter);
            }
        }

        return 0;
    }

    /**
     * These getters return −1 when no camera is open.
     */
    @Override
    public int getCurrentExposure() {
        return camera != null ? camera.getParameters().getExposureCompensation() : -1;
    }

    @Override
    public int getMinExposure() {
        return camera != null ? camera.getParameters().getMinExposureCompensation() : -1;
    }

    @Override
    public int getMaxExposure() {
        return camera != null ? camera.getParameters().getMaxExposureCompensation() : -1;
    }

    /**
     * Stores the ratio first, so a later start applies it through applyZoom, then uses the same
     * index search. Returns −1 with no camera, no ratio list or an index above the max; 0
     * otherwise, even when zoom is unsupported or setParameters fails. Example: ratios [100, 150,
     * 200] and 1.2 give 120, so index 1 (1.5×).
     */
    @Override
    public int setZoom(float ratio) {
        AlivcLog.i("[v][camera]", "setZoom: " + ratio);
        this.zoomLevel = ratio;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported() && ratio >= 0.0F) {
                int zoom = (int) (ratio * 100.0F);
                List<Integer> ratios;
                if ((ratios = parameters.getZoomRatios()) == null) {
                    return -1;
                }

                int zoomLevel = 0;
                int i = 0;

                while (true) {
                    if (i >= ratios.size()) {
                        zoomLevel = 0;
                        break;
                    }

                    if (zoom <= ratios.get(i)) {
                        zoomLevel = i;
                        break;
                    }

                    ++i;
                }

                int maxZoom = parameters.getMaxZoom();
                if (zoomLevel > maxZoom) {
                    AlivcLog.e("[v][camera]", "setZoom  max zoom " + maxZoom + "set zoom " + ratio + " failed");
                    return -1;
                }

                AlivcLog.i("[v][camera]", "setZoom set zoomLevel " + zoomLevel);

                parameters.setZoom(zoomLevel);

                try {
                    camera.setParameters(parameters);
                    return 0;
                } catch (Throwable e) {
                    AlivcLog.e("[v][camera]", "setZoom set zoom " + ratio + " failed");
                    return 0;
                }
            }

            return 0;
        }

        return -1;
    }

    /**
     * Turns the current zoom index back into a ratio; index 1 with ratios [100, 150, 200] gives
     * 1.5. Returns −1.0 with no camera, no zoom support or an index outside the list.
     */
    @Override
    public float getCurrentZoom() {
        if (camera != null) {
            Camera.Parameters param = camera.getParameters();
            if (param.isZoomSupported()) {
                int zoom = param.getZoom();
                List<Integer> zoomRatios;
                if ((zoomRatios = param.getZoomRatios()) != null && zoomRatios.size() > zoom) {
                    return (float) zoomRatios.get(zoom) / 100.0F;
                }
            }
        }

        return -1.0F;
    }

    /**
     * Without zoom support the index stays 0, so the first listed ratio is returned if the list
     * exists.
     */
    @Override
    public float getMaxZoom() {
        if (camera != null) {
            Camera.Parameters param = camera.getParameters();
            int maxZoom = 0;
            if (param.isZoomSupported()) {
                maxZoom = param.getMaxZoom();
            }

            List<Integer> zoomRatios;
            if ((zoomRatios = param.getZoomRatios()) != null && zoomRatios.size() > maxZoom) {
                return (float) zoomRatios.get(maxZoom) / 100.0F;
            }
        }

        return -1.0F;
    }

    /**
     * True when the open camera accepts at least one focus area, the condition setFocusArea and
     * face focus need.
     */
    @Override
    public boolean isSupportFocusPoint() {
        if (camera != null) {
            Camera.Parameters parameter = camera.getParameters();
            if (parameter != null && parameter.getMaxNumFocusAreas() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Delegates to focusAt and always returns 0, even when the camera takes no focus area.
     */
    @Override
    int setFocusPoint(float x, float y) {
        this.focusAt(x, y);
        return 0;
    }

    @Override
    public boolean isSupportExposurePoint() {
        if (camera != null) {
            Camera.Parameters parameter = camera.getParameters();
            if (parameter != null && parameter.getMaxNumMeteringAreas() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a 100-unit square in −1000..1000 camera area coordinates whose bottom-right corner
     * sits at the mapped point. Example: on a non-front camera at rotation 90, (0.5, 0.5) maps to
     * centre (0, 0), giving the rect (−100, −100, 0, 0); at (1, 1) it gives (900, 900, 1000,
     * 1000).
     */
    public void focusAt(float x, float y) {
        PointF pos = this.convertPoint(x, y);
        int centerX = (int) (pos.x * 2000.0F - 1000.0F);
        int centerY = (int) (pos.y * 2000.0F - 1000.0F);
        int left = this.clamp(centerX - 100, -1000, 1000);
        int top = this.clamp(centerY - 100, -1000, 1000);
        int right = this.clamp(left + 100, -1000, 1000);
        int bottom = this.clamp(top + 100, -1000, 1000);
        Rect focusArea = new Rect(left, top, right, bottom);
        this.setFocusArea(focusArea);
    }

    /**
     * Uses the same point mapping and rect as focusAt, but sets a metering area. Returns −1 with
     * no camera or no metering support, and 0 otherwise, even when setParameters fails.
     */
    @Override
    public int setExposurePoint(float x, float y) {
        if (camera == null) {
            return -1;
        } else {
            Camera.Parameters param = camera.getParameters();
            AlivcLog.i("[v][camera]", "MeteringAreas is " + param.getMaxNumMeteringAreas());
            if (param != null && param.getMaxNumMeteringAreas() == 0) {
                return -1;
            } else {
                PointF pos = this.convertPoint(x, y);
                AlivcLog.i("[v][camera]", "setExposurePoint [" + pos.x + " " + pos.y + "]");
                int centerX = (int) (pos.x * 2000.0F - 1000.0F);
                int centerY = (int) (pos.y * 2000.0F - 1000.0F);
                int left = this.clamp(centerX - 100, -1000, 1000);
                int top = this.clamp(centerY - 100, -1000, 1000);
                int right = this.clamp(left + 100, -1000, 1000);
                int bottom = this.clamp(top + 100, -1000, 1000);
                Rect exposureRect = new Rect(left, top, right, bottom);
                Camera.Area area = new Camera.Area(exposureRect, 1);
                List<Camera.Area> areaList = new ArrayList();
                areaList.add(area);
                param.setMeteringAreas(areaList);

                try {
                    camera.setParameters(param);
                } catch (Throwable e) {
                    AlivcLog.e("[v][camera]", "AliVideoCaptureCamera set Metering area failed");
                }

                return 0;
            }
        }
    }

    /**
     * Face focus needs both focus areas and face detection.
     */
    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        if (camera != null) {
            Camera.Parameters parameter = camera.getParameters();
            if (parameter != null && parameter.getMaxNumFocusAreas() > 0 && parameter.getMaxNumDetectedFaces() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns −1 with no camera or no support. Enabling while detection already runs returns 0
     * without restarting it; a failed start is undone and returns −1. Disabling stops detection
     * and returns focus to setAutoFocus(true).
     */
    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        if (camera == null) {
            return -1;
        } else {
            if (this.isCameraAutoFocusFaceModeSupported()) {
                if (enabled) {
                    if (this.faceDetectionRunning) {
                        AlivcLog.e("[v][camera]", "setCameraAutoFocusFaceModeEnabled face detect already running");
                        return 0;
                    }

                    try {
                        camera.setFaceDetectionListener(this.faceDetectionListener);
                        camera.startFaceDetection();
                    } catch (RuntimeException e) {
                        AlivcLog.e("[v][camera]", "setCameraAutoFocusFaceModeEnabled : " + e.getMessage());
                        camera.stopFaceDetection();
                        camera.setFaceDetectionListener(null);
                        return -1;
                    }

                    this.faceDetectionRunning = true;
                    AlivcLog.i("[v][camera]", "setCameraAutoFocusFaceModeEnabled face detect true");
                } else {
                    camera.stopFaceDetection();
                    camera.setFaceDetectionListener(null);
                    this.setAutoFocus(true);
                    this.faceDetectionRunning = false;
                    AlivcLog.i("[v][camera]", "setCameraAutoFocusFaceModeEnabled face detect false");
                }
            } else {
                AlivcLog.i("[v][camera]", "setCameraAutoFocusFaceModeEnabled unsupport auto face focus");
                return -1;
            }

            return 0;
        }
    }

    @Override
    public void setFrameListener(FrameListener callback) {
        // Used only by the byte path; texture frames go to the texture listener.
        this.byteCallback = callback;
    }

    @Override
    public void setTextureListener(TextureFrameListener callback) {
        this.textureCallback = callback;
    }

    @Override
    void setErrorListener(ErrorListener listener) {
        // Receives the raw camera error code from onError.
        this.errorListener = listener;
    }

    @Override
    void setEventListener(ErrorEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    void setMirror(boolean mirror) {
        AlivcLog.i("[v][camera]", "setMirror: " + mirror);
        this.mirror = mirror;
    }

    @Override
    void onMagneticChanged() {
    }

    @Override
    void onAccelerometerChanged() {
    }

    /**
     * Latches the newest camera frame into the texture, as SurfaceTexture requires on the thread
     * that owns its GL context; returns −1 when no SurfaceTexture is held.
     */
    @Override
    public int updateTexImage() {
        if (this.surfaceTexture == null) {
            return -1;
        } else {
            this.surfaceTexture.updateTexImage();
            return 0;
        }
    }

    /**
     * With no SurfaceTexture the array is left unchanged and only a log line is written.
     */
    @Override
    public void getTransformMatrix(float[] matrix) {
        if (this.surfaceTexture == null) {
            AlivcLog.i("AliVideoCaptureCamera", "getTransformMatrix return null !");
        } else {
            this.surfaceTexture.getTransformMatrix(matrix);
        }
    }

    /**
     * Mirrors the previewing flag, so it turns false after stop, destroy or a camera error.
     */
    @Override
    public boolean isCapturing() {
        return this.previewing;
    }

    /**
     * Releases the shared camera at once. Eviction, unknown and server-died errors mark a restart
     * and wait for the camera to become available again; other codes get no automatic restart. The
     * listener is told last, after the state is cleared.
     */
    public void onError(int error, Camera c) {
        AlivcLog.e("[v][camera]", "onError: " + error);
        if (camera != null) {
            camera.release();
            camera = null;
        }

        if (error == Camera.CAMERA_ERROR_EVICTED || error == Camera.CAMERA_ERROR_UNKNOWN || error == Camera.CAMERA_ERROR_SERVER_DIED) {
            this.restartPending = true;
            this.registerCameraAvailability();
        }

        this.previewing = false;
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
    }
}
