package org.webrtc.alirtcInterface;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native RTC engine behind the older RTC interface (SophonEngine, the Java face of
 * the wukong_ua library). Nothing is captured, encoded, sent or decoded. It keeps the state its
 * calls set and answers through the SophonEventListener on the main Looper, as the engine's
 * callback thread would:
 * - joinChannel / leaveChannel: onJoinChannelResult(0) / onLeaveChannelResult(0);
 * - a local display window together with an open camera: onWindowRenderReady("", 1), the first
 *   preview frame; switchCramer turns the open camera between front and back;
 * - RTMP: a URL without host or app/stream reports 805439749, a host:port (default 1935) that
 *   refuses a TCP connection 805439747, no RTMP config 805439745; otherwise the connection is kept
 *   and push started (-268236543) is reported; stopRtmpPublish closes it and reports -268236542;
 * - RTS push: publish of an artc://host/app/stream URL answers onPublishResult(0, callId), any
 *   other URL a non-zero result; while published onAliRtcStats reports the call duration every
 *   2 s; unpublish answers onUnpublishResult(0, callId);
 * - RTS pull: notifyRemotePublishExternal(url) announces one publisher for that URL (track labels
 *   from the extras given to create); subscribe answers onSubscribeResult2 and then
 *   onFirstPacketReceived; a remote display window for a subscribed call gives
 *   onWindowRenderReady(callId, 1); notifyRemoteLeaveExternal / unsubscribe answer
 *   onUnsubscribeResult(0, callId);
 * - BGM: start / pause / resume / stop report onAudioPlayingStateChanged (a file that cannot be
 *   read: failed with open error -100; the end of a file played once: ended); the duration comes
 *   from the file (media metadata, else a WAV header), the position from the playing time;
 * - speakerphone routing goes to AudioManager, as the engine's Java audio side does.
 * Everything else records its input and returns 0.
 */
public class SophonEngine {
    private static final int RTMP_PUSH_STARTED = -268236543;
    private static final int RTMP_PUSH_STOPPED = -268236542;
    private static final int RTMP_INVALID_STATE = 805439745;
    private static final int RTMP_CONNECT_ERROR = 805439747;
    private static final int RTMP_INVALID_URL = 805439749;
    private static final int RTMP_DEFAULT_PORT = 1935;
    private static final int RTMP_CONNECT_TIMEOUT_MS = 3000;
    private static final long STATS_INTERVAL_MS = 2000;

    /** Renderer settings of a local or remote display window. */
    public static class AliRendererConfig {
        public View displayView;
        public int width;
        public int height;
        public int displayMode;
        public boolean flip;
        public long sharedContext;
    }

    private final Context mContext;
    private final SophonEventListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mVideoLabel;
    private final String mAudioLabel;
    private volatile boolean mDestroyed;

    private String mChannel;
    private ALI_RTC_INTERFACE.AliRTCSDK_Channel_Profile mProfile;
    private String mAvConf;

    private ALI_RTC_INTERFACE.AliCameraConfig mCameraConfig;
    private boolean mCameraOpen;
    private boolean mHighDefPreview;
    private ALI_RTC_INTERFACE.AliCaptureType mCaptureType = ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Invalid;
    private float mZoom = 1f;
    private boolean mFlash;
    private float[] mFocusPoint;
    private float[] mExposurePoint;
    private AliRendererConfig mLocalWindow;
    private final Map<String, AliRendererConfig> mRemoteWindows = new HashMap<>();
    private final Map<String, Boolean> mRemoteAudio = new HashMap<>();
    private ALI_RTC_INTERFACE.AliTextureObserver mTextureObserver;
    private ALI_RTC_INTERFACE.AliDetectObserver mDetectObserver;
    private ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode mOrientation;

    private boolean mBeautyEnabled;
    private float mBeautyWhiten;
    private float mBeautyBuff;

