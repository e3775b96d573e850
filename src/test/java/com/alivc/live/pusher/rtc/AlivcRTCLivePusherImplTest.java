package com.alivc.live.pusher.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.rtc.AliRtcAuthInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Interactive push through AlivcLivePusher's public calls, on the RTC engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlivcRTCLivePusherImplTest {
    private static final String ROOM_URL = "artc://live.example.com/push/room1?sdkAppId=app1&userId=anchor1&timestamp=1900000000&token=tk1";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlivcLivePushConfig config = new AlivcLivePushConfig();
    private final List<String> events = new ArrayList<>();
    private AlivcLivePusher pusher;
    private AlivcLivePushStatsInfo lastStats;

    private void initPastLicence() throws Exception {
        pusher = InteractivePushSetup.initPastLicence(context, config);
        pusher.setLivePushInfoListener((AlivcLivePushInfoListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AlivcLivePushInfoListener.class}, (p, m, args) -> {
                    if (m.getDeclaringClass() == Object.class) {
                        // Object methods are answered without being recorded; every proxy hashes
                        // to 0.
                        return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : "listener";
                    }
                    events.add(m.getName());
                    if (m.getName().equals("onPushStatistics")) {
                        // Index 1 carries the stats.
                        lastStats = (AlivcLivePushStatsInfo) args[1];
                    }
                    return null;
                }));
    }

    @After
    public void destroy() {
        if (pusher != null) {
            pusher.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initBuildsTheEngineAndDestroyReleasesIt() throws Exception {
        initPastLicence();
        assertNotNull(RtcEngineProxy.getInstance().getRtcEngine());

        pusher.destroy();
        // destroy clears the engine held by the shared proxy, so the next init builds a fresh one.
        assertNull(RtcEngineProxy.getInstance().getRtcEngine());
        assertFalse(pusher.isPushing());
    }

    @Test
    public void previewPutsTheEngineViewInTheLayout() throws Exception {
        initPastLicence();
        FrameLayout layout = new FrameLayout(context);
        pusher.startPreview(context, layout, false);
        idle();
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof SurfaceView);
        assertEquals(List.of("onPreviewStarted", "onFirstFramePreviewed"), events);

        pusher.stopPreview();
        idle();
        assertEquals("onPreviewStopped", events.get(2));
    }

    @Test
    public void roomPushJoinsWithTheUrlAuthAndStops() throws Exception {
        initPastLicence();
        // A non-artc URL is rejected at once, before anything is posted.
        assertThrows(IllegalArgumentException.class, () -> pusher.startPush("rtmp://live.example.com/app/room1"));

        // Surrounding spaces are trimmed; getPushUrl returns the trimmed URL.
        pusher.startPush(" " + ROOM_URL + " ");
        idle();
        assertTrue(pusher.isPushing());
        assertEquals(ROOM_URL, pusher.getPushUrl());
        assertEquals(List.of("onPushStarted", "onFirstFramePushed"), events);
        AliRtcAuthInfo auth = (AliRtcAuthInfo) get(RtcEngineProxy.getInstance().getRtcEngine(), "authInfo");
        // Worked example: room1 comes from the path; anchor1, app1, tk1 and 1900000000 come from
        // the query.
        assertEquals("room1/anchor1/app1/tk1/1900000000",
                auth.channelId + "/" + auth.userId + "/" + auth.appId + "/" + auth.token + "/" + auth.timestamp);

        pusher.stopPush();
        idle();
        assertFalse(pusher.isPushing());
        assertEquals("onPushStopped", events.get(2));
    }

    @Test
    public void rtsPushPublishesTheUrlReportsStatisticsAndStops() throws Exception {
        // With RTS on, the artc URL is pushed as a stream, not a room join.
        config.setEnableRTSForInteractiveMode(true);
        initPastLicence();
        pusher.startPushAsync("artc://rts.example.com/app/stream1");
        idle();
        assertTrue(pusher.isPushing());
        assertEquals("onPushStarted", events.get(0));
        // Four seconds of looper time make 4000 ms of uploading.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(events.contains("onPushStatistics"));
        assertEquals(4000, pusher.getLivePushStatsInfo().totalTimeOfUploading);

        pusher.stopPush();
        idle();
        assertFalse(pusher.isPushing());
        assertEquals("onPushStopped", events.get(events.size() - 1));
    }

    @Test
    public void restartReconnectAndTokenRefreshKeepTheRoomPush() throws Exception {
        initPastLicence();
        pusher.startPush(ROOM_URL);
        idle();
        events.clear();

        pusher.restartPush();
        idle();
        assertTrue(pusher.isPushing());
        // Restart reports onPushRestarted before the stop and the start.
        assertEquals(List.of("onPushRestarted", "onPushStopped", "onPushStarted"), events.subList(0, 3));

        pusher.reconnectPushAsync(ROOM_URL);
        // Called with no idle after the reconnect; the new token must still end up in the auth.
        pusher.refreshPushURLToken(ROOM_URL.replace("tk1", "tk2"));
        idle();
        assertTrue(pusher.isPushing());
        assertEquals("tk2", ((AliRtcAuthInfo) get(RtcEngineProxy.getInstance().getRtcEngine(), "authInfo")).token);
    }

    @Test
    public void pausePushesTheConfiguredImageUntilResume() throws Exception {
        File image = new File(context.getCacheDir(), "pause.png");
        // The image only needs to exist.
        new FileOutputStream(image).close();
        config.setPausePushImage(image.getPath());
        initPastLicence();
        pusher.startPush(ROOM_URL);
        idle();

        pusher.pause();
        pusher.resumeAsync();
        idle();
        // onPushResumed comes from resumeAsync, after an idle.
        assertEquals(List.of("onPushPaused", "onPushResumed"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void currentStatusFollowsPreviewPushPauseAndDestroy() throws Exception {
        initPastLicence();
        assertEquals(AlivcLivePushStats.INIT, pusher.getCurrentStatus());
        pusher.startPreview(context, new FrameLayout(context), false);
        idle();
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
        pusher.startPush(ROOM_URL);
        idle();
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        pusher.pause();
        // pause and resume change the status at once, with no idle.
        assertEquals(AlivcLivePushStats.PAUSED, pusher.getCurrentStatus());
        pusher.resume();
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        pusher.stopPush();
        idle();
        // Stopping the push falls back to PREVIEWED while the preview runs.
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
        pusher.destroy();
        // destroy ends at IDLE, not INIT.
        assertEquals(AlivcLivePushStats.IDLE, pusher.getCurrentStatus());
    }

    @Test
    public void statisticsFollowTheEngineStats() throws Exception {
        initPastLicence();
        pusher.startPush(ROOM_URL);
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);

        assertNotNull(lastStats);
        // The reported encode rate and fps are the config's targets.
        assertEquals(config.getTargetVideoBitrate(), lastStats.videoEncodeBitrate);
        assertEquals(config.getFps(), lastStats.videoEncodeFps);
        assertEquals(4000, lastStats.totalTimeOfUploading);
        assertEquals(lastStats, pusher.getLivePushStatsInfo());
    }

    private static Object get(Object target, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
