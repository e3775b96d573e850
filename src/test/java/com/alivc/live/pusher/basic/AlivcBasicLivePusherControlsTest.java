package com.alivc.live.pusher.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.view.SurfaceView;

import com.alivc.component.capture.Camera1Helper;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.annotations.AlivcLiveRecordMediaFormat;
import com.alivc.live.annotations.AlivcLiveRecordStreamType;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcResolutionEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Basic-mode push controls through AlivcLivePusher; each family with one harmless mistake. */
@RunWith(RobolectricTestRunner.class)
public class AlivcBasicLivePusherControlsTest extends BasicPusherFixture {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    void previewAndPush() {
        pusher.startPreview(new SurfaceView(app));
        pusher.startPush(URL);
        idle(0);
    }

    @Test
    public void cameraControlsReachTheCaptureAndZoomStopsAtTheMaximum() {
        pusher.startPreview(new SurfaceView(app));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        pusher.switchCamera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(2, pusher.getMaxZoom());
        pusher.setZoom(5);
        assertEquals(2, pusher.getCurrentZoom());
        pusher.setFlash(true);
        pusher.setExposure(3);
        Camera camera = ReflectionHelpers.getStaticField(Camera1Helper.class, "camera");
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertEquals(3, pusher.getCurrentExposure());
        pusher.stopPreview();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void audioRoutingVolumeAndMute() {
        previewAndPush();
        pusher.enableSpeakerphone(false);
        idle(0);
        assertFalse(pusher.isSpeakerphoneOn());
        pusher.enableSpeakerphone(true);
        idle(0);
        assertTrue(pusher.isSpeakerphoneOn());

        pusher.enableAudioVolumeIndication(300, 3, 1);
        pusher.setCaptureVolume(150);
        idle(300);
        assertEquals(100, last.get("onMicrophoneVolumeUpdate")[1]);
        pusher.setMute(true);
        idle(300);
        assertEquals(0, last.get("onMicrophoneVolumeUpdate")[1]);
    }

    @Test
    public void backgroundMusicPlaysPausesAndStopsAndAMissingFileFailsToOpen() throws Exception {
        previewAndPush();
        pusher.startBGMAsync(new File(folder.getRoot(), "missing.mp3").getPath());
        assertTrue(events.contains("onOpenFailed"));

        pusher.startBGMAsync(writePcm(2000));
        await("onStarted");
        pusher.pauseBGM();
        await("onPaused");
        pusher.resumeBGM();
        await("onResumed");
        pusher.stopBGMAsync();
        await("onStopped");
    }

    /** Mono 16-bit PCM; the device's extractor serves its PCM track. */
    String writePcm(int ms) throws Exception {
        int rate = 8000;
        byte[] pcm = new byte[rate * ms / 1000 * 2];
        File file = folder.newFile("bgm.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pcm);
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", rate, 1);
        format.setLong(MediaFormat.KEY_DURATION, ms * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, pcm);
        return file.getPath();
    }

    @Test
    public void snapshotIsOneShotAtTheAskedSizeAndNeedsAPreview() {
        List<Bitmap> shots = new ArrayList<>();
        pusher.snapshot(64, 48, shots::add);
        idle(0);
        assertTrue(shots.isEmpty());

        pusher.startPreview(new SurfaceView(app));
        pusher.snapshot(64, 48, shots::add);
        idle(0);
        pusher.snapshot(32, 24, bitmap -> { });
        idle(0);
        assertEquals(1, shots.size());
        assertEquals(64, shots.get(0).getWidth());
        assertEquals(48, shots.get(0).getHeight());
    }

    @Test
    public void messagesAndWatermarks() {
        pusher.sendMessage("before push", 1, 0, false);
        idle(0);
        assertFalse(events.contains("onSendMessage"));
        previewAndPush();
        pusher.sendMessage(new String(new char[4001]).replace('\0', 'x'), 1, 0, false);
        idle(0);
        assertFalse(events.contains("onSendMessage"));
        pusher.sendMessage("{\"score\":3}", 2, 100, true);
        idle(100);
        assertTrue(events.contains("onSendMessage"));

        pusher.addWaterMark(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0.1f, 0.1f, 0.2f);
        idle(0);
        assertFalse(events.contains("onSDKError"));
        pusher.addWaterMark(new File(folder.getRoot(), "missing.png").getPath(), 0.1f, 0.1f, 0.2f);
        idle(0);
        assertTrue(events.contains("onSDKError"));
    }

    @Test
    public void localRecordWritesWhatIsPushedUntilStopped() throws Exception {
        AlivcLiveLocalRecordConfig bad = new AlivcLiveLocalRecordConfig();
        bad.storagePath = new File(folder.getRoot(), "audio.mp4").getPath();
        bad.streamType = AlivcLiveRecordStreamType.PURE_AUDIO;
        bad.mediaFormat = AlivcLiveRecordMediaFormat.MP4;
        assertFalse(pusher.startLocalRecord(bad));

        AlivcLiveLocalRecordConfig record = new AlivcLiveLocalRecordConfig();
        record.storagePath = new File(folder.getRoot(), "rec/live.mp4").getPath();
        previewAndPush();
        assertTrue(pusher.startLocalRecord(record));
        idle(500);
        assertArrayEquals(new Object[]{AlivcLiveRecordMediaEvent.START, record.storagePath}, last.get("onLocalRecordEvent"));
        long size = new File(record.storagePath).length();
        assertTrue(size > 0);
        pusher.stopLocalRecord();
        idle(500);
        assertEquals(AlivcLiveRecordMediaEvent.STOP, last.get("onLocalRecordEvent")[0]);
        assertEquals(size, new File(record.storagePath).length());
    }

    @Test
    public void bitrateAndResolutionReachTheEncoder() {
        previewAndPush();
        pusher.setTargetVideoBitrate(6000);
        idle(0);
        assertFalse(events.contains("onAdjustBitrate"));
        pusher.setTargetVideoBitrate(800);
        idle(0);
        assertArrayEquals(new Object[]{pusher, 800, 800}, last.get("onAdjustBitrate"));
        pusher.changeResolution(AlivcResolutionEnum.RESOLUTION_360P);
        idle(1000);
        AlivcLivePushStatsInfo stats = pusher.getLivePushStatsInfo();
        assertEquals(800, stats.videoUploadBitrate);
        assertEquals(360, stats.videoEncodingWidth);
        assertEquals(640, stats.videoEncodingHeight);
    }

    @Test
    public void customFilterRunsOnEveryRenderedFrameAndIsReplacedCleanly() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        pusher.setCustomFilter(filter(first, 100));
        pusher.startPreview(new SurfaceView(app));
        idle(200);
        assertEquals("create", first.get(0));
        assertEquals("process 1 540x960", first.get(1));
        assertEquals(5, first.size());

        pusher.setCustomFilter(filter(second, 200));
        idle(50);
        assertEquals("destroy", first.get(first.size() - 1));
        pusher.stopPreview();
        assertEquals(List.of("create", "process 5 540x960", "destroy"), second);
    }

    static AlivcLivePushCustomFilter filter(List<String> calls, int offset) {
        return new AlivcLivePushCustomFilter() {
            public void customFilterCreate() { calls.add("create"); }
            public int customFilterProcess(int texture, int width, int height, long extra) {
                calls.add("process " + texture + " " + width + "x" + height);
                return texture + offset;
            }
            public void customFilterSwitch(boolean on) { calls.add("switch " + on); }
            public void customFilterUpdateParam(float a, float b, float c, float d, float e, float f, float g) { }
            public void customFilterDestroy() { calls.add("destroy"); }
        };
    }

    @Test
    public void externalFramesArePushedOnlyInExternMode() throws Exception {
        byte[] frame = new byte[320 * 240 * 3 / 2];
        AlivcLivePusher camera = pusher;
        camera.startPreview(new SurfaceView(app));
        camera.startPush(URL);
        camera.inputStreamVideoData(frame, 320, 240, 320, frame.length, 0, 0);
        assertEquals(540, camera.getLivePushStatsInfo().videoEncodingWidth);

        AlivcLivePushConfig externConfig = new AlivcLivePushConfig();
        externConfig.setExternMainStream(true);
        AlivcLivePusher extern = new AlivcLivePusher();
        behindLicence(extern, app, externConfig);
        extern.startPush(URL);
        for (int i = 0; i < 3; i++) {
            extern.inputStreamVideoData(frame, 320, 240, 320, frame.length, i * 50_000L, 0);
        }
        AlivcLivePushStatsInfo stats = extern.getLivePushStatsInfo();
        assertEquals(3, stats.totalFramesOfUploadedVideo);
        assertEquals(320, stats.videoEncodingWidth);

        // Frames handed in by native address reach the engine too.
        extern.inputStreamVideoPtr(1L, 320, 240, 320, frame.length, 150_000L, 0);
        stats = extern.getLivePushStatsInfo();
        assertEquals(4, stats.totalFramesOfUploadedVideo);
        extern.inputStreamAudioPtr(1L, 4096, 44100, 1, 150_000L);
        assertEquals(stats.totalSizeOfUploadedPackets + 4096, extern.getLivePushStatsInfo().totalSizeOfUploadedPackets);
    }
}
