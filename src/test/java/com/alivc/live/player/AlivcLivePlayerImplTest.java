package com.alivc.live.player;

import static com.alivc.live.pusher.rtc.InteractivePushSetup.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.rtc.InteractivePushSetup;
import com.alivc.live.pusher.rtc.RtcEngineProxy;
import com.alivc.rtc.AliRtcEngine;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Co-streaming play through AlivcLivePlayerImpl's public calls, on the RTC engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlivcLivePlayerImplTest {
    /**
     * Both URLs share room1, sdkAppId, timestamp and token; only the userId differs, so the player
     * asks for guest1 in the anchor's room.
     */
    private static final String PUSH_URL = "artc://live.example.com/push/room1?sdkAppId=app1&userId=anchor1&timestamp=1900000000&token=tk1";
    private static final String PLAY_URL = "artc://live.aliyun.com/play/room1?sdkAppId=app1&userId=guest1&timestamp=1900000000&token=tk1";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> args = new HashMap<>();
    private AlivcLivePusher pusher;
    private AliRtcEngine guest;
    private AlivcLivePlayer player;

    @Before
    public void setUpPlayer() {
        player = new AlivcLivePlayerImpl(context, AlivcLiveMode.AlivcLiveInteractiveMode);
        player.setupWithConfig(new AlivcLivePlayConfig());
        player.setPlayInfoListener(InteractivePushSetup.recorder(AlivcLivePlayInfoListener.class, events, args));
    }

    @After
    public void tearDown() {
        player.stopPlay();
        player.destroy();
        if (pusher != null) {
            pusher.destroy();
        }
        if (guest != null) {
            guest.destroy();
        }
        // Idling after destroy lets queued main-looper callbacks run before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /** The anchor pushes to room1 and guest1 is in the room, publishing camera and mic. */
    private void pushWithGuest() throws Exception {
        pusher = InteractivePushSetup.initPastLicence(context, new AlivcLivePushConfig());
        pusher.startPush(PUSH_URL);
        guest = InteractivePushSetup.joinRoom(context, "room1", "guest1", null);
        // Idle so the guest's join and publish are delivered before play starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void roomPlayReportsTheGuestStreamUntilTheGuestLeaves() throws Exception {
        pushWithGuest();
        FrameLayout view = new FrameLayout(context);
        player.setPlayView(view);
        // 0 means the URL was accepted; the events only arrive after the looper is idled.
        assertEquals(0, player.startPlay(PLAY_URL));
        ShadowLooper.idleMainLooper();
        assertEquals("guest1", player.getPlayId());
        // The player adds one render view to the play view and removes it again once the guest
        // leaves.
        assertEquals(1, view.getChildCount());
        assertEquals(List.of("onPlayStarted", "onFirstVideoFrameDrawn", "onVideoResolutionChanged"), events);
        // 640x480 is the size the guest's camera stream reports.
        assertArrayEquals(new Object[]{640, 480}, args.get("onVideoResolutionChanged"));

        guest.sendMediaExtensionMsg("hello".getBytes(StandardCharsets.UTF_8), 1, 0, false);
        ShadowLooper.idleMainLooper();
        guest.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        guest.muteLocalMic(true, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault);
        ShadowLooper.idleMainLooper();
        // args keeps only the last arguments of each callback; the SEI payload is the second.
        assertEquals("hello", new String((byte[]) args.get("onReceiveSEIMessage")[1], StandardCharsets.UTF_8));
        // the camera mute is not an audio mute; the mic mute is
        assertEquals(List.of("onReceiveSEIMessage", "onAudioMuted"), events.subList(3, events.size()));
        assertArrayEquals(new Object[]{true}, args.get("onAudioMuted"));

        Bitmap[] shot = new Bitmap[1];
        // The snapshot is delivered asynchronously, so the bitmap is set only after idling.
        player.snapshot(AlivcLivePlayVideoStreamType.STREAM_CAMERA, bitmap -> shot[0] = bitmap);
        ShadowLooper.idleMainLooper();
        assertEquals(640, shot[0].getWidth());

        guest.leaveChannel();
        ShadowLooper.idleMainLooper();
        // Leaving the room ends play with onPlayStopped, then onError carrying StreamStopped.
        assertEquals(List.of("onPlayStopped", "onError"), events.subList(events.size() - 2, events.size()));
        assertEquals(AlivcLivePlayError.AlivcLivePlayErrorStreamStopped, args.get("onError")[0]);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void pausedAudioPlaysOutSilentAndPausedVideoStopsUntilResumed() throws Exception {
        pushWithGuest();
        guest.setExternalAudioSource(true, 48000, 1);
        // Two mono 16-bit little-endian samples: 0x4000 (bytes 0x00, 0x40) and 0.
        guest.pushExternalAudioFrameRawData(new byte[]{0, 0x40, 0, 0}, 4, 0);
        // Indication every 300 ms, which is why each step below advances the clock by 300 ms.
        pusher.enableAudioVolumeIndication(300, 3, 1);
        player.setPlayView(new FrameLayout(context));
        player.startPlay(PLAY_URL);
        // The level below is still 127 at playout volume 50, so the indication follows the
        // received peak rather than this setting.
        assertEquals(0, player.setPlayoutVolume(50));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
        // a peak of 0x4000 in 16-bit PCM is half of the 0-255 scale
        assertArrayEquals(new Object[]{127, true}, args.get("onPlayoutVolumeUpdate"));

        player.pauseAudioPlaying();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
        // While audio is paused the update reports level 0 and false.
        assertArrayEquals(new Object[]{0, false}, args.get("onPlayoutVolumeUpdate"));
        player.resumeAudioPlaying();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
        assertArrayEquals(new Object[]{127, true}, args.get("onPlayoutVolumeUpdate"));

        // Cleared so that only frames drawn after the pause count; resuming draws a first frame
        // again.
        events.clear();
        player.pauseVideoPlaying();
        ShadowLooper.idleMainLooper();
        assertFalse(events.contains("onFirstVideoFrameDrawn"));
        player.resumeVideoPlaying();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("onFirstVideoFrameDrawn"));
    }

    @Test
    public void rtsPlaySetsUpItsOwnEngineAndReleasesItOnDestroy() {
        // An artc URL without the room play path is played as an RTS stream on an engine of its
        // own, with the whole URL as the play id.
        String url = "artc://rts.example.com/live/stream1";
        player.setPlayView(new FrameLayout(context));
        assertEquals(0, player.startPlay(url));
        ShadowLooper.idleMainLooper();
        assertNotNull(RtcEngineProxy.getInstance().getRtcEngine());
        assertEquals(url, player.getPlayId());
        assertEquals(List.of("onPlayStarted"), events);

        player.stopPlay();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onPlayStarted", "onPlayStopped"), events);
        player.destroy();
        // destroy clears the engine held by the shared proxy.
        assertNull(RtcEngineProxy.getInstance().getRtcEngine());
    }

    @Test
    public void badUrlsAreRefusedAndARoomPlayWaitsForAPush() throws Exception {
        // Refused with -1: a non-artc scheme, a missing token, and a userId containing a space.
        assertEquals(-1, player.startPlay("rtmp://live.example.com/app/stream1"));
        assertEquals(-1, player.startPlay(PLAY_URL.replace("&token=tk1", "")));
        assertEquals(-1, player.startPlay(PLAY_URL.replace("guest1", "guest 1")));

        // The pusher is set up but not pushing: play is accepted, yet no event fires and nothing
        // is subscribed.
        pusher = InteractivePushSetup.initPastLicence(context, new AlivcLivePushConfig());
        guest = InteractivePushSetup.joinRoom(context, "room1", "guest1", null);
        assertEquals(0, player.startPlay(PLAY_URL));
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
        // get reads the engine's private "subs" map; empty means no subscription was made.
        assertTrue(((Map<?, ?>) get(RtcEngineProxy.getInstance().getRtcEngine(), "subs")).isEmpty());
    }
}
