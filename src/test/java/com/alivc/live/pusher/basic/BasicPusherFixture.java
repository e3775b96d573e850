package com.alivc.live.pusher.basic;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * A basic-mode AlivcLivePusher set up behind the licence check (which always refuses), with the
 * push-engine stand-in answering and listeners that record what reached them.
 */
abstract class BasicPusherFixture {
    /**
     * The pusher is set up but no test here pushes, so nothing needs to listen on this address.
     */
    static final String URL = "rtmp://127.0.0.1/live/stream";

    /**
     * Synchronized because the BGM player's thread appends while await() reads from the test
     * thread. It holds each callback name once, in the order of first calls.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** The arguments of the latest call of each callback. */
    final Map<String, Object[]> last = new ConcurrentHashMap<>();
    /**
     * Returned from onPushURLAuthenticationOverdue; it stays null until a test sets it.
     */
    String renewedUrl;
    Application app;
    AlivcLivePushConfig config = new AlivcLivePushConfig();
    AlivcLivePusher pusher = new AlivcLivePusher();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        addCameras();
        // Runs before behindLicence, so setupEngine sees the test class's config changes.
        configure(config);
        behindLicence(pusher, app, config);
        pusher.setLivePushInfoListener(record(AlivcLivePushInfoListener.class));
        pusher.setLivePushNetworkListener(record(AlivcLivePushNetworkListener.class));
        pusher.setLivePushErrorListener(record(AlivcLivePushErrorListener.class));
        pusher.setLivePushBGMListener(record(AlivcLivePushBGMListener.class));
    }

    /** The device's cameras: back (id 0) and front (id 1), zoom up to 2x, a torch. */
    static void addCameras() {
        // ShadowCamera state is static; clearing stops cameras from earlier tests piling up.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Android's CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, so each camera's id
            // equals its facing.
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            ShadowCamera.ShadowParameters device = Shadow.extract(parameters);
            // Starts the size list afresh, so 960x540 is the only preview size offered.
            device.initSupportedPreviewSizes();
            device.addSupportedPreviewSize(960, 540);
            device.setSupportedFlashModes("off", "torch");
            device.setSupportedFocusModes("auto", "continuous-video");
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "2");
            // Ratios are in hundredths, one for each zoom index 0..max-zoom: 100, 150 and 200 are
            // 1x, 1.5x and 2x.
            parameters.set("zoom-ratios", "100,150,200");
            camera.setParameters(parameters);
            // Released so the camera is free when the pusher opens it later.
            camera.release();
        }
    }

    /** Test classes change the push config here before init. */
    void configure(AlivcLivePushConfig config) {
    }

    /** init stops at the refused licence; the test then does what init does after the check. */
    static void behindLicence(AlivcLivePusher pusher, Context app, AlivcLivePushConfig config) throws Exception {
        // Fails the test if the licence check ever lets init through.
        assertThrows(IllegalStateException.class, () -> pusher.init(app, config));
        Field implField = AlivcLivePusher.class.getDeclaredField("mImpl");
        implField.setAccessible(true);
        // Looked up by name, so renaming mImpl or setupEngine makes setUp throw.
        Method setup = AlivcBasicLivePusherImpl.class.getDeclaredMethod("setupEngine", Context.class, AlivcLivePushConfig.class);
        setup.setAccessible(true);
        setup.invoke(implField.get(pusher), app, config);
    }

    /** A listener that notes each callback once, in order; the URL-overdue query answers renewedUrl. */
    <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                // Object methods are answered here so they are never recorded as callbacks.
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default:
                    // args is null for callbacks without parameters; an empty array keeps every
                    // entry non-null.
                    last.put(method.getName(), args == null ? new Object[0] : args);
                    if (!events.contains(method.getName())) {
                        events.add(method.getName());
                    }
                    return method.getName().equals("onPushURLAuthenticationOverdue") ? renewedUrl : null;
            }
        }));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for an event that comes from another thread (the BGM player's). */
    void await(String event) throws InterruptedException {
        // Polls for at most 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

}
