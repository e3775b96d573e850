package com.alivc.component.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.ali.SharedSurfaceTextureHelper;

/** The capture driven as the push engine drives it, with Robolectric's cameras as the device. */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureJNITest {
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoCaptureJNI capture;
    /**
     * Shadow of the capture. It counts and keeps the frames, textures, sizes and formats the
     * capture hands on.
     */
    private ShadowVideoCaptureJNI engine;

    @Before
    public void setUpCameras() {
        // Robolectric keeps camera infos in static state. Clearing them keeps cameras from earlier
        // tests out of this one.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The capture caches the camera's formats once per process; each test starts without them.
        ReflectionHelpers.setStaticField(Camera1Helper.class, "supportedFormats", new ArrayList<Integer>());
        capture = new VideoCaptureJNI(1L);
        engine = Shadow.extract(capture);
    }

    @After
    public void tearDown() {
        // Some tests have already stopped or destroyed the capture, and one never started it. So
        // stop and destroy must accept repeated or early calls.
        capture.stop();
        capture.destroy();
    }

    /**
     * Fills a camera's parameters and saves them, then releases the camera so the capture can open
     * it later. It offers three preview sizes, torch, continuous-video focus, and zoom indices
     * 0..2.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters p = camera.getParameters();
        ShadowCamera.ShadowParameters sp = Shadow.extract(p);
        sp.initSupportedPreviewSizes();
        sp.addSupportedPreviewSize(640, 480);
        sp.addSupportedPreviewSize(1280, 720);
        sp.addSupportedPreviewSize(1920, 1080);
        sp.setSupportedFlashModes("off", "torch");
        sp.setSupportedFocusModes("auto", "continuous-video");
        p.set("preview-format-values", "yuv420sp,yuv420p");
        p.set("picture-format-values", "jpeg");
        p.set("zoom-supported", "true");
        p.set("max-zoom", "2");
        // Index 1 carries ratio 150, so setZoom(1.5f) must choose zoom index 1.
        p.set("zoom-ratios", "100,150,200");
        p.setZoom(0);
        p.setFlashMode("off");
        p.setFocusMode("auto");
        p.setExposureCompensation(0);
        camera.setParameters(p);
        camera.release();
    }

    private void initCapture(boolean sensorFocus, SharedSurfaceTextureHelper helper) {
        // 1280x720 at 30 is the asked size. The 17 comes back as the format of every delivered
        // frame.
        capture.init(1280, 720, 30, 15, 30, 17, false, sensorFocus, 1f, context, helper, 0);
    }

    private static Camera.Parameters params() {
        // Reads back what the capture last set on the camera held by Camera1Helper.
        return Camera1Helper.camera.getParameters();
    }

    @Test
    public void startDeliversPreviewFramesAtTheAskedSize() {
        // Camera 0's preview sizes as width,height pairs, in the order addCamera added them.
        assertEquals("640,480,1280,720,1920,1080", VideoCaptureJNI.getSupportedResolutions(0, context));
        initCapture(false, null);
        assertEquals(0, capture.start(0));
        // The engine is told the preview formats (NV21, YV12), not the picture formats.
        assertEquals("7,6", VideoCaptureJNI.getSupportedFormats());
        // Luma plus two quarter-size chroma planes: 1280*720*3/2 = 1,382,400 bytes.
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        shadowOf(Camera1Helper.camera).invokePreviewCallback(frame);

        assertEquals(1, engine.frameCount);
        // The engine receives the same array, not a copy.
        assertSame(frame, engine.lastFrame);
        assertEquals(1280, engine.lastWidth);
        assertEquals(720, engine.lastHeight);
        assertEquals(17, engine.lastFormat);
        // The camera object is taken before stop so that its release can be checked on it
        // afterwards.
        Camera camera = Camera1Helper.camera;
        capture.stop();
        assertFalse(capture.isCapturing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void switchCameraFlipsTheFacing() {
        initCapture(false, null);
        capture.start(0);
        capture.switchCamera();

        Camera.CameraInfo info = new Camera.CameraInfo();
        // After the switch, the source names camera 1, the front camera added in setUp.
        Camera.getCameraInfo(capture.getCameraSource(), info);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, info.facing);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(capture.isCapturing());
    }

    @Test
    public void zoomTorchFocusAndExposureReachTheCamera() {
        initCapture(false, null);
        capture.start(0);

        // 1.5 matches ratio 150 at index 1, and getCurrentZoom reports the ratio back.
        capture.setZoom(1.5f);
        assertEquals(1, params().getZoom());
        assertEquals(1.5f, capture.getCurrentZoom(), 0f);
        capture.setTorch(true);
        assertEquals("torch", params().getFlashMode());
        capture.setAutoFocus(true, 0f, 0f);
        assertEquals("continuous-video", params().getFocusMode());
        capture.setExposureCompensation(3);
        assertEquals(3, params().getExposureCompensation());
        assertEquals(3, capture.getCurrentExposure());
    }

    @Test
    public void startOnAMissingCameraFails() {
        initCapture(false, null);
        // Camera 5 was never added, so start fails with -1 and the capture stays off.
        assertEquals(-1, capture.start(5));
        assertFalse(capture.isCapturing());
    }

    @Test
    public void deviceMotionRefocusesTheCamera() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before init so that the capture finds an accelerometer when sensor
        // focus is on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        initCapture(true, null);
        capture.start(0);

        // The first reading only sets the baseline, so no focus is requested yet.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        assertFalse(shadowOf(Camera1Helper.camera).hasRequestedAutoFocus());
        // A change of 1 on x and y counts as motion here and asks for autofocus.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{1f, 1f, 9.8f}).build());
        assertTrue(shadowOf(Camera1Helper.camera).hasRequestedAutoFocus());
    }

    @Test
    public void textureModeHandsTheHelperTextureToTheEngine() {
        SharedSurfaceTextureHelper helper = SharedSurfaceTextureHelper.create("capture-test", "", null, false);
        initCapture(false, helper);
        assertEquals(0, capture.start(1));
        // The device renders a frame into the helper's SurfaceTexture.
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(helper.getSurfaceTexture())));
        // Frame-available is posted to the helper's looper. Idling that looper hands the texture
        // to the engine.
        shadowOf(helper.getHandler().getLooper()).idle();

        assertEquals(1, engine.textureCount);
        assertTrue(engine.lastTextureId > 0);
        assertEquals(1280, engine.lastWidth);
        assertEquals(720, engine.lastHeight);
        // The capture is released before the helper it renders into is disposed.
        capture.stop();
        capture.destroy();
        helper.dispose();
    }
}
