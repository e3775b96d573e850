package com.alivc.live.pusher.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePushStats;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/** Basic-mode push lifecycle through AlivcLivePusher: preview, push, pause, restart, reconnect, expiry. */
@RunWith(RobolectricTestRunner.class)
public class AlivcBasicLivePusherImplTest extends BasicPusherFixture {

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
    public void badUrlFailsToConnectAndBadReconnectLeavesErrorStateUntilAGoodOne() {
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

        events.clear();
        pusher.reconnectPushAsync(URL + "-backup");
        idle(1000);
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        assertTrue(events.toString(), events.containsAll(Arrays.asList("onReconnectSucceed", "onPushStatistics")));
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
    public void refreshedTokenGoesIntoThePushUrlThatRestartUses() {
        long expiry = ShadowSystem.currentTimeMillis() / 1000 + 3600;
        String renewedKey = (expiry + 3600) + "-0-0-def";
        pusher.startPreview(new SurfaceView(app));
        pusher.startPush(URL + "?auth_key=" + expiry + "-0-0-abc&vhost=v1");
        pusher.refreshPushURLToken(renewedKey);
        assertEquals(URL + "?auth_key=" + renewedKey + "&vhost=v1", pusher.getPushUrl());

        pusher.refreshPushURLToken(URL + "-backup?auth_key=" + renewedKey);
        pusher.restartPush();
        assertEquals(URL + "-backup?auth_key=" + renewedKey, pusher.getPushUrl());
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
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
