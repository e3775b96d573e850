package com.alivc.live.pusher.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

/**
 * Basic-mode push through AlivcLivePusher, behind the licence check (which always refuses), with
 * the push-engine stand-in answering and the listeners recording what reached them.
 */
@RunWith(RobolectricTestRunner.class)
public class AlivcBasicLivePusherImplTest {
    static final String URL = "rtmp://127.0.0.1/live/stream";

    final List<String> events = new ArrayList<>();
    String renewedUrl;
    Application app;
    AlivcLivePushConfig config = new AlivcLivePushConfig();
    AlivcLivePusher pusher = new AlivcLivePusher();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        behindLicence(pusher, app, config);
        pusher.setLivePushInfoListener(record(AlivcLivePushInfoListener.class));
        pusher.setLivePushNetworkListener(record(AlivcLivePushNetworkListener.class));
        pusher.setLivePushErrorListener(record(AlivcLivePushErrorListener.class));
    }

    /** init stops at the refused licence; the test then does what init does after the check. */
    static void behindLicence(AlivcLivePusher pusher, Context app, AlivcLivePushConfig config) throws Exception {
        assertThrows(IllegalStateException.class, () -> pusher.init(app, config));
        Field implField = AlivcLivePusher.class.getDeclaredField("mImpl");
        implField.setAccessible(true);
        Method setup = AlivcBasicLivePusherImpl.class.getDeclaredMethod("setupEngine", Context.class, AlivcLivePushConfig.class);
        setup.setAccessible(true);
        setup.invoke(implField.get(pusher), app, config);
    }

    /** A listener that notes each callback once, in order; the URL-overdue query answers renewedUrl. */
    <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default:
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

    @Test
    public void previewPushPauseResumeStopDestroy() {
        pusher.startPreview(new SurfaceView(app));
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
        idle(100);
        pusher.startPush(URL);
        assertTrue(pusher.isPushing());
        idle(1000);
        assertTrue(pusher.getLivePushStatsInfo().totalSizeOfUploadedPackets > 0);
        pusher.pause();
        assertEquals(AlivcLivePushStats.PAUSED, pusher.getCurrentStatus());
        pusher.resumeAsync();
        assertEquals(AlivcLivePushStats.RESUMING, pusher.getCurrentStatus());
        idle(0);
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        pusher.stopPush();
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
        pusher.stopPreview();
        idle(0);
        assertEquals(Arrays.asList("onPreviewStarted", "onFirstFramePreviewed", "onPushStarted", "onFirstFramePushed",
                "onPushStatistics", "onPushPaused", "onPushResumed", "onPushStopped", "onPreviewStopped"), events);
        pusher.destroy();
        assertEquals(AlivcLivePushStats.IDLE, pusher.getCurrentStatus());
    }

    @Test
    public void asyncStartAndRestartFinishOnTheEngineEvents() {
        pusher.startPreviewAsync(new SurfaceView(app));
        assertEquals(AlivcLivePushStats.PREVIEWING, pusher.getCurrentStatus());
        idle(0);
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
        pusher.startPushAsync(URL);
        idle(0);
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        pusher.restartPushAsync();
        assertEquals(AlivcLivePushStats.RESTARTING, pusher.getCurrentStatus());
        idle(0);
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        assertTrue(events.contains("onPushRestarted"));
    }

    @Test
    public void badUrlFailsToConnectAndBadReconnectLeavesErrorState() {
        pusher.startPreview(new SurfaceView(app));
        pusher.startPush("rtmp:///live");
        idle(0);
        assertTrue(events.contains("onConnectFail"));
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());

        pusher.startPush(URL);
        pusher.reconnectPushAsync("http://127.0.0.1/live/stream");
        idle(0);
        assertTrue(events.containsAll(Arrays.asList("onReconnectStart", "onReconnectFail")));
        assertEquals(AlivcLivePushStats.ERROR, pusher.getCurrentStatus());
        assertFalse(pusher.isNetworkPushing());
    }

    @Test
    public void urlNearExpiryAsksForANewOneAndReconnectsWithIt() {
        // The pusher reads the clock Robolectric keeps for the code under test.
        long expiry = ShadowSystem.currentTimeMillis() / 1000 + 30;
        renewedUrl = URL + "?auth_key=" + (expiry + 3600) + "-0-0-abc";
        pusher.startPreview(new SurfaceView(app));
        pusher.startPush(URL + "?auth_key=" + expiry + "-0-0-abc");
        idle(4000);
        assertFalse(events.contains("onPushURLAuthenticationOverdue"));
        idle(1000);
        assertTrue(events.toString(), events.containsAll(Arrays.asList("onPushURLAuthenticationOverdue", "onReconnectStart", "onReconnectSucceed")));
        assertEquals(renewedUrl, pusher.getPushUrl());
        assertTrue(pusher.isNetworkPushing());
    }

    @Test
    public void callsInTheWrongStateAreRefused() {
        assertThrows(IllegalStateException.class, () -> pusher.startPush(URL));
        assertThrows(IllegalStateException.class, () -> pusher.stopPreview());
        pusher.startPreview(new SurfaceView(app));
        assertThrows(IllegalStateException.class, () -> pusher.pause());
        assertThrows(IllegalStateException.class, () -> pusher.stopPush());
        assertThrows(IllegalArgumentException.class, () -> pusher.startPush(""));
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
    }
}