    private byte[] mPauseImage;
    private boolean mPushPaused;
    private boolean mLocalAudio = true;
    private int mRecordingVolume = 100;
    private int mPlayoutVolume = 100;
    private boolean mEarBack;
    private int mEarBackVolume = 100;
    private String mLogDir;
    private ALI_RTC_INTERFACE.AliRTCSDKLogLevel mLogLevel;

    private AliRtmpConfig mRtmpConfig;
    private Socket mRtmpSocket;
    private ALI_RTC_INTERFACE.OnRtmpPusherDataCallback mRtmpCallback;

    private ALI_RTC_INTERFACE.AliPublishConfig mPublishConfig;
    private String mLocalCallId;
    private long mPublishStartMs;

    private int mCallSeq;
    private final Map<String, PublisherInfo> mRemotePublishers = new HashMap<>();
    private final Map<String, ALI_RTC_INTERFACE.AliSubscribeConfig> mSubscribed = new HashMap<>();

    private String mBgmPath;
    private boolean mBgmPlaying;
    private boolean mBgmPaused;
    private int mBgmLoops;
    private long mBgmDurationMs;
    private long mBgmPositionMs;
    private long mBgmResumedAt;
    private int mBgmVolume = 100;
    private float mPitch = 1f;
    private ALI_RTC_INTERFACE.AliRTCSDK_AudioEffect_Reverb_Mode mReverb;
    private ALI_RTC_INTERFACE.AliRTCSDK_AudioEffect_Voice_Changer_Mode mVoiceChanger;

    private final Runnable mStatsTask = new Runnable() {
        @Override
        public void run() {
            ALI_RTC_INTERFACE.AliRtcStats stats = new ALI_RTC_INTERFACE.AliRtcStats();
            stats.call_duration = (SystemClock.elapsedRealtime() - mPublishStartMs) / 1000;
            mListener.onAliRtcStats(stats);
            mHandler.postDelayed(this, STATS_INTERVAL_MS);
        }
    };

