package com.alivc.rtc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Range;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import com.alivc.component.capture.VideoCaptureJNI;
import com.alivc.rtc.log.LogWrapper;

import org.webrtc.ali.AlivcBusiness;
import org.webrtc.ali.ContextUtils;
import org.webrtc.ali.voiceengine.NativeAudioDevice;
import org.webrtc.sdk.SophonTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the native RTC media engine behind {@link AliRtcEngine} (the engine core of the
 * interactive SDK lives in its native library, which is not rebuilt). Plain Java, no media: it keeps
 * the state the engine calls set and answers from it through the registered
 * {@link AliRtcEngineEventListener}, {@link AliRtcEngineNotify} and volume observer. Callbacks are
 * posted to the main looper, after the call that caused them has returned.
 * <ul>
 * <li>Rooms are in-process: engines that joined the same channel id see each other as remote users
 * (online/offline, published tracks, subscriptions, SEI, mute notices).</li>
 * <li>Audio routing runs through the Java component the native audio device drives
 * ({@code WebRtcAudioManager}): made and started when the engine joins a channel, handed the
 * speakerphone requests, disposed when it leaves.</li>
 * <li>Camera capture runs through the Java capture component ({@code VideoCaptureJNI}): started
 * on the camera of the engine's camera direction when preview starts, stopped when it stops;
 * switch, zoom, torch, focus and exposure go to it, and camera limits come from the open camera
 * (else from the device's CameraManager).</li>
 * <li>No microphone or network: the first local frame is reported when preview starts on a
 * canvas, sent video follows the encoder configuration, audio level and rate come from pushed
 * external PCM.</li>
 * <li>While previewing, a registered local texture observer gets onTextureCreate, then one texture
 * per frame at the encoder frame rate and size, and onTextureDestroy when preview stops or the
 * observer goes; a registered video sample observer gets each of those frames as a local sample.</li>
 * <li>Statistics are reported every two seconds while in a room or publishing to an RTS URL.</li>
 * <li>Accompaniment follows the wall clock from the file's duration (MediaMetadataRetriever).</li>
 * <li>Members no job calls return plainly.</li>
 * </ul>
 */
public class AliRtcEngineImpl extends AliRtcEngine {
    private static final String TAG = "AliRtcEngineImpl";
    private static final String VERSION = "6.6.0";
    private static final long STATS_INTERVAL_MS = 2000;

    /** channel id -> user id -> engine in that channel. */
    private static final Map<String, Map<String, AliRtcEngineImpl>> ROOMS = new HashMap<>();

    private static int h5CompatibleMode;
    private static final AtomicLong HANDLES = new AtomicLong(1);

    /** The engine's own handle, given to the Java components it drives. */
    private final long handle = HANDLES.getAndIncrement();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile AliRtcEngineEventListener listener;
    private volatile AliRtcEngineNotify notify;
    private volatile AliRtcAudioVolumeObserver volumeObserver;
    private AliRtcTextureObserver textureObserver;
    /** The observer the current texture was created for, and the texture name (0: none). */
    private AliRtcTextureObserver textureOwner;
    private int localTexture;
    private static int textureNames;
    private final Runnable frameTick = this::deliverFrame;
    private AliRtcVideoObserver videoObserver;

    private String extras;
    private String parameter;
    private AliRTCSdkChannelProfile channelProfile;
    private AliRTCSdkClientRole clientRole = AliRTCSdkClientRole.AliRTCSdkInteractive;
    private boolean defaultSubscribeAudio = true;
    private boolean defaultSubscribeVideo = true;
    private boolean encryption;
    private boolean statsReport = true;

    // call
    private volatile boolean inCall;
    private volatile String channelId;
    private volatile String userId;
    private AliRtcAuthInfo authInfo;
    private long joinTimeMs;
    private long sentBytes;

    // local media
    private volatile boolean audioPublish = true;
    private volatile boolean videoPublish = true;
    private volatile boolean screenShare;
    private volatile boolean localVideoEnabled = true;
    private volatile boolean cameraMuted;
    private volatile boolean micMuted;
    private boolean previewing;
    private AliRtcVideoCanvas localCanvas;
    private volatile AliRtcVideoEncoderConfiguration encoderConfig = new AliRtcVideoEncoderConfiguration();
    private AliRtcScreenShareEncoderConfiguration screenConfig = new AliRtcScreenShareEncoderConfiguration();
    private AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;
    private VideoCaptureJNI capture;
    private float zoom = 1f;
    private float exposure;
    private boolean flash;
    private boolean autoFocusFace;
    private float focusX;
    private float focusY;
    private boolean speakerOn = true;
    private NativeAudioDevice audioDevice;
    private int recordingVolume = 100;
    private int playoutVolume = 100;
    private AliRtcAudioProfile audioProfile;
    private AliRtcAudioScenario audioScenario;
    private AliRtcAudioEffectVoiceChangerMode voiceChangerMode;
    private AliRtcAudioEffectReverbMode reverbMode;
    private boolean earBack;
    private boolean denoise;
    private final Set<AliRtcVideoTrack> externalVideo = new HashSet<>();
    private AliRtcRawDataFrame externalImage;
    private int externalFrames;
    private AliRtcRawDataFrame lastExternalFrame;
    private boolean externalAudio;
    private int externalAudioRate;
    private int externalAudioChannels;
    private long externalAudioBytes;
    private volatile int localLevel;
    private boolean mixedWithMic = true;
    private int volumeIntervalMs;

    // remote
    private final Map<String, AliRtcVideoCanvas> remoteCanvases = new HashMap<>();
    private final Set<String> mutedRemoteAudio = new HashSet<>();
    private final Map<String, Sub> subs = new HashMap<>();
    private final Set<String> seenUsers = new HashSet<>();
    private String rtsPublishUrl;
    private final Map<String, String> rtsSubscribed = new HashMap<>();
    private final Map<String, AliRtcLiveTranscodingParam> transcodingTasks = new HashMap<>();

    // accompaniment
    private AliRtcAudioAccompanyStateCode accompanyState;
    private String accompanyPath;
    private AliRtcAudioAccompanyConfig accompanyConfig;
    private long accompanyDurationMs;
    private long accompanyBaseMs;
    private long accompanyStartedAt;
    private int accompanyPublishVolume = 100;
    private int accompanyPlayoutVolume = 100;
    private final Runnable accompanyEnd = this::onAccompanyEnded;

    // local record
    private String recordPath;

    private final Runnable statsTick = this::reportStats;
    private final Runnable volumeTick = this::reportVolume;

    /** What this engine asked to receive from one remote user, and what it receives. */
    private static class Sub {
        String channel;
        boolean audio;
        AliRtcVideoTrack video = AliRtcVideoTrack.AliRtcVideoTrackNo;
        AliRtcSubscribeState audioState = AliRtcSubscribeState.AliRtcStatsNoSubscribe;
        AliRtcSubscribeState cameraState = AliRtcSubscribeState.AliRtcStatsNoSubscribe;
        AliRtcSubscribeState screenState = AliRtcSubscribeState.AliRtcStatsNoSubscribe;
    }

    AliRtcEngineImpl(Context context, String extras) {
        this.context = context;
        this.extras = extras;
        if (context != null) {
            ContextUtils.initialize(context);
        }
        LogWrapper.logInfo(TAG, "created, extras: " + extras);
    }

    static int nativeSetH5CompatibleMode(int enable) {
        h5CompatibleMode = enable;
        return 0;
    }

    static int nativeGetH5CompatibleMode() {
        return h5CompatibleMode;
    }

    static String nativeGetSDKVersion() {
        return VERSION;
    }

    /**
     * The name of the engine's error constant that carries this code ("" when the engine defines
     * none).
     */
    static String nativeGetErrorDescription(int errorCode) {
        for (AliEngineLiveTranscodingErrorCode code : AliEngineLiveTranscodingErrorCode.values()) {
            if (code.getValue() == errorCode) {
                return code.name();
            }
        }
        for (AliRtcAudioAccompanyErrorCode code : AliRtcAudioAccompanyErrorCode.values()) {
            if (code.getValue() == errorCode) {
                return code.name();
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- delivery

    private interface ListenerCall {
        void run(AliRtcEngineEventListener l);
    }

    private interface NotifyCall {
        void run(AliRtcEngineNotify n);
    }

    /** Runs the call on the listener registered when it is delivered (none: dropped). */
    private void postL(ListenerCall call) {
        handler.post(() -> {
            AliRtcEngineEventListener l = listener;
            if (l != null) {
                call.run(l);
            }
        });
    }

    private void postN(NotifyCall call) {
        handler.post(() -> {
            AliRtcEngineNotify n = notify;
            if (n != null) {
                call.run(n);
            }
        });
    }

    private int elapsedSinceJoin() {
        return (int) (SystemClock.elapsedRealtime() - joinTimeMs);
    }

    // ---------------------------------------------------------------- rooms

    private static List<AliRtcEngineImpl> members(String channel, AliRtcEngineImpl except) {
        List<AliRtcEngineImpl> list = new ArrayList<>();
        synchronized (ROOMS) {
            Map<String, AliRtcEngineImpl> room = ROOMS.get(channel);
            if (room != null) {
                for (AliRtcEngineImpl e : room.values()) {
                    if (e != except) {
                        list.add(e);
                    }
                }
            }
        }
        return list;
    }

    private static AliRtcEngineImpl findPeer(String channel, String uid) {
        synchronized (ROOMS) {
            Map<String, AliRtcEngineImpl> room = ROOMS.get(channel);
            return room == null ? null : room.get(uid);
        }
    }

    /** Engines that see this one: members of its channel and engines subscribed to it from others. */
    private List<AliRtcEngineImpl> watchers() {
        List<AliRtcEngineImpl> list = members(channelId, this);
        List<AliRtcEngineImpl> all = new ArrayList<>();
        synchronized (ROOMS) {
            for (Map<String, AliRtcEngineImpl> room : ROOMS.values()) {
                all.addAll(room.values());
            }
        }
        for (AliRtcEngineImpl e : all) {
            if (e != this && !list.contains(e) && e.watches(channelId, userId)) {
                list.add(e);
            }
        }
        return list;
    }

    private synchronized boolean watches(String channel, String uid) {
        Sub sub = subs.get(uid);
        return sub != null && TextUtils.equals(sub.channel, channel);
    }

    boolean publishesAudio() {
        return (inCall || rtsPublishUrl != null) && audioPublish;
    }

    boolean publishesCamera() {
        return (inCall || rtsPublishUrl != null) && videoPublish;
    }

    boolean publishesScreen() {
        return inCall && screenShare;
    }

    /** The camera, or an external source standing in for it. */
    private boolean hasVideoSource() {
        return localVideoEnabled || externalVideo.contains(AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }

    AliRtcAudioTrack audioTrack() {
        return publishesAudio() ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo;
    }

    AliRtcVideoTrack videoTrack() {
        boolean camera = publishesCamera();
        boolean screen = publishesScreen();
        if (camera && screen) {
            return AliRtcVideoTrack.AliRtcVideoTrackBoth;
        }
        if (camera) {
            return AliRtcVideoTrack.AliRtcVideoTrackCamera;
        }
        return screen ? AliRtcVideoTrack.AliRtcVideoTrackScreen : AliRtcVideoTrack.AliRtcVideoTrackNo;
    }

    /** Tells everyone who sees this engine which tracks it publishes now. */
    private void announceTracks() {
        final String uid = userId;
        final AliRtcAudioTrack audio = audioTrack();
        final AliRtcVideoTrack video = videoTrack();
        for (final AliRtcEngineImpl peer : watchers()) {
            peer.postN(n -> n.onRemoteTrackAvailableNotify(uid, audio, video));
            peer.evaluate(uid);
        }
    }

    private void tellWatchers(final NotifyCall call) {
        for (AliRtcEngineImpl peer : watchers()) {
            peer.postN(call);
        }
    }

    /** Brings the subscription states of one remote user in line with what is asked and offered. */
    private synchronized void evaluate(final String uid) {
        final Sub sub = subs.get(uid);
        if (sub == null) {
            return;
        }
        final AliRtcEngineImpl peer = inCall ? findPeer(sub.channel, uid) : null;
        final String channel = sub.channel;
        boolean wantCamera = sub.video == AliRtcVideoTrack.AliRtcVideoTrackCamera || sub.video == AliRtcVideoTrack.AliRtcVideoTrackBoth;
        boolean wantScreen = sub.video == AliRtcVideoTrack.AliRtcVideoTrackScreen || sub.video == AliRtcVideoTrack.AliRtcVideoTrackBoth;
        final AliRtcSubscribeState audio = state(sub.audio && peer != null && peer.publishesAudio());
        final AliRtcSubscribeState camera = state(wantCamera && peer != null && peer.publishesCamera());
        final AliRtcSubscribeState screen = state(wantScreen && peer != null && peer.publishesScreen());
        if (audio != sub.audioState) {
            final AliRtcSubscribeState old = sub.audioState;
            sub.audioState = audio;
            postL(l -> l.onAudioSubscribeStateChanged(uid, old, audio, 0, channel));
        }
        if (camera != sub.cameraState) {
            final AliRtcSubscribeState old = sub.cameraState;
            sub.cameraState = camera;
            postL(l -> l.onVideoSubscribeStateChanged(uid, old, camera, 0, channel));
            if (camera == AliRtcSubscribeState.AliRtcStatsSubscribed) {
                firstRemoteFrame(uid, AliRtcVideoTrack.AliRtcVideoTrackCamera, peer.encoderConfig.dimensions);
            }
        }
        if (screen != sub.screenState) {
            final AliRtcSubscribeState old = sub.screenState;
            sub.screenState = screen;
            postL(l -> l.onScreenShareSubscribeStateChanged(uid, old, screen, 0, channel));
            if (screen == AliRtcSubscribeState.AliRtcStatsSubscribed) {
                firstRemoteFrame(uid, AliRtcVideoTrack.AliRtcVideoTrackScreen, peer.screenConfig.dimensions);
            }
        }
    }

    private static AliRtcSubscribeState state(boolean subscribed) {
        return subscribed ? AliRtcSubscribeState.AliRtcStatsSubscribed : AliRtcSubscribeState.AliRtcStatsNoSubscribe;
    }

    private void firstRemoteFrame(final String uid, final AliRtcVideoTrack track, final AliRtcVideoDimensions size) {
        postN(n -> {
            n.onFirstRemoteVideoFrameDrawn(uid, track, size.width, size.height, 0);
            n.onVideoResolutionChanged(uid, track, size.width, size.height);
        });
    }

    /** Makes a remote user known to this engine (online, and optionally the tracks it publishes). */
    private void meet(final AliRtcEngineImpl peer, boolean withTracks) {
        if (peer == null || !seenUsers.add(peer.userId)) {
            return;
        }
        final String uid = peer.userId;
        final AliRtcAudioTrack audio = peer.audioTrack();
        final AliRtcVideoTrack video = peer.videoTrack();
        final boolean tracks = withTracks
                && (audio != AliRtcAudioTrack.AliRtcAudioTrackNo || video != AliRtcVideoTrack.AliRtcVideoTrackNo);
        postN(n -> {
            n.onRemoteUserOnLineNotify(uid, 0);
            if (tracks) {
                n.onRemoteTrackAvailableNotify(uid, audio, video);
            }
        });
    }

    private void forget(final String uid, final AliRtcUserOfflineReason reason) {
        if (!seenUsers.remove(uid)) {
            return;
        }
        postN(n -> n.onRemoteUserOffLineNotify(uid, reason));
        evaluate(uid);
    }

    // ---------------------------------------------------------------- stats

    /** Starts the clock and byte count of a call or RTS publish, and its report every two seconds. */
    private void startStats() {
        joinTimeMs = SystemClock.elapsedRealtime();
        sentBytes = 0;
        handler.removeCallbacks(statsTick);
        handler.postDelayed(statsTick, STATS_INTERVAL_MS);
    }

    private void reportStats() {
        if (!inCall && rtsPublishUrl == null) {
            return;
        }
        final AliRtcLocalVideoStats video = new AliRtcLocalVideoStats();
        final AliRtcLocalAudioStats audio = new AliRtcLocalAudioStats();
        final AliRtcStats stats = new AliRtcStats();
        final List<AliRtcRemoteVideoStats> remoteVideo = new ArrayList<>();
        final List<AliRtcRemoteAudioStats> remoteAudio = new ArrayList<>();
        synchronized (this) {
            AliRtcVideoEncoderConfiguration cfg = encoderConfig;
            boolean external = externalVideo.contains(AliRtcVideoTrack.AliRtcVideoTrackCamera);
            boolean sending = publishesCamera() && hasVideoSource();
            // pushed frames are counted; the camera and a still image run at the encoder rate
            int fps = external && externalImage == null ? (int) (externalFrames * 1000L / STATS_INTERVAL_MS) : cfg.frameRate;
            externalFrames = 0;
            video.userId = userId;
            video.track = AliRtcVideoTrack.AliRtcVideoTrackCamera;
            video.targetEncodeBitrate = cfg.bitrate * 1000;
            video.actualEncodeBitrate = sending ? cfg.bitrate * 1000 : 0;
            video.sentBitrate = video.actualEncodeBitrate;
            video.captureFps = sending || (previewing && localVideoEnabled) ? fps : 0;
            video.encodeFps = sending ? fps : 0;
            video.sentFps = video.encodeFps;

            audio.track = audioTrack();
            boolean audioSending = publishesAudio() && !micMuted && externalAudio;
            audio.sentSamplerate = externalAudio ? externalAudioRate : 0;
            audio.numChannel = externalAudio ? externalAudioChannels : 0;
            audio.sentBitrate = audioSending ? (int) (externalAudioBytes * 8 * 1000 / STATS_INTERVAL_MS) : 0;
            externalAudioBytes = 0;

            long sentBps = video.sentBitrate + audio.sentBitrate;
            sentBytes += sentBps / 8 * STATS_INTERVAL_MS / 1000;
            long rcvdBps = 0;
            for (Map.Entry<String, Sub> entry : subs.entrySet()) {
                AliRtcEngineImpl peer = findPeer(entry.getValue().channel, entry.getKey());
                if (peer == null) {
                    continue;
                }
                if (entry.getValue().cameraState == AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    AliRtcRemoteVideoStats rv = new AliRtcRemoteVideoStats();
                    rv.userId = entry.getKey();
                    rv.track = AliRtcVideoTrack.AliRtcVideoTrackCamera;
                    rv.width = peer.encoderConfig.dimensions.width;
                    rv.height = peer.encoderConfig.dimensions.height;
                    rv.decodeFps = peer.encoderConfig.frameRate;
                    rv.renderFps = peer.encoderConfig.frameRate;
                    remoteVideo.add(rv);
                    rcvdBps += peer.encoderConfig.bitrate * 1000L;
                }
                if (entry.getValue().audioState == AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    AliRtcRemoteAudioStats ra = new AliRtcRemoteAudioStats();
                    ra.userId = entry.getKey();
                    ra.audioTrack = AliRtcAudioTrack.AliRtcAudioTrackMic;
                    remoteAudio.add(ra);
                }
            }
            stats.sentKbitrate = sentBps / 1000;
            stats.videoSentKbitrate = video.sentBitrate / 1000;
            stats.rcvdKbitrate = rcvdBps / 1000;
            stats.videoRcvdKbitrate = rcvdBps / 1000;
            stats.sentBytes = sentBytes;
            stats.callDuration = (SystemClock.elapsedRealtime() - joinTimeMs) / 1000;
        }
        postN(n -> {
            n.onRtcLocalVideoStats(video);
            n.onRtcLocalAudioStats(audio);
            for (AliRtcRemoteVideoStats rv : remoteVideo) {
                n.onRtcRemoteVideoStats(rv);
            }
            for (AliRtcRemoteAudioStats ra : remoteAudio) {
                n.onRtcRemoteAudioStats(ra);
            }
            n.onAliRtcStats(stats);
        });
        handler.postDelayed(statsTick, STATS_INTERVAL_MS);
    }

    private void reportVolume() {
        final AliRtcAudioVolumeObserver observer = volumeObserver;
        if (observer == null || volumeIntervalMs <= 0) {
            return;
        }
        final List<AliRtcAudioVolume> volumes = new ArrayList<>();
        int total = 0;
        synchronized (this) {
            AliRtcAudioVolume self = new AliRtcAudioVolume();
            self.mUserId = "0";
            self.mVolume = micMuted || !audioPublish ? 0 : localLevel;
            self.mSpeechstate = self.mVolume > 0 ? 1 : 0;
            volumes.add(self);
            for (Map.Entry<String, Sub> entry : subs.entrySet()) {
                AliRtcEngineImpl peer = findPeer(entry.getValue().channel, entry.getKey());
                if (peer == null || entry.getValue().audioState != AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    continue;
                }
                AliRtcAudioVolume remote = new AliRtcAudioVolume();
                remote.mUserId = entry.getKey();
                remote.mVolume = mutedRemoteAudio.contains(entry.getKey()) || peer.micMuted ? 0 : peer.localLevel;
                remote.mSpeechstate = remote.mVolume > 0 ? 1 : 0;
                volumes.add(remote);
                total = Math.max(total, remote.mVolume);
            }
        }
        final int totalVolume = total;
        handler.post(() -> observer.onAudioVolume(volumes, totalVolume));
        handler.postDelayed(volumeTick, volumeIntervalMs);
    }

    // ---------------------------------------------------------------- local textures

    /** Creates the capture texture when preview and an observer meet, destroys it when they part. */
    private synchronized void updateTexture() {
        final AliRtcTextureObserver owner = textureOwner;
        if (owner != null && (owner != textureObserver || !previewing)) {
            textureOwner = null;
            localTexture = 0;
            handler.removeCallbacks(frameTick);
            handler.post(owner::onTextureDestroy);
        }
        final AliRtcTextureObserver observer = textureObserver;
        if (textureOwner == null && observer != null && previewing) {
            textureOwner = observer;
            localTexture = ++textureNames;
            handler.post(() -> observer.onTextureCreate(0));
            handler.post(frameTick);
        }
    }

    private void deliverFrame() {
        final AliRtcTextureObserver owner;
        final AliRtcVideoObserver observer;
        final AliRtcVideoSample sample = new AliRtcVideoSample();
        final int texture;
        final int frameRate;
        synchronized (this) {
            owner = textureOwner;
            observer = videoObserver;
            texture = localTexture;
            sample.format = AliRtcVideoFormat.AliRtcVideoFormatTexture2D;
            sample.width = encoderConfig.dimensions.width;
            sample.height = encoderConfig.dimensions.height;
            sample.textureid = texture;
            sample.rotate = encoderConfig.rotationMode == null ? 0 : encoderConfig.rotationMode.getValue();
            frameRate = Math.max(1, encoderConfig.frameRate);
        }
        if (owner == null) {
            return;
        }
        if (localVideoEnabled) {
            owner.onTextureUpdate(texture, sample.width, sample.height, sample);
            if (observer != null) {
                // the camera frame as the sample observer gets it: its handle in data, little-endian
                AliRtcVideoSample local = new AliRtcVideoSample();
                local.width = sample.width;
                local.height = sample.height;
                local.rotate = sample.rotate;
                local.data = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(texture).array();
                observer.onLocalVideoSample(AliRtcVideoSourceType.AliRTCSdkVideoSourceCameraType, local);
            }
        }
        handler.postDelayed(frameTick, 1000 / frameRate);
    }

    // ---------------------------------------------------------------- accompaniment

    private void setAccompanyState(final AliRtcAudioAccompanyStateCode state, final AliRtcAudioAccompanyErrorCode error) {
        accompanyState = state;
        postN(n -> n.onAudioAccompanyStateChanged(state, error));
    }

    private long accompanyPlayedMs() {
        if (accompanyState == AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStarted
                || accompanyState == AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyResumed) {
            return accompanyBaseMs + SystemClock.elapsedRealtime() - accompanyStartedAt;
        }
        return accompanyBaseMs;
    }

    /** Schedules the end of the file, or of the last loop, from the current position. */
    private void scheduleAccompanyEnd() {
        handler.removeCallbacks(accompanyEnd);
        if (accompanyDurationMs <= 0 || accompanyConfig.loopCycles < 0) {
            return;
        }
        long total = accompanyDurationMs * Math.max(1, accompanyConfig.loopCycles);
        handler.postDelayed(accompanyEnd, Math.max(0, total - accompanyBaseMs));
    }

    private synchronized void onAccompanyEnded() {
        accompanyBaseMs = accompanyPlayedMs();
        setAccompanyState(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyEnded,
                AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError);
    }

    private static long mediaDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- audio device

    /** The native audio device: the routing component with mono record and stereo playout. */
    private void startAudioDevice() {
        if (audioDevice == null && context != null) {
            audioDevice = new NativeAudioDevice(handle, AlivcBusiness.kRTC.ordinal(), speakerOn, 1, 2);
        }
    }

    private void stopAudioDevice() {
        if (audioDevice != null) {
            audioDevice.dispose();
            audioDevice = null;
        }
    }

    // ---------------------------------------------------------------- camera

    /**
     * The native capture module opens the camera of the engine's direction (camera ids follow the
     * device's facing numbers) at the encoder size and rate, NV21 frames, then applies the camera
     * settings made so far.
     */
    private void startCapture() {
        if (capture != null || context == null || !localVideoEnabled
                || externalVideo.contains(AliRtcVideoTrack.AliRtcVideoTrackCamera)) {
            return;
        }
        AliRtcVideoDimensions size = encoderConfig.dimensions;
        int fps = Math.max(1, encoderConfig.frameRate);
        capture = new VideoCaptureJNI(handle);
        capture.init(size.width, size.height, fps, fps, fps, 17,
                encoderConfig.mirrorMode == AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled,
                false, 1f, context, null, 0);
        int cameraId = cameraDirection == AliRtcCameraDirection.CAMERA_REAR
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (capture.start(cameraId) != 0) {
            LogWrapper.logWarn(TAG, "camera " + cameraId + " did not start");
            return;
        }
        capture.setZoom(zoom);
        capture.setTorch(flash);
        capture.setExposureCompensation(Math.round(exposure));
        if (autoFocusFace) {
            capture.setCameraAutoFocusFaceModeEnabled(true);
        }
    }

    private void stopCapture() {
        if (capture != null) {
            capture.stop();
            capture.destroy();
            capture = null;
        }
    }

    private boolean capturing() {
        return capture != null && capture.isCapturing();
    }

    private CameraCharacteristics cameraCharacteristics() {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            int facing = cameraDirection == AliRtcCameraDirection.CAMERA_REAR
                    ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer lens = c.get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == facing) {
                    return c;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            LogWrapper.logWarn(TAG, "camera characteristics: " + e);
        }
        return null;
    }

    private Range<Integer> exposureRange() {
        CameraCharacteristics c = cameraCharacteristics();
        Range<Integer> range = c == null ? null : c.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        return range == null ? new Range<>(0, 0) : range;
    }

    // ---------------------------------------------------------------- engine API

    @Override
    public void setRtcEngineEventListener(AliRtcEngineEventListener engineEventListener) {
        listener = engineEventListener;
    }

    @Override
    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    @Override
    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver volumeObserver) {
        this.volumeObserver = volumeObserver;
    }

    @Override
    public void unRegisterAudioVolumeObserver() {
        volumeObserver = null;
    }

    @Override
    public synchronized void enableStatsReport(boolean enable) {
        statsReport = enable;
    }

    @Override
    public void destroy() {
        leaveChannel();
        synchronized (this) {
            listener = null;
            notify = null;
            volumeObserver = null;
            textureObserver = null;
            videoObserver = null;
            accompanyState = null;
            previewing = false;
            stopCapture();
            handler.removeCallbacksAndMessages(null);
        }
        synchronized (AliRtcEngineImpl.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        LogWrapper.logInfo(TAG, "destroyed");
    }

    @Override
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        if (authInfo == null || TextUtils.isEmpty(authInfo.channelId) || TextUtils.isEmpty(authInfo.userId)) {
            return -1;
        }
        final String channel = authInfo.channelId;
        final String uid = authInfo.userId;
        final List<AliRtcEngineImpl> others;
        synchronized (this) {
            if (inCall) {
                return -1;
            }
            this.authInfo = authInfo;
            channelId = channel;
            userId = uid;
            startStats();
            synchronized (ROOMS) {
                Map<String, AliRtcEngineImpl> room = ROOMS.get(channel);
                if (room == null) {
                    room = new HashMap<>();
                    ROOMS.put(channel, room);
                }
                room.put(uid, this);
            }
            inCall = true;
            startAudioDevice();
            postL(l -> {
                l.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusConnected,
                        AliRtcConnectionStatusChangeReason.AliRtcConnectionSignalingJoinRoomSuccess);
                l.onJoinChannelResult(0, channel, uid, elapsedSinceJoin());
            });
            others = members(channel, this);
            for (AliRtcEngineImpl peer : others) {
                meet(peer, true);
            }
        }
        for (final AliRtcEngineImpl peer : others) {
            synchronized (peer) {
                peer.meet(this, false);
            }
        }
        publishStarted(true, true);
        return 0;
    }

    /** Reports publish states and first packets of the tracks that begin to flow. */
    private void publishStarted(boolean audio, boolean video) {
        final String uid = userId;
        final String channel = channelId;
        if (audio && publishesAudio()) {
            postL(l -> l.onAudioPublishStateChanged(AliRtcPublishState.AliRtcStatsNoPublish, AliRtcPublishState.AliRtcStatsPublished, 0, channel));
            postN(n -> n.onFirstAudioPacketSent(uid, elapsedSinceJoin()));
        }
        if (video && publishesCamera()) {
            postL(l -> l.onVideoPublishStateChanged(AliRtcPublishState.AliRtcStatsNoPublish, AliRtcPublishState.AliRtcStatsPublished, 0, channel));
            if (hasVideoSource()) {
                postN(n -> n.onFirstVideoPacketSent(uid, AliRtcVideoTrack.AliRtcVideoTrackCamera, elapsedSinceJoin()));
            }
        }
        announceTracks();
    }

    @Override
    public synchronized int setParameter(String configJsonStr) {
        parameter = configJsonStr;
        return 0;
    }

    /**
     * Every key gives back the whole string last passed to setParameter in this stub, unlike the
     * SDK, which returns the value for the key asked.
     */
    @Override
    public synchronized String getParameter(String configJsonStringKey) {
        return parameter;
    }

    @Override
    public synchronized int setExtras(String extraJson) {
        extras = extraJson;
        return 0;
    }

    @Override
    public int leaveChannel() {
        if (!inCall) {
            return 0;
        }
        final List<AliRtcEngineImpl> others = watchers();
        final String uid;
        synchronized (this) {
            if (!inCall) {
                return 0;
            }
            uid = userId;
            handler.removeCallbacks(statsTick);
            final AliRtcStats stats = new AliRtcStats();
            stats.sentBytes = sentBytes;
            stats.callDuration = (SystemClock.elapsedRealtime() - joinTimeMs) / 1000;
            inCall = false;
            synchronized (ROOMS) {
                Map<String, AliRtcEngineImpl> room = ROOMS.get(channelId);
                if (room != null) {
                    room.remove(uid);
                    if (room.isEmpty()) {
                        ROOMS.remove(channelId);
                    }
                }
            }
            for (String seen : new ArrayList<>(seenUsers)) {
                forget(seen, AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
            }
            subs.clear();
            rtsSubscribed.clear();
            transcodingTasks.clear();
            screenShare = false;
            stopAudioDevice();
            postL(l -> l.onLeaveChannelResult(0, stats));
        }
        for (AliRtcEngineImpl peer : others) {
            synchronized (peer) {
                peer.forget(uid, AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
            }
        }
        return 0;
    }

    @Override
    public boolean isInCall() {
        return inCall;
    }

    @Override
    public SurfaceView createRenderSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    @Override
    public synchronized int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        if (track == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            localCanvas = canvas;
        }
        return 0;
    }

    @Override
    public synchronized int startPreview() {
        if (previewing) {
            return 0;
        }
        previewing = true;
        startCapture();
        if (localCanvas != null && localVideoEnabled) {
            final AliRtcVideoDimensions size = encoderConfig.dimensions;
            final long start = SystemClock.elapsedRealtime();
            postN(n -> n.onFirstLocalVideoFrameDrawn(size.width, size.height, (int) (SystemClock.elapsedRealtime() - start)));
        }
        updateTexture();
        return 0;
    }

    @Override
    public synchronized int stopPreview() {
        previewing = false;
        stopCapture();
        updateTexture();
        return 0;
    }

    @Override
    public int enableLocalVideo(final boolean enable) {
        synchronized (this) {
            if (localVideoEnabled == enable) {
                return 0;
            }
            localVideoEnabled = enable;
        }
        if (inCall) {
            final String uid = userId;
            tellWatchers(n -> n.onUserVideoEnabled(uid, enable));
        }
        return 0;
    }

    @Override
    public int muteLocalCamera(final boolean mute, AliRtcVideoTrack track) {
        synchronized (this) {
            cameraMuted = mute;
        }
        if (inCall) {
            final String uid = userId;
            tellWatchers(n -> n.onUserVideoMuted(uid, mute));
        }
        return 0;
    }

    @Override
    public int publishLocalVideoStream(boolean enable) {
        synchronized (this) {
            if (videoPublish == enable) {
                return 0;
            }
            videoPublish = enable;
        }
        if (!inCall) {
            return 0;
        }
        if (enable) {
            publishStarted(false, true);
        } else {
            final String channel = channelId;
            postL(l -> l.onVideoPublishStateChanged(AliRtcPublishState.AliRtcStatsPublished, AliRtcPublishState.AliRtcStatsNoPublish, 0, channel));
            announceTracks();
        }
        return 0;
    }

    @Override
    public int publishLocalAudioStream(boolean enable) {
        synchronized (this) {
            if (audioPublish == enable) {
                return 0;
            }
            audioPublish = enable;
        }
        if (!inCall) {
            return 0;
        }
        if (enable) {
            publishStarted(true, false);
        } else {
            final String channel = channelId;
            postL(l -> l.onAudioPublishStateChanged(AliRtcPublishState.AliRtcStatsPublished, AliRtcPublishState.AliRtcStatsNoPublish, 0, channel));
            announceTracks();
        }
        return 0;
    }

    @Override
    public synchronized int PublishStreamByRtsUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (!inCall) {
            startStats();
        }
        rtsPublishUrl = url;
        postL(l -> l.onPublishStreamByRtsUrlResult(url, 0));
        return 0;
    }

    @Override
    public synchronized int StopPublishStreamByRtsUrl(final String url) {
        if (url == null || !url.equals(rtsPublishUrl)) {
            return -1;
        }
        rtsPublishUrl = null;
        if (!inCall) {
            handler.removeCallbacks(statsTick);
        }
        postL(l -> l.onStopPublishStreamByRtsUrlResult(url, 0));
        return 0;
    }

    @Override
    public synchronized int SubscribeStreamByRtsUrl(final String url, String userId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)) {
            return -1;
        }
        rtsSubscribed.put(userId, url);
        postL(l -> l.onSubscribeStreamByRtsUrlResult(url, 0));
        return 0;
    }

    @Override
    public synchronized int StopSubscribeStreamByRtsUserId(String userId) {
        final String url = rtsSubscribed.remove(userId);
        if (url == null) {
            return -1;
        }
        postL(l -> l.onStopSubscribeStreamByRtsUrlResult(url, 0));
        return 0;
    }

    @Override
    public int muteLocalMic(final boolean mute, AliRtcMuteLocalAudioMode mode) {
        synchronized (this) {
            micMuted = mute;
        }
        if (inCall) {
            final String uid = userId;
            tellWatchers(n -> n.onUserAudioMuted(uid, mute));
        }
        return 0;
    }

    @Override
    public synchronized int setRemoteViewConfig(AliRtcVideoCanvas canvas, String userId, AliRtcVideoTrack track) {
        String key = userId + "/" + track;
        if (canvas == null) {
            remoteCanvases.remove(key);
        } else {
            remoteCanvases.put(key, canvas);
        }
        return 0;
    }

    @Override
    public synchronized int muteRemoteAudioPlaying(String userId, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
        return 0;
    }

    @Override
    public int subscribeRemoteMediaStream(String userId, AliRtcVideoTrack track, boolean subVideo, boolean subAudio) {
        return subscribe(channelId, userId, subVideo ? track : AliRtcVideoTrack.AliRtcVideoTrackNo, subAudio);
    }

    @Override
    public int subscribeRemoteDestChannelStream(String channelId, String userId, AliRtcVideoTrack track, boolean subAudio, boolean sub) {
        return subscribe(channelId, userId, sub ? track : AliRtcVideoTrack.AliRtcVideoTrackNo, sub && subAudio);
    }

    private synchronized int subscribe(String channel, String uid, AliRtcVideoTrack video, boolean audio) {
        if (!inCall || TextUtils.isEmpty(channel) || TextUtils.isEmpty(uid)) {
            return -1;
        }
        Sub sub = subs.get(uid);
        if (sub == null) {
            sub = new Sub();
            subs.put(uid, sub);
        }
        sub.channel = channel;
        sub.audio = audio;
        sub.video = video == null ? AliRtcVideoTrack.AliRtcVideoTrackNo : video;
        if (!TextUtils.equals(channel, channelId)) {
            meet(findPeer(channel, uid), true);
        }
        evaluate(uid);
        return 0;
    }

    @Override
    public synchronized int setDefaultSubscribeAllRemoteAudioStreams(boolean sub) {
        defaultSubscribeAudio = sub;
        return 0;
    }

    @Override
    public synchronized int setDefaultSubscribeAllRemoteVideoStreams(boolean sub) {
        defaultSubscribeVideo = sub;
        return 0;
    }

    @Override
    public synchronized int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        if (audioDevice != null) {
            audioDevice.enableSpeakerphone(enable);
        }
        return 0;
    }

    @Override
    public synchronized boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public synchronized int switchCamera() {
        cameraDirection = cameraDirection == AliRtcCameraDirection.CAMERA_FRONT
                ? AliRtcCameraDirection.CAMERA_REAR : AliRtcCameraDirection.CAMERA_FRONT;
        if (capture != null) {
            capture.switchCamera();
        }
        return 0;
    }

    @Override
    public synchronized AliRtcCameraDirection getCurrentCameraDirection() {
        return cameraDirection;
    }

    @Override
    public synchronized int setCameraZoom(float zoom) {
        if (zoom < 1f || zoom > GetCameraMaxZoomFactor()) {
            return -1;
        }
        this.zoom = zoom;
        if (capture != null) {
            capture.setZoom(zoom);
        }
        return 0;
    }

    @Override
    public synchronized float GetCameraMaxZoomFactor() {
        if (capturing()) {
            // a camera without zoom ratios reports -1: it only has 1x
            return Math.max(1f, capture.getMaxZoom());
        }
        CameraCharacteristics c = cameraCharacteristics();
        Float max = c == null ? null : c.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return max == null ? 1f : max;
    }

    @Override
    public synchronized float GetCurrentZoom() {
        return zoom;
    }

    @Override
    public synchronized int SetExposure(float exposure) {
        if (exposure < GetMinExposure() || exposure > GetMaxExposure()) {
            return -1;
        }
        this.exposure = exposure;
        if (capture != null) {
            capture.setExposureCompensation(Math.round(exposure));
        }
        return 0;
    }

    @Override
    public synchronized float GetCurrentExposure() {
        return exposure;
    }

    @Override
    public synchronized float GetMinExposure() {
        return capturing() ? capture.getMinExposure() : exposureRange().getLower();
    }

    @Override
    public synchronized float GetMaxExposure() {
        return capturing() ? capture.getMaxExposure() : exposureRange().getUpper();
    }

    @Override
    public synchronized int setCameraFlash(boolean flash) {
        Boolean available;
        if (capturing()) {
            available = capture.isSupportFlash();
        } else {
            CameraCharacteristics c = cameraCharacteristics();
            available = c == null ? null : c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        }
        if (flash && (available == null || !available)) {
            return -1;
        }
        this.flash = flash;
        if (capture != null) {
            capture.setTorch(flash);
        }
        return 0;
    }

    @Override
    public synchronized int setCameraFocusPoint(float x, float y) {
        focusX = x;
        focusY = y;
        if (capture != null) {
            capture.setFocusPoint(x, y);
        }
        return 0;
    }

    @Override
    public synchronized boolean isCameraAutoFocusFaceModeSupported() {
        if (capturing()) {
            return capture.isCameraAutoFocusFaceModeSupported();
        }
        CameraCharacteristics c = cameraCharacteristics();
        Integer faces = c == null ? null : c.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        return faces != null && faces > 0;
    }

    @Override
    public synchronized boolean setCameraAutoFocusFaceModeEnabled(boolean enable) {
        if (enable && !isCameraAutoFocusFaceModeSupported()) {
            return false;
        }
        if (capturing() && !capture.setCameraAutoFocusFaceModeEnabled(enable)) {
            return false;
        }
        autoFocusFace = enable;
        return true;
    }

    @Override
    public synchronized int setRecordingVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    @Override
    public synchronized int setPlayoutVolume(int volume) {
        playoutVolume = volume;
        return 0;
    }

    @Override
    public synchronized int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    @Override
    public synchronized int setChannelProfile(AliRTCSdkChannelProfile channelProfile) {
        if (inCall) {
            return -1;
        }
        this.channelProfile = channelProfile;
        return 0;
    }

    @Override
    public int setClientRole(final AliRTCSdkClientRole clientRole) {
        final AliRTCSdkClientRole old;
        synchronized (this) {
            old = this.clientRole;
            this.clientRole = clientRole;
        }
        if (inCall && old != clientRole) {
            postL(l -> l.onUpdateRoleNotify(old, clientRole));
        }
        return 0;
    }

    @Override
    public synchronized AliRTCSdkClientRole getCurrentClientRole() {
        return clientRole;
    }

    @Override
    public synchronized int refreshAuthInfo(AliRtcAuthInfo authInfo) {
        if (authInfo == null) {
            return -1;
        }
        if (inCall && (!TextUtils.equals(authInfo.channelId, channelId) || !TextUtils.equals(authInfo.userId, userId))) {
            return -1;
        }
        this.authInfo = authInfo;
        return 0;
    }

    @Override
    public synchronized void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
        if (configuration != null) {
            encoderConfig = configuration;
        }
    }

    @Override
    public synchronized void setScreenShareEncoderConfiguration(AliRtcScreenShareEncoderConfiguration configuration) {
        if (configuration != null) {
            screenConfig = configuration;
        }
    }

    /**
     * The engine draws no frames, so the picture is blank; its size is the size of the asked
     * stream: the local encoder size, or the remote user's.
     */
    @Override
    public synchronized int snapshotVideo(final String userId, final AliRtcVideoTrack track) {
        AliRtcVideoDimensions size = null;
        boolean screen = track == AliRtcVideoTrack.AliRtcVideoTrackScreen;
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, this.userId)) {
            if (screen ? publishesScreen() : localVideoEnabled && (previewing || publishesCamera())) {
                size = screen ? screenConfig.dimensions : encoderConfig.dimensions;
            }
        } else {
            Sub sub = subs.get(userId);
            AliRtcEngineImpl peer = sub == null ? null : findPeer(sub.channel, userId);
            AliRtcSubscribeState state = sub == null ? null : screen ? sub.screenState : sub.cameraState;
            if (peer != null && state == AliRtcSubscribeState.AliRtcStatsSubscribed) {
                size = screen ? peer.screenConfig.dimensions : peer.encoderConfig.dimensions;
            }
        }
        final Bitmap bitmap = size == null || size.width <= 0 || size.height <= 0 ? null
                : Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        postL(l -> l.onSnapshotComplete(userId, track, bitmap, bitmap != null));
        return bitmap == null ? -1 : 0;
    }

    @Override
    public synchronized int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration cameraCapConfig) {
        if (cameraCapConfig != null && cameraCapConfig.cameraDirection != AliRtcCameraDirection.CAMERA_INVALID) {
            cameraDirection = cameraCapConfig.cameraDirection;
        }
        return 0;
    }

    @Override
    public int startScreenShare() {
        synchronized (this) {
            if (screenShare) {
                return 0;
            }
            screenShare = true;
        }
        if (inCall) {
            final String channel = channelId;
            postL(l -> l.onScreenSharePublishStateChanged(AliRtcPublishState.AliRtcStatsNoPublish, AliRtcPublishState.AliRtcStatsPublished, 0, channel));
            announceTracks();
        }
        return 0;
    }

    @Override
    public int stopScreenShare() {
        final boolean published;
        synchronized (this) {
            if (!screenShare) {
                return 0;
            }
            published = inCall;
            screenShare = false;
        }
        if (published) {
            final String channel = channelId;
            postL(l -> l.onScreenSharePublishStateChanged(AliRtcPublishState.AliRtcStatsPublished, AliRtcPublishState.AliRtcStatsNoPublish, 0, channel));
            announceTracks();
        }
        return 0;
    }

    /** Reports, every interval ms, the level of each heard user ("0" is this engine). */
    @Override
    public synchronized int enableAudioVolumeIndication(int interval, int smooth, int reportVExt) {
        handler.removeCallbacks(volumeTick);
        volumeIntervalMs = interval;
        if (interval > 0) {
            handler.postDelayed(volumeTick, interval);
        }
        return 0;
    }

    @Override
    public synchronized int setAudioEffectVoiceChangerMode(AliRtcAudioEffectVoiceChangerMode mode) {
        voiceChangerMode = mode;
        return 0;
    }

    @Override
    public synchronized int setAudioEffectReverbMode(AliRtcAudioEffectReverbMode mode) {
        reverbMode = mode;
        return 0;
    }

    /**
     * Plays from config.startPosMs; ends after the file's duration times loopCycles (never when
     * loopCycles is negative or the duration is unknown). A missing file fails to open.
     */
    @Override
    public synchronized int startAudioAccompany(String filePath, AliRtcAudioAccompanyConfig config) {
        handler.removeCallbacks(accompanyEnd);
        accompanyPath = filePath;
        accompanyConfig = config != null ? config : new AliRtcAudioAccompanyConfig();
        if (TextUtils.isEmpty(filePath) || (!filePath.contains("://") && !new File(filePath).isFile())) {
            setAccompanyState(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyFailed,
                    AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyOpenFailed);
            return 0;
        }
        accompanyDurationMs = mediaDurationMs(filePath);
        accompanyPublishVolume = accompanyConfig.publishVolume;
        accompanyPlayoutVolume = accompanyConfig.playoutVolume;
        accompanyBaseMs = accompanyConfig.startPosMs;
        accompanyStartedAt = SystemClock.elapsedRealtime();
        setAccompanyState(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStarted,
                AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError);
        scheduleAccompanyEnd();
        return 0;
    }

    @Override
    public synchronized int stopAudioAccompany() {
        if (accompanyState == null || accompanyState == AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStopped) {
            return 0;
        }
        handler.removeCallbacks(accompanyEnd);
        accompanyBaseMs = 0;
        setAccompanyState(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStopped,
                AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError);
        return 0;
    }

    @Override
    public synchronized int pauseAudioAccompany() {
        if (accompanyState != AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStarted
                && accompanyState != AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyResumed) {
            return -1;
        }
        accompanyBaseMs = accompanyPlayedMs();
        handler.removeCallbacks(accompanyEnd);
        setAccompanyState(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyPaused,
                AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError);
        return 0;
    }

    @Override
    public synchronized int resumeAudioAccompany() {
        if (accompanyState != AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyPaused) {
            return -1;
        }
        accompanyStartedAt = SystemClock.elapsedRealtime();
        setAccompanyState(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyResumed,
                AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError);
        scheduleAccompanyEnd();
        return 0;
    }

    @Override
    public synchronized int setAudioAccompanyVolume(int volume) {
        accompanyPublishVolume = volume;
        accompanyPlayoutVolume = volume;
        return 0;
    }

    @Override
    public synchronized int setAudioAccompanyPublishVolume(int volume) {
        accompanyPublishVolume = volume;
        return 0;
    }

    @Override
    public synchronized int getAudioAccompanyPublishVolume() {
        return accompanyPublishVolume;
    }

    @Override
    public synchronized int getAudioAccompanyPlayoutVolume() {
        return accompanyPlayoutVolume;
    }

    @Override
    public synchronized int getAudioAccompanyDuration() {
        return accompanyState == null ? 0 : (int) accompanyDurationMs;
    }

    @Override
    public synchronized int getAudioAccompanyCurrentPosition() {
        if (accompanyState == null || accompanyState == AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStopped
                || accompanyState == AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyFailed) {
            return 0;
        }
        long played = accompanyPlayedMs();
        if (accompanyDurationMs <= 0) {
            return (int) played;
        }
        if (accompanyState == AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyEnded) {
            return (int) accompanyDurationMs;
        }
        return (int) (played % accompanyDurationMs);
    }

    @Override
    public synchronized int enableEarBack(boolean enable) {
        earBack = enable;
        return 0;
    }

    @Override
    public synchronized int startIntelligentDenoise() {
        denoise = true;
        return 0;
    }

    @Override
    public synchronized void stopIntelligentDenoise() {
        denoise = false;
    }

    @Override
    public synchronized int setExternalAudioSource(boolean enable, int rate, int channel) {
        externalAudio = enable;
        externalAudioRate = rate;
        externalAudioChannels = channel;
        return 0;
    }

    /** Takes 16-bit PCM; its peak sets this user's reported volume (0-255). */
    @Override
    public synchronized int pushExternalAudioFrameRawData(byte[] data, int length, long timestamp) {
        if (!externalAudio || data == null || length <= 0 || length > data.length) {
            return -1;
        }
        int peak = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
        }
        localLevel = peak * 255 / 32768;
        externalAudioBytes += length;
        return 0;
    }

    @Override
    public synchronized int setMixedWithMic(boolean isMixedWithMic) {
        mixedWithMic = isMixedWithMic;
        return 0;
    }

    /**
     * This stub only creates or truncates an empty file at filePath and never writes media into
     * it, unlike the SDK, which records audio and video there.
     */
    @Override
    public synchronized boolean startRecord(AliRtcRecordType recordType, AliRtcRecordFormat recordFormat, String filePath, AliRtcRecordAudioConfig audioConfig, AliRtcRecordVideoConfig videoConfig, long maxDuration, long maxFileSize) {
        if (TextUtils.isEmpty(filePath) || recordPath != null) {
            return false;
        }
        final String path = filePath;
        int event;
        try {
            new FileOutputStream(path).close();
            recordPath = path;
            event = 0;
        } catch (IOException e) {
            event = -1;
        }
        final int code = event;
        postN(n -> n.onMediaRecordEvent(code, path));
        return code == 0;
    }

    @Override
    public synchronized void stopRecord() {
        final String path = recordPath;
        if (path == null) {
            return;
        }
        recordPath = null;
        postN(n -> n.onMediaRecordEvent(1, path));
    }

    @Override
    public synchronized int enableEncryption(boolean enable) {
        encryption = enable;
        return 0;
    }

    /** Delivered once to every engine that receives this user's camera. */
    @Override
    public int sendMediaExtensionMsg(final byte[] data, int repeat, int delay, boolean isKeyFrame) {
        if (!publishesCamera() || data == null) {
            return -1;
        }
        final String uid = userId;
        for (AliRtcEngineImpl peer : watchers()) {
            synchronized (peer) {
                Sub sub = peer.subs.get(uid);
                if (sub == null || sub.cameraState != AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    continue;
                }
            }
            peer.postN(n -> n.onMediaExtensionMsgReceived(uid, data));
        }
        return 0;
    }

    @Override
    public synchronized int pushExternalVideoFrame(AliRtcRawDataFrame frame, AliRtcVideoTrack videoStream) {
        if (frame == null || !externalVideo.contains(videoStream)) {
            return -1;
        }
        lastExternalFrame = frame;
        externalFrames++;
        return 0;
    }

    @Override
    public synchronized int setExternalImageData(AliRtcRawDataFrame frame, AliRtcVideoTrack videoStream) {
        if (frame != null && !externalVideo.contains(videoStream)) {
            return -1;
        }
        externalImage = frame;
        return 0;
    }

    @Override
    public synchronized void setExternalVideoSource(boolean enabled, boolean useTexture, AliRtcVideoTrack videoStream, AliRtcRenderMode mode) {
        if (enabled) {
            externalVideo.add(videoStream);
        } else {
            externalVideo.remove(videoStream);
            if (videoStream == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                externalImage = null;
            }
        }
    }

    @Override
    public synchronized void registerVideoSampleObserver(AliRtcVideoObserver observer) {
        videoObserver = observer;
    }

    @Override
    public synchronized void unRegisterVideoSampleObserver() {
        videoObserver = null;
    }

    @Override
    public synchronized void registerLocalVideoTextureObserver(AliRtcTextureObserver observer) {
        textureObserver = observer;
        updateTexture();
    }

    @Override
    public synchronized void unRegisterLocalVideoTextureObserver() {
        textureObserver = null;
        updateTexture();
    }

    /**
     * Takes the task when the engine is in a call and the parameters name what to publish; the
     * task then reports running (or failure for bad parameters) and an update.
     */
    @Override
    public synchronized int updatePublishLiveStreamWithTaskId(final String taskId, AliRtcLiveTranscodingParam param) {
        if (!inCall || TextUtils.isEmpty(taskId)) {
            return -1;
        }
        final boolean valid = param != null && (param.mixMode == AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingMIX
                ? param.mixParam != null && param.mixParam.users != null && !param.mixParam.users.isEmpty()
                : param.singleParam != null && !TextUtils.isEmpty(param.singleParam.userId));
        if (valid) {
            transcodingTasks.put(taskId, param);
        }
        postL(l -> {
            if (valid) {
                l.onPublishLiveStreamStateChangedWithTaskId(taskId, AliRtcLiveTranscodingState.AliRtcLiveTranscodingState_RUNNING,
                        AliEngineLiveTranscodingErrorCode.AliEngineLiveTranscodingErrorPublishOk);
                l.onPublishTaskStateChangedWithTaskId(taskId, AliRtcTrascodingPublishTaskStatus.AliRtcTrascodingPublishTaskStatusUpdate);
            } else {
                l.onPublishLiveStreamStateChangedWithTaskId(taskId, AliRtcLiveTranscodingState.AliRtcLiveTranscodingState_FAILURE,
                        AliEngineLiveTranscodingErrorCode.AliEngineLiveTranscodingErrorInvalidParam);
            }
        });
        return 0;
    }

    /** Encoder: H.265 when the extras ask for it, else H.264. */
    @Override
    public synchronized AliRtcVideoFormat getVideoCodecType(AliRtcVideoCodecKindType kindType) {
        if (kindType == AliRtcVideoCodecKindType.AliRtcVideoCodecKind_Encoder && extras != null
                && extras.contains("CODEC_TYPE_VIDEO_ENCODER_H265")) {
            return AliRtcVideoFormat.AliRtcVideoFormatH265;
        }
        return AliRtcVideoFormat.AliRtcVideoFormatH264;
    }

    // ---------------------------------------------------------------- members no job calls

    @Override
    public void registerAudioFrameObserver(AliRtcAudioFrameObserver frameObserver) { }

    @Override
    public int enableAudioFrameObserver(boolean enable, AliRtcAudioSource audioSource, AliRtcAudioFrameObserverConfig observerConfig) { return 0; }

    @Override
    public void setUsbDeviceEvent(AliRtcUsbDeviceEvent usbDeviceEvent) { }

    @Override
    public AliRtcUsbDeviceEvent getUsbDeviceEvent() { return null; }

    @Override
    public boolean isUsbDeviceDetected() { return false; }

    @Override
    public int setAudioOnlyMode(boolean isAudioOnly) { return 0; }

    @Override
    public boolean isAudioOnly() { return false; }

    /**
     * This overload of joinChannel does nothing and returns 0 in this stub: no room is entered and
     * no callback is posted, unlike the SDK, which joins the channel with the token.
     */
    @Override
    public int joinChannel(String token, String channelId, String userId, String appid) { return 0; }

    /**
     * This stub stays in the current channel and posts nothing, unlike the SDK, which moves the
     * engine to the new channel.
     */
    @Override
    public int switchChannel(AliRtcAuthInfo newAliRtcAuthInfo) { return 0; }

    @Override
    public TextureView createRenderTextureView(Context context) { return new SophonTextureView(context); }

    /**
     * This stub always returns false, even while capture runs after startPreview, unlike the SDK,
     * which reports whether the camera is on.
     */
    @Override
    public boolean isCameraOn() { return false; }

    @Override
    public int publishLocalDualAudioStream(boolean enable) { return 0; }

    /**
     * This stub ignores the volume for a remote user, unlike the SDK, which applies it to that
     * user's playout.
     */
    @Override
    public int setRemoteAudioVolume(String userId, int volume) { return 0; }

    /**
     * This stub always returns false, even while publishesCamera() holds, unlike the SDK, which
     * reports whether the camera stream is published.
     */
    @Override
    public boolean isLocalVideoStreamPublished() { return false; }

    /**
     * This stub always returns false, even after startScreenShare() in a call, unlike the SDK,
     * which reports whether screen share is published.
     */
    @Override
    public boolean isScreenSharePublished() { return false; }

    /**
     * This stub always returns false, even while publishesAudio() holds, unlike the SDK, which
     * reports whether the audio stream is published.
     */
    @Override
    public boolean isLocalAudioStreamPublished() { return false; }

    @Override
    public boolean isLocalDualAudioStreamPublished() { return false; }

    @Override
    public int publishLocalDualStream(boolean enable) { return 0; }

    @Override
    public boolean isDualStreamPublished() { return false; }

    @Override
    public int setRemoteVideoStreamType(String userId, AliRtcVideoStreamType streamType) { return 0; }

    @Override
    public int setRemoteDefaultVideoStreamType(AliRtcVideoStreamType streamType) { return 0; }

    /**
     * This stub ignores the call and changes no subscription, unlike the SDK, which subscribes to
     * or drops the audio of all remote users.
     */
    @Override
    public int subscribeAllRemoteAudioStreams(boolean sub) { return 0; }

    @Override
    public int subscribeAllRemoteDualAudioStreams(boolean sub) { return 0; }

    /**
     * This stub ignores the call and changes no subscription, unlike the SDK, which subscribes to
     * or drops the video of all remote users.
     */
    @Override
    public int subscribeAllRemoteVideoStreams(boolean sub) { return 0; }

    /**
     * This stub ignores the call, unlike the SDK, which subscribes to this user's audio. Only
     * subscribeRemoteMediaStream and subscribeRemoteDestChannelStream change subscriptions here.
     */
    @Override
    public int subscribeRemoteAudioStream(String userId, boolean sub) { return 0; }

    /**
     * This stub ignores the call, unlike the SDK, which subscribes to this user's video track.
     */
    @Override
    public int subscribeRemoteVideoStream(String userId, AliRtcVideoTrack track, boolean sub) { return 0; }

    /**
     * This stub returns null, even while users of the same channel are met, unlike the SDK, which
     * lists the ids of the online remote users.
     */
    @Override
    public String[] getOnlineRemoteUsers() { return null; }

    @Override
    public AliRtcRemoteUserInfo getUserInfo(String userId) { return null; }

    /**
     * This stub always returns false, even for a user it reported online, unlike the SDK, which
     * reports whether that user is in the channel.
     */
    @Override
    public boolean isUserOnline(String userId) { return false; }

    @Override
    public boolean isCameraFocusPointSupported() { return false; }

    @Override
    public boolean isCameraExposurePointSupported() { return false; }

    @Override
    public int setCameraExposurePoint(float x, float y) { return 0; }

    @Override
    public int setBeautyEffect(boolean enable, AliRtcBeautyConfig config) { return 0; }

    @Override
    public boolean isBeautifierAvailable() { return false; }

    @Override
    public boolean isBeautifierEnabled() { return false; }

    @Override
    public int refreshAuthInfo(String token) { return 0; }

    @Override
    public int muteAllRemoteAudioPlaying(boolean mute) { return 0; }

    @Override
    public int muteAllRemoteVideoRendering(boolean mute) { return 0; }

    @Override
    public int startNetworkQualityProbeTest() { return 0; }

    @Override
    public int stopNetworkQualityProbeTest() { return 0; }

    @Override
    public void postFeedback(String conferenceId, String reporter, String message, AliRtcFeedbackType feedbackType, long quality) { }

    @Override
    public int setPublishImage(String filePath) { return 0; }

    @Override
    public int respondMessageNotification(String tid, String contentType, String content) { return 0; }

    @Override
    public int uplinkChannelMessage(String contentType, String content) { return 0; }

    @Override
    public AliRtcEngine createChannel(String conference) { return null; }

    @Override
    public void destroyChannel() { }

    /**
     * This stub returns null, even after joinChannel reports Connected, unlike the SDK, which
     * returns the current connection status.
     */
    @Override
    public AliRtcConnectionStatus getCurrentConnectionStatus() { return null; }

    @Override
    public int requestAudioFocus() { return 0; }

    @Override
    public int abandonAudioFocus() { return 0; }

    /**
     * These overloads do nothing in this stub, so screenShare is never set and nothing is
     * published. This is unlike the no-argument startScreenShare above and unlike the SDK, which
     * starts sharing with the projection permission.
     */
    @Override
    public int startScreenShare(Intent projectionPermissionIntent) { return 0; }

    @Override
    public int startScreenShare(Intent projectionPermissionIntent, AliRtcScreenShareMode mediaMode) { return 0; }

    @Override
    public int setAudioShareVolume(int volume) { return 0; }

    @Override
    public Set<AliRtcAudioRouteType> getAudioRouteDevices() { return null; }

    @Override
    public AliRtcAudioRouteType getCurrentAudioRouteDevice() { return null; }

    @Override
    public int setAudioRouteDevice(AliRtcAudioRouteType audioRouteType) { return 0; }

    @Override
    public int setAudioEffectPitchValue(double value) { return 0; }

    @Override
    public int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType type, float value) { return 0; }

    @Override
    public int setAudioEffectBeautifyMode(AliRtcAudioEffectBeautifyMode mode) { return 0; }

    @Override
    public int setAudioEffectEqualizationParam(AliRtcAudioEffectEqualizationBandFrequency bandIndex, float gain) { return 0; }

    @Override
    public void showDebugView(ViewGroup container, int res, String statsUrl) { }

    @Override
    public int startAudioCapture() { return 0; }

    @Override
    public int startAudioCapture(boolean keepAlive) { return 0; }

    @Override
    public int stopAudioCapture() { return 0; }

    @Override
    public int startAudioPlayer() { return 0; }

    @Override
    public int stopAudioPlayer() { return 0; }

    @Override
    public int getAudioFileInfo(String filePath) { return 0; }

    /**
     * The volume is ignored in this stub, so getAudioAccompanyPlayoutVolume keeps the value from
     * the config or from setAudioAccompanyVolume. The SDK instead applies it to local playout.
     */
    @Override
    public int setAudioAccompanyPlayoutVolume(int volume) { return 0; }

    /**
     * This stub ignores the position, so the accompaniment keeps following the clock from
     * startPosMs, unlike the SDK, which seeks to the position.
     */
    @Override
    public int setAudioAccompanyPosition(int position) { return 0; }

    @Override
    public int preloadAudioEffect(int audioId, String filePath) { return 0; }

    @Override
    public int unloadAudioEffect(int audioId) { return 0; }

    @Override
    public int playAudioEffect(int audioId, String filePath, AliRtcAudioEffectConfig config) { return 0; }

    @Override
    public int stopAudioEffect(int audioId) { return 0; }

    @Override
    public int stopAllAudioEffects() { return 0; }

    @Override
    public int setAudioEffectPublishVolume(int audioId, int volume) { return 0; }

    @Override
    public int getAudioEffectPublishVolume(int audioId) { return 0; }

    @Override
    public int setAudioEffectPlayoutVolume(int audioId, int volume) { return 0; }

    @Override
    public int getAudioEffectPlayoutVolume(int audioId) { return 0; }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) { return 0; }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) { return 0; }

    @Override
    public int pauseAudioEffect(int audioId) { return 0; }

    @Override
    public int pauseAllAudioEffects() { return 0; }

    @Override
    public int resumeAudioEffect(int audioId) { return 0; }

    @Override
    public int resumeAllAudioEffects() { return 0; }

    @Override
    public int enableAudioDTX(boolean enable) { return 0; }

    @Override
    public int enableAudioAMD(boolean enable) { return 0; }

    @Override
    public int setEarBackVolume(int volume) { return 0; }

    @Override
    public int enableMusicMode(boolean enable) { return 0; }

    @Override
    public int setExternalAudioVolume(int volume) { return 0; }

    @Override
    public int getExternalAudioVolume() { return 0; }

    @Override
    public int setExteranlAudioRender(boolean enable, int rate, int channel) { return 0; }

    @Override
    public int pushExternalAudioRenderRawData(byte[] data, int length, int rate, int channel, long timestamp) { return 0; }

    @Override
    public int addExternalAudioStream(AliRtcExternalAudioStreamConfig config) { return 0; }

    @Override
    public int pushExternalAudioStreamRawData(int streamId, AliRtcAudioFrame audioFrame) { return 0; }

    @Override
    public int setExternalAudioStreamPlayoutVolume(int streamId, int volume) { return 0; }

    @Override
    public int getExternalAudioStreamPlayoutVolume(int streamId) { return 0; }

    @Override
    public int setExternalAudioStreamPublishVolume(int streamId, int volume) { return 0; }

    @Override
    public int getExternalAudioStreamPublishVolume(int streamId) { return 0; }

    @Override
    public int removeExternalAudioStream(int streamId) { return 0; }

    @Override
    public int setPublishVideoStreamAttribute(AliRtcVideoTrack videoStream, byte[] message) { return 0; }

    @Override
    public void startLiveStreaming(AliRtcAuthInfo authInfo) { }

    @Override
    public int stopLiveStreaming() { return 0; }

    @Override
    public int setLiveStreamingViewConfig(AliRtcVideoCanvas canvas, String userId) { return 0; }

    @Override
    public int startChannelRelay(AliRtcChannelRelayConfiguration channelRelayConfiguration) { return 0; }

    @Override
    public int updateChannelRelay(AliRtcChannelRelayConfiguration channelRelayConfiguration) { return 0; }

    @Override
    public int stopChannelRelay() { return 0; }

    @Override
    public int enableBackgroundExchange(boolean enable, String imagePath, AliRtcBokehScaleModel model) { return 0; }

    @Override
    public int enableBackgroundBlur(boolean enable, int blurLevel) { return 0; }

    @Override
    public int enablePlugin(String pluginName, String pluginPath, int pluginType, int dataType, byte[] pluginInfo) { return 0; }

    @Override
    public int removePlugin(int pluginType) { return 0; }

    @Override
    public int setPluginOption(int pluginType, int optionsType, byte[] pluginInfo) { return 0; }

    @Override
    public int getPluginOption(int pluginType, int optionsType, byte[] pluginInfo) { return 0; }

    @Override
    public long getBeautyEngine() { return 0; }

    @Override
    public boolean getVideoCaptureData(AliRtcVideoTrack videoStream, AliRtcVideoSample videoData) { return false; }

    @Override
    public boolean getVideoPreEncoderData(AliRtcVideoTrack videoStream, AliRtcVideoSample videoData) { return false; }

    @Override
    public boolean getVideoRenderData(String userId, AliRtcVideoTrack videoStream, AliRtcVideoSample videoData) { return false; }

    @Override
    public long getNetworkTime() { return 0; }

    @Override
    public int addVideoWatermark(AliRtcVideoTrack mediaTrack, String imagePath, AliRtcWatermarkConfig watermarkConfig) { return 0; }

    @Override
    public int clearVideoWatermark(AliRtcVideoTrack mediaTrack) { return 0; }

    @Override
    public int startPublishLiveStream(String publishURL, AliRtcLiveTranscodingParam liveTranscodingParam) { return 0; }

    @Override
    public int updatePublishLiveStream(String publishURL, AliRtcLiveTranscodingParam liveTranscodingParam) { return 0; }

    @Override
    public int stopPublishLiveStream(String publishURL) { return 0; }

    @Override
    public int stopPublishLiveStreamWithTaskId(String taskId) { return 0; }

    @Override
    public AliRtcLiveTranscodingState getPublishLiveStreamState(String publishURL) { return null; }

    @Override
    public AliRtcLiveTranscodingState getPublishLiveStreamStateWithTaskId(String taskId) { return null; }

    /**
     * This stub sends nothing and no other engine receives the message, unlike the SDK, which
     * delivers it over the data channel.
     */
    @Override
    public int sendDataChannelMsg(AliRtcDataChannelMsg msg) { return 0; }
}
