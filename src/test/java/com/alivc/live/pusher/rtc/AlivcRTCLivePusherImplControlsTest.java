package com.alivc.live.pusher.rtc;

import static com.alivc.live.pusher.rtc.InteractivePushSetup.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveMixStream;
import com.alivc.live.pusher.AlivcLiveMixStreamType;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcLiveTranscodingParam;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Interactive push controls through AlivcLivePusher's public calls, on the RTC engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlivcRTCLivePusherImplControlsTest {
    /**
     * The room (last path segment), userId, sdkAppId, token and timestamp here become the engine's
     * join auth.
     */
    private static final String ROOM_URL = "artc://live.example.com/push/room1?sdkAppId=app1&userId=anchor1&timestamp=1900000000&token=tk1";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlivcLivePushConfig config = new AlivcLivePushConfig();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Synchronized because BGM progress arrives from the player's thread.
     */
    private final Map<String, Object[]> args = Collections.synchronizedMap(new HashMap<>());
    private AlivcLivePusher pusher;
    private AliRtcEngine guest;

    /** A pusher past the licence check whose info listener records into events. */
    private AliRtcEngine init() throws Exception {
        pusher = InteractivePushSetup.initPastLicence(context, config);
        pusher.setLivePushInfoListener(InteractivePushSetup.recorder(AlivcLivePushInfoListener.class, events, args));
        return RtcEngineProxy.getInstance().getRtcEngine();
    }

    private AliRtcEngine push() throws Exception {
        AliRtcEngine engine = init();
        pusher.startPush(ROOM_URL);
        idle();
        // Cleared so tests see only what follows the push start.
        events.clear();
        return engine;
    }

    @After
    public void tearDown() {
        if (pusher != null) {
            pusher.destroy();
        }
        if (guest != null) {
            guest.destroy();
        }
        // Runs the tasks posted by destroy before the next test starts.
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static AliRtcEngine.AliRtcVideoEncoderConfiguration encoder(AliRtcEngine engine) throws Exception {
        return (AliRtcEngine.AliRtcVideoEncoderConfiguration) get(engine, "encoderConfig");
    }

    @Test
    public void cameraAndAudioControlsReachTheEngine() throws Exception {
        AliRtcEngine engine = init();
        pusher.switchCamera();
        // Preview defaults to the front camera, so a single switch gives rear.
        assertEquals(AliRtcEngine.AliRtcCameraDirection.CAMERA_REAR, engine.getCurrentCameraDirection());
        pusher.setPushMirror(true);
        assertEquals(AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled, encoder(engine).mirrorMode);
        pusher.setTargetVideoBitrate(2000);
        // The refused value leaves the earlier 2000 in place.
        pusher.setTargetVideoBitrate(50); // below the range: refused
        assertEquals(2000, encoder(engine).bitrate);
        pusher.changeResolution(AlivcResolutionEnum.RESOLUTION_720P);
        // 720P is portrait here: 720 wide and 1280 high.
        assertEquals(720, encoder(engine).dimensions.width);
        assertEquals(1280, encoder(engine).dimensions.height);

        pusher.setMute(true);
        assertEquals(true, get(engine, "micMuted"));
        pusher.setCaptureVolume(50);
        // The pusher's 50 reaches the engine as 200, four times the value.
        assertEquals(200, get(engine, "recordingVolume"));
        assertEquals(0, pusher.enableSpeakerphone(false));
        assertFalse(pusher.isSpeakerphoneOn());
        // no denoise plug-in library in the app
        assertEquals(-1, pusher.startIntelligentDenoise());
        // A failed start leaves the engine's denoise flag off.
        assertEquals(false, get(engine, "denoise"));
    }

    @Test
    public void bgmPlaysOnTheEngineAccompaniment() throws Exception {
        File song = new File(context.getCacheDir(), "song.mp3");
        // The file is empty; the 1000 ms duration comes only from the metadata set below.
        new FileOutputStream(song).close();
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        init();
        pusher.setLivePushBGMListener(InteractivePushSetup.recorder(AlivcLivePushBGMListener.class, events, args));

        pusher.startBGMAsync(song.getPath());
        idle();
        // Polls for at most 100 × 10 ms = 1 s.
        for (int i = 0; i < 100 && !events.contains("onProgress"); i++) {
            Thread.sleep(10);
        }
        // Index 1 is the total duration, the 1000 ms from the metadata.
        assertEquals(1000L, args.get("onProgress")[1]);
        pusher.pauseBGM();
        idle();
        pusher.resumeBGM();
        // One second of looper time plays the 1000 ms track to its end, giving onCompleted.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        pusher.startBGMAsync(new File(context.getCacheDir(), "missing.mp3").getPath());
        idle();
        pusher.stopBGMAsync();
        idle();
        // Dropped because how many progress reports arrive depends on timing.
        events.removeIf("onProgress"::equals);
        // This order depends on every idle() above.
        assertEquals(List.of("onStarted", "onPaused", "onResumed", "onCompleted", "onOpenFailed", "onStopped"), events);
    }

    @Test
    public void externalFramesReachTheEngineWhileTheConfigHasAnExternalStream() throws Exception {
        config.setExternMainStream(true);
        AliRtcEngine engine = push();
        // 4:2:0 frame size: 720 × 1280 = 921,600 luma bytes, × 3/2 = 1,382,400 in all. Arguments:
        // data, width, height, stride, size, timestamp, rotation.
        pusher.inputStreamVideoData(new byte[720 * 1280 * 3 / 2], 720, 1280, 720, 720 * 1280 * 3 / 2, 1000, 90);
        // Four bytes of mono audio at 48000 Hz.
        pusher.inputStreamAudioData(new byte[]{0, 0x40, 0, 0}, 4, 48000, 1, 1000);
        AliRtcEngine.AliRtcRawDataFrame frame = (AliRtcEngine.AliRtcRawDataFrame) get(engine, "lastExternalFrame");
        assertArrayEquals(new int[]{720, 1280, 90, 720 * 1280 * 3 / 2},
                new int[]{frame.width, frame.height, frame.rotation, frame.videoFrameLength});
        assertEquals(127, get(engine, "localLevel"));

        // The pusher reads the config on each call, so turning the external stream off stops later
        // frames.
        config.setExternMainStream(false);
        pusher.inputStreamVideoData(new byte[16], 4, 4, 4, 16, 2000, 0);
        // Still the first frame: the 4x4 one never reached the engine.
        assertEquals(frame, get(engine, "lastExternalFrame"));
    }

    @Test
    public void mixConfigPublishesThisPushersTask() throws Exception {
        AlivcLiveTranscodingConfig mix = new AlivcLiveTranscodingConfig();
        AlivcLiveMixStream anchor = new AlivcLiveMixStream();
        anchor.setUserId("anchor1");
        anchor.setMixStreamType(AlivcLiveMixStreamType.AUDIO_VIDEO);
        anchor.setWidth(720);
        anchor.setHeight(1280);
        mix.setMixStreams(new ArrayList<>(List.of(anchor)));
        AliRtcEngine engine = init();
        // Refused before startPush.
        assertEquals(-1, pusher.setLiveMixTranscodingConfig(mix)); // not pushing yet

        pusher.startPush(ROOM_URL);
        idle();
        assertEquals(0, pusher.setLiveMixTranscodingConfig(mix));
        idle();
        // The callback's arguments are the pusher, success true and no error.
        assertArrayEquals(new Object[]{pusher, true, null}, args.get("onSetLiveMixTranscodingConfig"));
        Map<?, ?> tasks = (Map<?, ?>) get(engine, "transcodingTasks");
        AliRtcLiveTranscodingParam task = (AliRtcLiveTranscodingParam) tasks.values().iterator().next();
        // the mic and the camera of the anchor
        assertEquals(2, task.mixParam.users.size());
    }

    @Test
    public void screenSharePushStateFollowsStartAndStop() throws Exception {
        push();
        assertEquals(0, pusher.startScreenShare());
        idle();
        assertEquals(0, pusher.stopScreenShare());
        pusher.stopScreenShare(); // nothing shared any more: no second report
        idle();
        // One report for the start, one for the first stop; the last one says the share is off.
        assertEquals(List.of("onScreenFramePushState", "onScreenFramePushState"), events);
        assertEquals(false, args.get("onScreenFramePushState")[1]);
    }

    @Test
    public void seiSnapshotAndLocalRecordReachTheirListeners() throws Exception {
        push();
        List<String> received = new ArrayList<>();
        // A second user in the same room subscribes to anchor1 so the SEI message has a receiver.
        guest = InteractivePushSetup.joinRoom(context, "room1", "guest1", new AliRtcEngineNotify() {
            @Override
            public void onMediaExtensionMsgReceived(String uid, byte[] message) {
                received.add(uid + ":" + new String(message, StandardCharsets.UTF_8));
            }
        });
        guest.subscribeRemoteMediaStream("anchor1", AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, true, true);
        pusher.sendMessage("", 1, 0, false); // empty: not sent
        pusher.sendMessage("score 3:1", 1, 0, false);
        idle();
        assertEquals(List.of("anchor1:score 3:1"), received);

        Bitmap[] shot = new Bitmap[1];
        // The test expects the bitmap width to match the config width, not the 544 requested.
        pusher.snapshot(544, 960, bitmap -> shot[0] = bitmap);
        AlivcLiveLocalRecordConfig record = new AlivcLiveLocalRecordConfig();
        record.storagePath = new File(context.getCacheDir(), "record.mp4").getPath();
        assertTrue(pusher.startLocalRecord(record));
        // A single idle delivers both the snapshot and the record START event.
        idle();
        assertEquals(config.getWidth(), shot[0].getWidth());
        assertArrayEquals(new Object[]{AlivcLiveRecordMediaEvent.START, record.storagePath}, args.get("onLocalRecordEvent"));
        pusher.stopLocalRecord();
        idle();
        assertEquals(AlivcLiveRecordMediaEvent.STOP, args.get("onLocalRecordEvent")[0]);
    }

    @Test
    public void customFilterGetsCreateThenEachFrameThenDestroy() throws Exception {
        List<String> calls = new ArrayList<>();
        init();
        pusher.setCustomFilter(new AlivcLivePushCustomFilter() {
            public void customFilterCreate() {
                calls.add("create");
            }

            public void customFilterUpdateParam(float a, float b, float c, float d, float e, float f, float g) {
            }

            public void customFilterSwitch(boolean on) {
            }

            public int customFilterProcess(int texture, int width, int height, long extra) {
                calls.add("process " + texture + " " + width + "x" + height);
                return texture;
            }

            public void customFilterDestroy() {
                calls.add("destroy");
            }
        });
        // Clearing a custom detect leaves the filter running.
        pusher.setCustomDetect(null);
        pusher.startPreview(context, new FrameLayout(context), false);
        idle();
        pusher.stopPreview();
        idle();
        // One idle gives exactly one processed frame, between create and destroy.
        assertEquals(3, calls.size());
        assertEquals("create", calls.get(0));
        // The texture id must be non-zero, and the size must be the config's.
        assertTrue(calls.get(1).matches("process [1-9]\\d* " + config.getWidth() + "x" + config.getHeight()));
        assertEquals("destroy", calls.get(2));
    }

    @Test
    public void customDetectGetsThePreviewFramesAsLocalSamples() throws Exception {
        List<String> calls = new ArrayList<>();
        init();
        pusher.setCustomDetect(new AlivcLivePushCustomDetect() {
            public void customDetectCreate() {
                calls.add("create");
            }

            public long customDetectProcess(long data, int format, int width, int height, int rotation, long extra) {
                calls.add("process " + data + " " + width + "x" + height + " " + rotation);
                return 0;
            }

            public void customDetectDestroy() {
            }
        });
        pusher.startPreview(context, new FrameLayout(context), false);
        idle();
        assertEquals("create", calls.get(0));
        // The sample pointer must be non-zero, and the rotation must be 0.
        assertTrue(calls.get(1), calls.get(1).matches("process [1-9]\\d* " + config.getWidth() + "x" + config.getHeight() + " 0"));
    }

    @Test
    public void watermarkIsDrawnOnTheFramesWithoutACustomFilter() throws Exception {
        init();
        pusher.addWaterMark(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 0.1f, 0.2f, 0.3f);
        pusher.startPreview(context, new FrameLayout(context), false);
        idle();
        // Read by reflection; renaming mImpl or mWatermarkManager breaks this test.
        Object manager = get(get(pusher, "mImpl"), "mWatermarkManager");
        ShadowAlivcRTCWatermarkManager renderer = Shadow.extract(manager);
        // Exact match, zero tolerance: bitmap width and height, then the three floats passed to
        // addWaterMark.
        assertArrayEquals(new float[]{100, 50, 0.1f, 0.2f, 0.3f}, renderer.watermarks.get(0), 0f);
        assertEquals(config.getWidth(), renderer.frames.get(0)[1]);

        pusher.stopPreview();
        idle();
        // stopPreview drops the manager.
        assertNull(get(get(pusher, "mImpl"), "mWatermarkManager"));
    }
}