    private final Runnable mBgmEndTask = new Runnable() {
        @Override
        public void run() {
            mBgmPlaying = false;
            mBgmPositionMs = mBgmDurationMs;
            notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status.AliRTCAudioPlayingEnded,
                    ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error.AliRTCAudioPlayingNoError);
        }
    };

    private SophonEngine(Context context, String extras, SophonEventListener listener) {
        mContext = context;
        mListener = listener;
        JSONObject json;
        try {
            json = new JSONObject(TextUtils.isEmpty(extras) ? "{}" : extras);
        } catch (Exception e) {
            json = new JSONObject();
        }
        mVideoLabel = json.optString("camera_large_stream_label", "sophon_video_camera_large");
        mAudioLabel = json.optString("audio_stream_label", "sophon_audio");
    }

    public static SophonEngine create(Context context, String extras, SophonEventListener listener) {
        return new SophonEngine(context, extras, listener);
    }

    private void post(final Runnable task) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    task.run();
                }
            }
        });
    }

    // ---------------------------------------------------------------- channel

    public int joinChannel(ALI_RTC_INTERFACE.AuthInfo info, String mode) {
        if (info == null) {
            return -1;
        }
        mChannel = info.channel;
        post(() -> mListener.onJoinChannelResult(0));
        return 0;
    }

    public int leaveChannel() {
        mChannel = null;
        post(() -> mListener.onLeaveChannelResult(0));
        return 0;
    }

    public void destory() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        closeRtmpSocket();
    }

    public int SetChannelProfile(ALI_RTC_INTERFACE.AliRTCSDK_Channel_Profile profile) {
        mProfile = profile;
        return 0;
    }

    public void setAvConf(String conf) {
        mAvConf = conf;
    }

    // ---------------------------------------------------------------- preview and camera

    public void enableHighDefinitionPreview(boolean enable) {
        mHighDefPreview = enable;
    }

    public int openCamera(ALI_RTC_INTERFACE.AliCameraConfig config) {
        mCameraConfig = config;
        mCameraOpen = true;
        mFlash = config.flash;
        mCaptureType = config.video_source == ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Back.getCaptureType()
                ? ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Back
                : ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Front;
        firstLocalFrame();
        return 0;
    }

    public int closeCamera() {
        mCameraOpen = false;
        return 0;
    }

    public int addLocalDisplayWindow(ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type type, AliRendererConfig config) {
        mLocalWindow = config;
        firstLocalFrame();
        return 0;
    }

    public int updateDisplayWindow(AliRendererConfig config) {
        mLocalWindow = config;
        return 0;
    }

    public int removeLocalDisplayWindow(ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type type) {
        mLocalWindow = null;
        return 0;
    }

    private void firstLocalFrame() {
        if (mCameraOpen && mLocalWindow != null && mLocalWindow.displayView != null) {
            post(() -> mListener.onWindowRenderReady("", 1));
        }
    }

    public int switchCramer() {
        if (mCaptureType == ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Front) {
            mCaptureType = ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Back;
        } else if (mCaptureType == ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Back) {
            mCaptureType = ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Front;
        }
        return 0;
    }

    public ALI_RTC_INTERFACE.AliCaptureType getCaptureType() {
        return mCaptureType;
    }

    public int setCameraZoom(float zoom) {
        mZoom = zoom;
        return 0;
    }

    public boolean isCameraSupportFocusPoint() {
        return mCameraOpen;
    }

    public boolean isCameraSupportExposurePoint() {
        return mCameraOpen;
    }

    public int setCameraFocusPoint(float x, float y) {
        if (!mCameraOpen) {
            return -1;
        }
        mFocusPoint = new float[]{x, y};
        return 0;
    }

    public int setCameraExposurePoint(float x, float y) {
        if (!mCameraOpen) {
            return -1;
        }
        mExposurePoint = new float[]{x, y};
        return 0;
    }

    public int setDeviceOrientationMode(ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode mode) {
        mOrientation = mode;
        return 0;
    }

    public int setBeautyEffect(boolean enable, float whiten, float buff) {
        mBeautyEnabled = enable;
        mBeautyWhiten = whiten;
        mBeautyBuff = buff;
        return 0;
    }

    public int RegisterTexturePreObserver(String streamLabel, ALI_RTC_INTERFACE.AliTextureObserver observer) {
        mTextureObserver = observer;
        return 0;
    }

    public int UnRegisterTexturePreObserver(String streamLabel) {
        mTextureObserver = null;
        return 0;
    }

    public int RegisterPreprocessVideoObserver(ALI_RTC_INTERFACE.AliDetectObserver observer) {
        mDetectObserver = observer;
        return 0;
    }

    public int UnRegisterPreprocessVideoObserver() {
        mDetectObserver = null;
        return 0;
    }

    // ---------------------------------------------------------------- push control

    public int setPauseImage(byte[] rgba, int width, int height) {
        mPauseImage = rgba;
        return 0;
    }

    public int pausePushImage() {
        mPushPaused = true;
        return 0;
    }

    public int pauseResume() {
        mPushPaused = false;
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        mLocalAudio = enable;
        return 0;
    }

    // ---------------------------------------------------------------- RTMP push

    public int initRtmpPublishWithConfig(AliRtmpConfig config) {
        mRtmpConfig = config;
        return 0;
    }

    public int startRtmpPublish(final String url, ALI_RTC_INTERFACE.AliPublishConfig config,
                                final ALI_RTC_INTERFACE.OnRtmpPusherDataCallback callback) {
        mRtmpCallback = callback;
        Uri uri = Uri.parse(url == null ? "" : url);
        if (TextUtils.isEmpty(uri.getHost()) || uri.getPathSegments().size() < 2) {
            rtmpEvent(RTMP_INVALID_URL);
            return 0;
        }
        if (mRtmpConfig == null) {
            rtmpEvent(RTMP_INVALID_STATE);
            return 0;
        }
        final String host = uri.getHost();
        final int port = uri.getPort() > 0 ? uri.getPort() : RTMP_DEFAULT_PORT;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), RTMP_CONNECT_TIMEOUT_MS);
                } catch (IOException e) {
                    closeQuietly(socket);
                    rtmpEvent(RTMP_CONNECT_ERROR);
                    return;
                }
                synchronized (SophonEngine.this) {
                    mRtmpSocket = socket;
                }
                rtmpEvent(RTMP_PUSH_STARTED);
            }
        }, "SophonEngine-rtmp").start();
        return 0;
    }

    public int stopRtmpPublish() {
        if (closeRtmpSocket()) {
            rtmpEvent(RTMP_PUSH_STOPPED);
        }
        return 0;
    }

    public int unInitRtmpPublish() {
        mRtmpConfig = null;
        return 0;
    }

    private synchronized boolean closeRtmpSocket() {
        if (mRtmpSocket == null) {
            return false;
        }
        closeQuietly(mRtmpSocket);
        mRtmpSocket = null;
        return true;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void rtmpEvent(final int event) {
        final ALI_RTC_INTERFACE.OnRtmpPusherDataCallback callback = mRtmpCallback;
        if (callback != null) {
            post(() -> callback.onDataCallback(event, new AliPusherCallbackData()));
        }
    }

    // ---------------------------------------------------------------- RTS push

    public int publish(ALI_RTC_INTERFACE.AliPublishConfig config) {
        mPublishConfig = config;
        final String stream = artcStreamName(config == null ? null : config.publishUrl);
        if (stream == null) {
            post(() -> mListener.onPublishResult(ErrorCodeEnum.ERR_JOIN_BAD_CHANNEL, null));
            return 0;
        }
        mLocalCallId = stream + "_local";
        mPublishStartMs = SystemClock.elapsedRealtime();
        final String callId = mLocalCallId;
        post(() -> {
            mListener.onPublishResult(0, callId);
            mHandler.removeCallbacks(mStatsTask);
            mHandler.postDelayed(mStatsTask, STATS_INTERVAL_MS);
        });
        return 0;
    }

    public int unpublish() {
        final String callId = mLocalCallId;
        mLocalCallId = null;
        mPublishConfig = null;
        mHandler.removeCallbacks(mStatsTask);
        post(() -> mListener.onUnpublishResult(0, callId));
        return 0;
    }

    // ---------------------------------------------------------------- RTS pull

    public int notifyRemotePublishExternal(String url) {
        String stream = artcStreamName(url);
        if (stream == null) {
            return -1;
        }
        final PublisherInfo info = new PublisherInfo();
        info.pull_url = url;
        info.user_id = stream;
        info.call_id = stream + "_" + (++mCallSeq);
        info.stream_label = stream;
        info.video_track_labels = new String[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX.getValue()];
        info.video_track_labels[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge.getValue()] = mVideoLabel;
        info.audio_track_label = mAudioLabel;
        mRemotePublishers.put(url, info);
        post(() -> mListener.onParticipantPublishNotify(new PublisherInfo[]{info}, 1));
        return 0;
    }

    public int subscribe(String userId, final ALI_RTC_INTERFACE.AliSubscribeConfig config) {
        final PublisherInfo info = findPublisher(userId);
        if (info == null) {
            post(() -> mListener.onSubscribeResult2(ErrorCodeEnum.ERR_SDK_INVALID_STATE, null, config, null));
            return -1;
        }
        final ALI_RTC_INTERFACE.AliSubscribeConfig current = new ALI_RTC_INTERFACE.AliSubscribeConfig();
        current.stream_label = config.stream_label;
        current.video_track_labels = config.video_track_labels == null ? null : config.video_track_labels.clone();
        current.audio_track_label = config.audio_track_label;
        mSubscribed.put(info.call_id, current);
        final String firstTrack = current.video_track_labels != null
                && !TextUtils.isEmpty(current.video_track_labels[0]) ? current.video_track_labels[0] : current.audio_track_label;
        post(() -> {
            mListener.onSubscribeResult2(0, info.call_id, config, current);
            mListener.onFirstPacketReceived(info.call_id, current.stream_label, firstTrack, (int) SystemClock.uptimeMillis());
        });
        return 0;
    }

    public int unsubscribe(String userId) {
        PublisherInfo info = findPublisher(userId);
        return info == null ? -1 : leave(info);
    }

    public int notifyRemoteLeaveExternal(String url) {
        PublisherInfo info = mRemotePublishers.get(url);
        return info == null ? -1 : leave(info);
    }

    private int leave(final PublisherInfo info) {
        mRemotePublishers.remove(info.pull_url);
        mRemoteWindows.remove(info.call_id);
        if (mSubscribed.remove(info.call_id) != null) {
            post(() -> mListener.onUnsubscribeResult(0, info.call_id));
        }
        return 0;
    }

    private PublisherInfo findPublisher(String userId) {
        for (PublisherInfo info : mRemotePublishers.values()) {
            if (TextUtils.equals(info.user_id, userId)) {
                return info;
            }
        }
        return null;
    }

    public int addRemoteDisplayWindow(final String callId, ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type type, AliRendererConfig config) {
        mRemoteWindows.put(callId, config);
        if (mSubscribed.containsKey(callId) && config.displayView != null) {
            post(() -> mListener.onWindowRenderReady(callId, 1));
        }
        return 0;
    }

    public int removeRemoteDisplayWindow(String callId, ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type type) {
        mRemoteWindows.remove(callId);
        return 0;
    }

    public int enableRemoteAudio(String callId, boolean enable) {
        mRemoteAudio.put(callId, enable);
        return 0;
    }

    /** The last path segment of an artc://host/app/stream URL, or null when the URL is not one. */
    public static String artcStreamName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!"artc".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())
                || uri.getPathSegments().size() < 2) {
            return null;
        }
        return uri.getLastPathSegment();
    }

    // ---------------------------------------------------------------- audio

    public int selectSpeakePhone(boolean enable) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return -1;
        }
        audioManager.setSpeakerphoneOn(enable);
        return 0;
    }

    public int setRecordingVolume(int volume) {
        mRecordingVolume = volume;
        return 0;
    }

    public int setPlayoutVolume(int volume) {
        mPlayoutVolume = volume;
        return 0;
    }

    public int EnableEarBack(boolean enable) {
        mEarBack = enable;
        return 0;
    }

    public int SetEarBackVolume(int volume) {
        mEarBackVolume = volume;
        return 0;
    }

    public int setLogDirPath(String path) {
        mLogDir = path;
        return 0;
    }

    public void changeLogLevel(ALI_RTC_INTERFACE.AliRTCSDKLogLevel level) {
        mLogLevel = level;
    }

    public int setAudioEffectPitchValue(float pitch) {
        mPitch = pitch;
        return 0;
    }

    public int setAudioEffectReverbMode(ALI_RTC_INTERFACE.AliRTCSDK_AudioEffect_Reverb_Mode mode) {
        mReverb = mode;
        return 0;
    }

    public int setAudioEffectVoiceChangerMode(ALI_RTC_INTERFACE.AliRTCSDK_AudioEffect_Voice_Changer_Mode mode) {
        mVoiceChanger = mode;
        return 0;
    }

    // ---------------------------------------------------------------- background music

    public int startAudioAccompany(String path, boolean onlyLocal, boolean replaceMic, int loops) {
        stopBgmClock();
        mBgmPath = path;
        mBgmLoops = loops;
        mBgmPositionMs = 0;
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.canRead()) {
            mBgmPlaying = false;
            notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status.AliRTCAudioPlayingFailed,
                    ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error.AliRTCAudioPlayingOpenFailed);
            return 0;
        }
        mBgmDurationMs = durationOf(file);
        mBgmPlaying = true;
        mBgmPaused = false;
        startBgmClock();
        notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status.AliRTCAudioPlayingStarted,
                ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error.AliRTCAudioPlayingNoError);
        return 0;
    }

    public int stopAudioAccompany() {
        if (!mBgmPlaying) {
            return -1;
        }
        stopBgmClock();
        mBgmPlaying = false;
        mBgmPaused = false;
        mBgmPositionMs = 0;
        notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status.AliRTCAudioPlayingStopped,
                ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error.AliRTCAudioPlayingNoError);
        return 0;
    }

    public int PauseAudioMixing() {
        if (!mBgmPlaying || mBgmPaused) {
            return -1;
        }
        stopBgmClock();
        mBgmPaused = true;
        notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status.AliRTCAudioPlayingPaused,
                ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error.AliRTCAudioPlayingNoError);
        return 0;
    }

    public int ResumeAudioMixing() {
        if (!mBgmPlaying || !mBgmPaused) {
            return -1;
        }
        mBgmPaused = false;
        startBgmClock();
        notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status.AliRTCAudioPlayingResumed,
                ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error.AliRTCAudioPlayingNoError);
        return 0;
    }

    public int setAudioAccompanyVolume(int volume) {
        mBgmVolume = volume;
        return 0;
    }

    public long GetAudioAccompanyDuration() {
        return mBgmDurationMs;
    }

    public long GetAudioAccompanyCurrentPosition() {
        long position = mBgmPositionMs;
        if (mBgmPlaying && !mBgmPaused) {
            position += SystemClock.uptimeMillis() - mBgmResumedAt;
        }
        if (mBgmDurationMs > 0) {
            position = mBgmLoops < 0 ? position % mBgmDurationMs : Math.min(position, mBgmDurationMs);
        }
        return position;
    }

    public int SetAudioAccompanyPosition(int positionMs) {
        if (!mBgmPlaying) {
            return -1;
        }
        boolean running = !mBgmPaused;
        stopBgmClock();
        mBgmPositionMs = positionMs;
        if (running) {
            startBgmClock();
        }
        return 0;
    }

    /** Starts the playing clock; a file played a given number of times ends after that many runs. */
    private void startBgmClock() {
        mBgmResumedAt = SystemClock.uptimeMillis();
        if (mBgmDurationMs > 0 && mBgmLoops > 0) {
            mHandler.postDelayed(mBgmEndTask, Math.max(0, mBgmDurationMs * mBgmLoops - mBgmPositionMs));
        }
    }

    private void stopBgmClock() {
        mHandler.removeCallbacks(mBgmEndTask);
        if (mBgmPlaying && !mBgmPaused) {
            mBgmPositionMs += SystemClock.uptimeMillis() - mBgmResumedAt;
        }
    }

    private void notifyBgm(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status status, ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Error error) {
        final ALI_RTC_INTERFACE.AliAudioPlayingStatusConfig config = new ALI_RTC_INTERFACE.AliAudioPlayingStatusConfig();
        config.audioPlayingStatus = status;
        config.audioPlayingError = error;
        post(() -> mListener.onAudioPlayingStateChanged(config, error.getValue()));
    }

    /** The file's duration in ms from its media metadata, else from a WAV header; 0 when unknown. */
    private static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                return Long.parseLong(duration);
            }
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        try (RandomAccessFile wav = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            if (wav.read(header) == 44 && new String(header, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                long byteRate = le32(header, 28);
                long dataSize = le32(header, 40);
                return byteRate > 0 ? dataSize * 1000 / byteRate : 0;
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    private static long le32(byte[] b, int offset) {
        return (b[offset] & 0xffL) | (b[offset + 1] & 0xffL) << 8 | (b[offset + 2] & 0xffL) << 16 | (b[offset + 3] & 0xffL) << 24;
    }
}
