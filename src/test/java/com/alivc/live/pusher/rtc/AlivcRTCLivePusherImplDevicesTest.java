package com.alivc.live.pusher.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** The RTC engine stand-in drives the device components (audio routing, camera) as the engine does. */
@RunWith(RobolectricTestRunner.class)
public class AlivcRTCLivePusherImplDevicesTest {
    private static final String ROOM_URL = "artc://live.example.com/push/room1?sdkAppId=app1&userId=anchor1&timestamp=1900000000&token=tk1";

    private final Application app = RuntimeEnvironment.getApplication();
    private AlivcLivePusher pusher;

    @After
    public void tearDown() {
        if (pusher != null) {
            pusher.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void speakerphoneRoutesTheDeviceWhilePushingAndStopRestoresIt() throws Exception {
        // The device reports telephony before the pusher is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AudioManager device = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        pusher = InteractivePushSetup.initPastLicence(app, new AlivcLivePushConfig());
        pusher.startPush(ROOM_URL);
        ShadowLooper.idleMainLooper();
        // Starting the push turns the speaker on.
        assertTrue(device.isSpeakerphoneOn());

        pusher.enableSpeakerphone(false);
        ShadowLooper.idleMainLooper();
        assertFalse(device.isSpeakerphoneOn());
        pusher.enableSpeakerphone(true);
        ShadowLooper.idleMainLooper();
        assertTrue(device.isSpeakerphoneOn());

        pusher.stopPush();
        ShadowLooper.idleMainLooper();
        assertFalse("the route saved at start comes back", device.isSpeakerphoneOn());
    }

    @Test
    public void previewOpensTheConfiguredCameraAndSwitchFlipsTheFacing() throws Exception {
        ShadowCamera.clearCameraInfo();
        // Each camera's id is its facing constant, so getLastOpenedCameraId can be compared with
        // facing.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        pusher = InteractivePushSetup.initPastLicence(app, new AlivcLivePushConfig());
        pusher.startPreview(app, new FrameLayout(app), false);
        ShadowLooper.idleMainLooper();
        // The default config opens the front camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        pusher.switchCamera();
        // The switch opens the camera without waiting for the looper.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        Camera open = openCamera();
        assertFalse(shadowOf(open).isReleased());

        pusher.stopPreview();
        // stopPreview releases the camera at once, with no idle in between.
        assertTrue(shadowOf(open).isReleased());
    }

    /** The camera the capture component holds. */
    private static Camera openCamera() throws Exception {
        // Reads a static field by name; renaming Camera1Helper.camera breaks this.
        Field camera = Class.forName("com.alivc.component.capture.Camera1Helper").getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(null);
    }
}
