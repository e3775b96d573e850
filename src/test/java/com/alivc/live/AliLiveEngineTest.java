package com.alivc.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.alivc.live.bean.AliLiveLocalVideoStats;
import com.alivc.live.bean.AliLiveRemoteAudioStats;
import com.alivc.live.bean.AliLiveRemoteVideoStats;
import com.alivc.live.bean.AliLiveResult;
import com.alivc.live.bean.AliLiveStats;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.SophonEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliLiveEngineTest {
    private static final String RTS_URL = "artc://127.0.0.1/live/s1";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private AliLiveEngine engine;
    private String uid;

    private static HttpServer logStore;

    @BeforeClass
    public static void startLogStore() throws IOException {
        // The event log goes to a log store on this machine that accepts every report.
        logStore = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logStore.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logStore.start();
        System.setProperty("alivc.log.endpoint", "http://127.0.0.1:" + logStore.getAddress().getPort() + "/logstores/");
    }

    @AfterClass
    public static void stopLogStore() {
        logStore.stop(0);
        System.clearProperty("alivc.log.endpoint");
    }

    @Before
    public void setUp() {
        engine = create("acc1");
    }

    @After
    public void tearDown() {
        engine.destroy();
    }

    private AliLiveEngine create(String accountId) {
        AliLiveConfig config = new AliLiveConfig(new AliLiveRTMPConfig());
        config.accountId = accountId;
        config.videoFPS = 60;
        AliLiveEngine created = AliLiveEngine.create(app, config);
        Recorder recorder = new Recorder();
        created.setStatusCallback(recorder);
        created.setRtsCallback(recorder);
        created.setNetworkCallback(recorder);
        created.setStatsCallback(recorder);
        idle();
        return created;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void createClampsTheConfigAndDestroyReleasesTheEngine() {
        AliLiveConfig config = engine.getAliLiveConfig();
        assertEquals(30, config.videoFPS);
        assertEquals(1500, config.rtmpConfig.videoTargetBitrate);
        assertEquals(5, config.rtmpConfig.autoReconnectRetryCount);

        engine.destroy();
        assertEquals(AliLiveError.AliLiveSdkErrorCodeInvalidState, engine.startPush(RTS_URL).errorCode);
    }

    @Test
    public void previewStartsShowsFirstFrameAndStops() {
        AliLiveRenderView view = engine.createRenderView(false);
        assertNull(engine.startPreview(view));
        idle();
        assertTrue(engine.isCameraOn());
        assertEquals(Arrays.asList("previewStarted", "firstFramePreviewed"), events);

        // A second view takes the preview over.
        AliLiveRenderView other = engine.createRenderView(false);
        assertNull(engine.startPreview(other));
        SophonEngine sophon = ReflectionHelpers.getField(engine, "mSophonEngineInstance");
        assertSame(other, ReflectionHelpers.<SophonEngine.AliRendererConfig>getField(sophon, "mLocalWindow").displayView);
        events.clear();

        assertNull(engine.stopPreview());
        assertFalse(engine.isCameraOn());
        assertEquals(Arrays.asList("previewStopped"), events);
    }

    @Test
    public void cameraAndAudioControls() {
        engine.startPreview(engine.createRenderView(false));
        assertSame(AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront, engine.getCurrentCameraPosition());
        assertNull(engine.switchCamera());
        assertSame(AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionBack, engine.getCurrentCameraPosition());

        AliLiveEngine.AliLivePoint point = new AliLiveEngine.AliLivePoint();
        point.x = 0.5f;
        point.y = -0.25f;
        assertEquals(0, engine.setCameraFocusPoint(point));
        SophonEngine sophon = ReflectionHelpers.getField(engine, "mSophonEngineInstance");
        assertArrayEquals(new float[]{0.5f, -0.25f}, ReflectionHelpers.getField(sophon, "mFocusPoint"), 0f);

        assertEquals(0, engine.setCameraZoom(2f, true));
        AliLiveConfig config = engine.getAliLiveConfig();
        assertEquals(2f, config.zoom, 0f);
        assertTrue(config.autoFocus);
        assertFalse(config.flash);

        assertEquals(0, engine.enableSpeakerphone(true));
        assertTrue(engine.isEnableSpeakerphone());
    }

    @Test
    public void rtmpPushStartsOnAReachableServerAndStops() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String url = "rtmp://127.0.0.1:" + server.getLocalPort() + "/live/s1";
            assertNull(engine.startPush(url));
            awaitEvent("pushStarted");
            assertEquals(url, engine.getPublishUrl());
            assertNull(engine.stopPush());
            idle();
        }
        assertEquals(Arrays.asList("pushStarted", "pushStopped"), events);
    }

    @Test
    public void rtmpPushToAClosedPortReportsConnectError() throws Exception {
        int port;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = server.getLocalPort();
        }
        assertNull(engine.startPush("rtmp://127.0.0.1:" + port + "/live/s1"));
        awaitEvent("error " + AliLiveError.AliLiveSdkErrorCodeRtmpPushConnectError);
        assertEquals(Collections.singletonList("error " + AliLiveError.AliLiveSdkErrorCodeRtmpPushConnectError), events);
    }

    @Test
    public void rtsPushStartsReportsStatsAndStopsOnce() {
        assertNull(engine.startPush(RTS_URL));
        idle();
        assertTrue(engine.isPublishing());
        idleFor(2000);
        assertNull(engine.stopPush());
        idle();
        assertFalse(engine.isPublishing());
        assertEquals(Arrays.asList("pushStarted", "totalStats 2", "pushStopped"), events);
    }

    @Test
    public void rtsPullSubscribesRendersAndUnsubscribes() {
        assertNull(engine.subscribeStream(RTS_URL));
        idle();
        AliLiveRenderView view = engine.createRenderView(false);
        assertEquals(0, engine.renderRemoteStreamWithView(view, RTS_URL, AliLiveConstants.AliLiveRenderMode.AliLiveRenderModeFill,
                AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeAllEnabled));
        idle();
        SophonEngine sophon = ReflectionHelpers.getField(engine, "mSophonEngineInstance");
        SophonEngine.AliRendererConfig window = ReflectionHelpers.<Map<String, SophonEngine.AliRendererConfig>>getField(sophon, "mRemoteWindows").get(uid);
        assertEquals(ALI_RTC_INTERFACE.AliDisplayMode.AliRTCSdk_FullOf_Mode.ordinal(), window.displayMode);
        assertTrue(window.flip);
        assertNull(engine.unSubscribeStream(RTS_URL));
        idle();
        assertEquals(Arrays.asList("subscribe AliLiveResultStatusTypeSuccess " + RTS_URL, "firstPacket " + uid,
                "frameDrawn " + uid + " AliLiveVideoTrackCamera", "unsubscribe AliLiveResultStatusTypeSuccess " + RTS_URL), events);
        // Unsubscribed streams can no longer be rendered.
        assertEquals(-1, engine.renderRemoteStreamWithView(view, RTS_URL));
    }

    @Test
    public void beautyLevelsReachTheEngine() {
        AliLiveBeautyManager beauty = engine.getBeautyManager();
        beauty.enable(AliLiveBeautyManager.EnableType.Basic);
        beauty.setBeautyParam(AliLiveBeautyManager.BeautyParam.SkinWhiting_SkinWhiting, 0.8f);
        Object sophon = ReflectionHelpers.getField(engine, "mSophonEngineInstance");
        assertTrue(ReflectionHelpers.<Boolean>getField(sophon, "mBeautyEnabled"));
        assertEquals(0.8f, ReflectionHelpers.<Float>getField(sophon, "mBeautyWhiten"), 0f);
        assertEquals(0.5f, ReflectionHelpers.<Float>getField(sophon, "mBeautyBuff"), 0f);
        beauty.enable(AliLiveBeautyManager.EnableType.Off);
        assertFalse(ReflectionHelpers.<Boolean>getField(sophon, "mBeautyEnabled"));
    }

    @Test
    public void bgmPlaysOnceOrLoopsAndFollowsPauseResumeStop() throws IOException {
        File wav = oneSecondWav();
        assertEquals(0, engine.playBGM(wav.getPath(), false, true));
        idleFor(1500);
        assertEquals(Arrays.asList("bgm AliLiveAudioPlayingStarted", "bgm AliLiveAudioPlayingEnded"), events);

        events.clear();
        assertEquals(0, engine.playBGM(wav.getPath(), true, true));
        idleFor(2500);
        assertEquals(0, engine.pauseBGM());
        assertEquals(0, engine.resumeBGM());
        assertEquals(0, engine.stopBGM());
        idle();
        assertEquals(Arrays.asList("bgm AliLiveAudioPlayingStarted", "bgm AliLiveAudioPlayingPaused",
                "bgm AliLiveAudioPlayingResumed", "bgm AliLiveAudioPlayingStopped"), events);
    }

    @Test
    public void networkChangesReachTheNetworkCallback() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(1);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, wifi);
            callback.onLost(network);
        }
        assertEquals(Arrays.asList("network AliLiveNetworkStatusWiFi", "network AliLiveNetworkStatusNoNetwork"), events);
    }

    @Test
    public void pushWithABadUrlOrNoAccountIsRefused() {
        assertSame(AliLiveError.PublishUrlIsEmpty, engine.startPush(""));
        assertSame(AliLiveError.ProtocolNotSupport, engine.startPush("http://127.0.0.1/live/s1"));
        assertNull(engine.getPublishUrl());

        AliLiveEngine noAccount = create("");
        assertSame(AliLiveError.AccountIdIsEmpty, noAccount.startPush(RTS_URL));
        assertFalse(noAccount.isPublishing());
        noAccount.destroy();
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private File oneSecondWav() throws IOException {
        File file = new File(app.getCacheDir(), "bgm.wav");
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(8000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(new byte[8000]);
        }
        return file;
    }

    private class Recorder implements AliLiveCallback.StatusCallback, AliLiveCallback.RtsCallback,
            AliLiveCallback.NetworkCallback, AliLiveCallback.StatsCallback {
        public void onLiveSdkError(AliLiveEngine pusher, AliLiveError error) { events.add("error " + error.errorCode); }
        public void onLiveSdkWarning(AliLiveEngine pusher, int warning) { events.add("warning " + warning); }
        public void onPreviewStarted(AliLiveEngine pusher) { events.add("previewStarted"); }
        public void onPreviewStopped(AliLiveEngine pusher) { events.add("previewStopped"); }
        public void onFirstVideoFramePreviewed(AliLiveEngine pusher) { events.add("firstFramePreviewed"); }
        public void onLivePushStarted(AliLiveEngine pusher) { events.add("pushStarted"); }
        public void onLivePushStopped(AliLiveEngine pusher) { events.add("pushStopped"); }
        public void onAudioFocusChanged(int focus) { }
        public void onBGMStateChanged(AliLiveEngine pusher, AliLiveConstants.AliLiveAudioPlayingStateCode stateCode,
                                      AliLiveConstants.AliLiveAudioPlayingErrorCode errorCode) {
            events.add("bgm " + stateCode + (errorCode == AliLiveConstants.AliLiveAudioPlayingErrorCode.AliLiveAudioPlayingNoError ? "" : " " + errorCode));
        }
        public void onLiveTotalStats(AliLiveStats stats) { events.add("totalStats " + stats.callDuration); }
        public void onLiveLocalVideoStats(AliLiveLocalVideoStats stats) { }
        public void onLiveRemoteVideoStats(AliLiveRemoteVideoStats stats) { }
        public void onLiveRemoteAudioStats(AliLiveRemoteAudioStats stats) { }
        public void onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus status) { events.add("network " + status); }
        public void onNetworkPoor() { events.add("networkPoor"); }
        public void onConnectRecovery() { events.add("connectRecovery"); }
        public void onReconnectStart() { events.add("reconnectStart"); }
        public void onConnectionLost() { events.add("connectionLost"); }
        public void onReconnectStatus(boolean success) { events.add("reconnect " + success); }
        public void onSubscribeResult(AliLiveResult result, String url) { events.add("subscribe " + result.statusCode + " " + url); }
        public void onUnSubscribeResult(AliLiveResult result, String url) { events.add("unsubscribe " + result.statusCode + " " + url); }
        public void onFirstPacketReceivedWithUid(String id) { uid = id; events.add("firstPacket " + id); }
        public void onFirstRemoteVideoFrameDrawn(String id, AliLiveConstants.AliLiveVideoTrack track) { events.add("frameDrawn " + id + " " + track); }
    }
}
