/*
 * Wraps one shared AliRtcEngine so a pusher can publish its own stream and play co-streaming users
 * or RTS URLs. setupEngine creates and configures the engine from a push config. startPush then
 * either joins an RTC channel, using auth info parsed from the push URL, or publishes to an RTS
 * URL. The engine's event listener, notify object and volume observer run asynchronously: they set
 * the joined and published flags, track online users, and forward events to the PushEventListener
 * and to each play's callback. Plays live in remotePlayInfos, keyed by user id and camera or
 * screen stream type. Subscribe and unsubscribe calls check whether the same user's paired stream
 * is also playing. stopPush, destroy and destroyIfNeed reset this state.
 */
package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.annotations.AlivcLiveStreamProtocol;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.player.rtc.RtcUserPlayInfo;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveMixStream;
import com.alivc.live.pusher.AlivcLiveMixStreamType;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.utils.UrlUtils;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcLiveTranscodingEncodeParam;
import com.alivc.rtc.AliRtcLiveTranscodingMixParam;
import com.alivc.rtc.AliRtcLiveTranscodingParam;
import com.alivc.rtc.AliRtcLiveTranscodingSingleParam;
import com.alivc.rtc.TranscodingUser;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.ali.ThreadHelper;
import org.webrtc.utils.AlivcLog;

public class RtcEngineProxy {
    private final static String TAG = "AlivcRTCEngineProxy";

    /**
     * Gateway address passed with every push URL when it is converted to RTC auth info, both when
     * joining a channel and when refreshing the token.
     */
    private final static String RTC_GW_SERVER = "https://gw.rtn.aliyuncs.com";

    /**
     * Config passed to setupEngine; it may stay null when the engine is set up without one.
     * startPush refuses to run while it is null. Other readers treat null as "not audio-only, not
     * video-only, not RTS mode".
     */
    private AlivcLivePushConfig pushConfig = null;

    /**
     * Encoder settings last applied by configureVideoEncoder. The mirror, resolution and bitrate
     * setters edit this object and re-apply it, so they have no effect while it is null, as it is
     * for audio-only pushes.
     */
    private AliRtcEngine.AliRtcVideoEncoderConfiguration videoEncoderConfig = null;

    private Context context = null;
    /**
     * appId, channelId and userId come from the auth info in startPushToRTCRoom. channelId decides
     * between same-channel and cross-channel subscription. userId marks the local user in
     * network-quality callbacks and play validation. All three feed buildStreamId.
     */
    private String appId = null;
    private String channelId = null;
    private String userId = null;
    /**
     * Last URL accepted by startPush; stopRtsPush stops publishing to this same URL.
     */
    private String pushUrl = null;
    /**
     * Cached result of the last isPushing call; it is used only to log when the pushing state
     * flips.
     */
    private boolean currentPushStatus = false;
    /**
     * Set only by a successful onJoinChannelResult and cleared on a successful leave or by
     * stopPush; together with the engine's isInCall it defines pushing in room mode.
     */
    private boolean joinedChannel = false;
    /**
     * Set as soon as an RTS publish is requested, before any result arrives. It keeps
     * destroyIfNeed from tearing the engine down unless that call is forced.
     */
    private boolean rtsPushStarted = false;
    /**
     * True between a successful RTS publish result and a successful stop result; in RTS mode this
     * flag alone defines pushing.
     */
    private boolean rtsPublished = false;
    /**
     * reconnecting and networkPoor are edge flags, so onReconnectStart/onReconnectSuccess and
     * onNetworkPoor/onConnectRecovery each fire once per transition rather than on every engine
     * report.
     */
    private boolean reconnecting = false;
    private boolean networkPoor = false;

    private PushEventListener pusherCallback = null;

    /**
     * Pending snapshot listeners keyed by user id. A second takeSnapshot for the same id replaces
     * the first listener. An entry is removed only after a usable bitmap is delivered to it.
     */
    private HashMap<String, AlivcSnapshotListener> snapshotListeners = new HashMap<>(4);

    private AliRtcEngine rtcEngine = null;
    /**
     * Users the engine reported online in the current channel, each with its last known video
     * track. Copy-on-write lists let engine callbacks iterate a snapshot while caller threads add
     * or remove entries.
     */
    private final CopyOnWriteArrayList<RtcUserInfo> remoteUsers = new CopyOnWriteArrayList<>();
    /**
     * Plays requested through startPlay. startPlay checks for an existing entry first, so the list
     * holds at most one play per user id and stream type. Lookups return the first match in
     * insertion order.
     */
    private final CopyOnWriteArrayList<RtcUserPlayInfo> remotePlayInfos = new CopyOnWriteArrayList<>();

    /**
     * Fair lock taken only around engine teardown in destroyRtcEngine.
     */
    private final ReentrantLock engineLock = new ReentrantLock(true);
    /**
     * Executor for BGM progress reports; it exists only between a BGM start event and the next
     * stop, end, failure or destroy.
     */
    private ScheduledExecutorService bgmExecutor = null;

    /**
     * Latest local audio and video stats from the notify callbacks. They are attached to each room
     * stats report sent to the pusher and stay null until the engine first reports them.
     */
    private AliRtcEngine.AliRtcLocalAudioStats localAudioStats = null;
    private AliRtcEngine.AliRtcLocalVideoStats localVideoStats = null;
    /**
     * Last local recording event translated from onMediaRecordEvent.
     */
    private AlivcLiveRecordMediaEvent recordEvent = AlivcLiveRecordMediaEvent.STOP;

    /**
     * Lazy holder: the JVM creates the single instance when getInstance first touches this class,
     * and class initialization is thread-safe.
     */
    private static class InstanceHolder {
        private static final RtcEngineProxy instance = new RtcEngineProxy();
    }

    private RtcEngineProxy() {

    }

    /**
     * Every caller shares this one proxy, so push, play and engine state carry over between uses
     * until destroy resets them.
     */
    public static RtcEngineProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Joining is asynchronous. Pushing is counted only after onJoinChannelResult reports success.
     * If the URL cannot be turned into auth info, the method returns with nothing started and no
     * error callback.
     */
    private void startPushToRTCRoom(String pushUrl) {
        AlivcLog.i(TAG, "startPushToRTCRoom, " + pushUrl);

        if (!isEngineReady()) {
            return;
        }

        AliRtcAuthInfo authInfo = PushRtcConverter.buildAuthInfo(pushUrl, RTC_GW_SERVER);
        if (authInfo == null) {
            return;
        }

        // The ids are stored before joining because the join, quality and transcoding callbacks
        // and buildStreamId read them.
        appId = authInfo.appId;
        channelId = authInfo.channelId;
        userId = authInfo.userId;

        // QoS parameters from the push config are applied before the join call so they are in
        // effect for the session being joined.
        rtcEngine.setParameter(PushRtcConverter.buildQosJson(pushConfig));
        rtcEngine.joinChannel(authInfo, userId);
        AlivcLog.i(TAG, "joinChannel, " + authInfo);
    }

    /**
     * The publish result arrives later in onPublishStreamByRtsUrlResult; rtsPublished, and so
     * isPushing, turns true only there.
     */
    private void startPushWithRtsUrl(String rtsUrl) {
        AlivcLog.i(TAG, "startPushWithRtsUrl, " + rtsUrl);

        if (!isEngineReady()) {
            return;
        }

        // The flag is set before publishing so a destroyIfNeed call made while the result is
        // pending keeps the engine alive.
        rtsPushStarted = true;

        rtcEngine.setParameter(PushRtcConverter.buildQosJson(pushConfig));
        rtcEngine.PublishStreamByRtsUrl(rtsUrl);
    }

    /**
     * Every play is unsubscribed first: its view is unbound and removed, and onPlayStopped fires.
     * Only then is local publishing stopped and the channel left. onPushStopped comes later from
     * onLeaveChannelResult.
     */
    private void leaveRtcRoom() {
        AlivcLog.i(TAG, "stopPushToRTCRoom");

        final Iterator<RtcUserPlayInfo> iterator = remotePlayInfos.iterator();
        while (iterator.hasNext()) {
            final RtcUserPlayInfo userPlay = iterator.next();
            if (userPlay != null) {
                unsubscribeRemoteStream(userPlay);
            }
        }
        remotePlayInfos.clear();
        logRemotePlayUsers();

        // The play and user lists are cleared even without an engine; in that case
        // unsubscribeRemoteStream returned early and no player callbacks fired.
        if (rtcEngine != null) {
            rtcEngine.publishLocalAudioStream(false);
            rtcEngine.publishLocalVideoStream(false);
            rtcEngine.leaveChannel();
        }
        remoteUsers.clear();
        logOnlineRemoteUsers();
    }

    /**
     * Uses the URL stored by startPush; the outcome is reported in
     * onStopPublishStreamByRtsUrlResult.
     */
    private void stopRtsPush() {
        AlivcLog.i(TAG, "stopPushWithRtsUrl");

        if (!isEngineReady()) {
            return;
        }

        rtcEngine.StopPublishStreamByRtsUrl(pushUrl);
    }

    /**
     * The stored play is looked up by user id and stream type, so the object passed to stopPlay
     * only needs matching keys. Unknown plays are ignored silently.
     */
    private void removePlayInfo(String remoteUserId, AlivcLivePlayVideoStreamType videoStreamType) {
        if (TextUtils.isEmpty(remoteUserId)) {
            return;
        }

        final RtcUserPlayInfo userPlay = findRemotePlayInfo(remoteUserId, videoStreamType);
        if (userPlay == null) {
            return;
        }

        // The play is unsubscribed while it is still listed and is removed afterwards.
        unsubscribeRemoteStream(userPlay);
        remotePlayInfos.remove(userPlay);

        AlivcLog.i(TAG, "remove remote user play info: " + userPlay);
        logRemotePlayUsers();
    }

    /**
     * Subscribes one play. Co-streaming plays need an active push and pick between same-channel
     * and cross-channel calls by comparing channel ids. RTS plays subscribe by URL. The return
     * code is only logged; it stays -1 when no engine call is made.
     */
    private void subscribeRemoteStream(RtcUserPlayInfo userPlay) {
        AlivcLog.i(TAG, "subscribeRemoteStream: " + userPlay);

        if (!isEngineReady()) {
            return;
        }

        if (!isValidPlayInfo(userPlay)) {
            return;
        }

        // The view update is queued on the UI thread before the push check, so a play that is
        // refused still gets its view attached.
        updateVideoView(userPlay);

        if (userPlay.playType == PushTargetType.CO_STREAMING_USER && !requirePushing()) {
            AlivcLog.e(TAG, "invalid push status! You need push success first!");
            return;
        }

        int ret = -1;
        if (userPlay.playType == PushTargetType.CO_STREAMING_USER) {
            AliRtcEngine.AliRtcVideoTrack videoTrack;
            // If the user's other stream is already playing, both tracks are requested so that it
            // keeps playing. Example: camera playing, screen play starts, the user is subscribed
            // with AliRtcVideoTrackBoth.
            if (hasPairedStreamPlaying(userPlay)) {
                videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth;
            } else {
                videoTrack = PushRtcConverter.toVideoTrack(userPlay.videoStreamType);
            }

            // A play whose channel equals the local channel uses the plain subscribe call; any
            // other channel goes through the destination-channel variant.
            if (TextUtils.equals(channelId, userPlay.channelId)) {
                ret = rtcEngine.subscribeRemoteMediaStream(userPlay.userId, videoTrack,
                        true, true);
            } else {
                ret = rtcEngine.subscribeRemoteDestChannelStream(userPlay.channelId, userPlay.userId,
                        videoTrack, true, true);
            }
        } else if (userPlay.playType == PushTargetType.RTS_URL) {
            // RTS plays are keyed by user id in the engine; unsubscribe later stops them by that
            // same id.
            ret = rtcEngine.SubscribeStreamByRtsUrl(userPlay.rtsPlayUrl, userPlay.userId);
        }

        AlivcLog.i(TAG, "subscribeRemoteStream return " + ret);
    }

    /**
     * Reverses subscribeRemoteStream for one play. It unbinds the view, adjusts or stops the
     * engine subscription, removes the surface from the container and finally calls onPlayStopped.
     * It does nothing when the engine is gone or the play is invalid.
     */
    private void unsubscribeRemoteStream(RtcUserPlayInfo userPlay) {
        AlivcLog.i(TAG, "unsubscribeRemoteStream: " + userPlay);

        if (!isEngineReady()) {
            return;
        }

        if (!isValidPlayInfo(userPlay)) {
            return;
        }

        final String userId = userPlay.userId;
        final String channelId = userPlay.channelId;
        // The render binding is cleared before the subscription changes, so no frames are drawn
        // into a view that is about to be removed.
        unbindRemoteView(userId, userPlay.videoStreamType);

        int ret = -1;
        if (userPlay.playType == PushTargetType.CO_STREAMING_USER) {
            // When the paired stream still plays, the user is re-subscribed to that paired track
            // alone with both flags true. Example: camera and screen playing, stopping the screen
            // play re-subscribes the camera track only.
            if (hasPairedStreamPlaying(userPlay)) {
                final AliRtcEngine.AliRtcVideoTrack videoTrack = PushRtcConverter
                        .toVideoTrack(getStreamType(userPlay));
                if (TextUtils.equals(this.channelId, channelId)) {
                    ret = rtcEngine.subscribeRemoteMediaStream(userId, videoTrack,
                            true, true);
                } else {
                    ret = rtcEngine.subscribeRemoteDestChannelStream(channelId, userId,
                            videoTrack, true, true);
                }
            } else {
                // With no paired stream playing, the play's track is re-subscribed with both flags
                // false.
                final AliRtcEngine.AliRtcVideoTrack videoTrack = PushRtcConverter
                        .toVideoTrack(userPlay.videoStreamType);

                if (TextUtils.equals(this.channelId, channelId)) {
                    ret = rtcEngine.subscribeRemoteMediaStream(userId, videoTrack,
                            false, false);
                } else {
                    ret = rtcEngine.subscribeRemoteDestChannelStream(channelId, userId,
                            videoTrack, false, false);
                }
            }
        } else if (userPlay.playType == PushTargetType.RTS_URL) {
            // RTS plays are stopped by user id; the engine reports the result in
            // onStopSubscribeStreamByRtsUrlResult.
            ret = rtcEngine.StopSubscribeStreamByRtsUserId(userId);
        }

        AlivcLog.i(TAG, "unsubscribeRemoteStream return " + ret);
        removeRemoteView(userPlay);

        if (userPlay.playerCallback != null) {
            userPlay.playerCallback.onPlayStopped();
        }
    }

    /**
     * Finds the surface created for this play by comparing each child's tag with the play's
     * viewTag, then removes it on the UI thread. A child with no tag compares as the text "null".
     */
    private void removeRemoteView(final RtcUserPlayInfo userPlay) {
        if (userPlay == null) {
            return;
        }

        final FrameLayout displayView = userPlay.displayView;
        if (displayView == null) {
            return;
        }

        final int childCount = displayView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View childView = userPlay.displayView.getChildAt(index);
            if (childView == null) {
                continue;
            }

            final String childViewTag = String.valueOf(childView.getTag());
            if (!TextUtils.equals(childViewTag, userPlay.viewTag)) {
                continue;
            }

            // The removal is handed to the main thread, and the loop stops at the first matching child, so at
            // most one view is removed per call.
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userPlay != null && userPlay.displayView != null && childView != null) {
                        userPlay.displayView.removeView(childView);
                        AlivcLog.i(TAG, "removeViewFromFrameLayout: " + userPlay);
                    }
                }
            });
            break;
        }
    }

    /**
     * Writes the flag to the listed play found by user id and stream type, not to the argument, so
     * a caller's copy with the same keys still updates the stored entry. The value goes into the
     * videoEnabled field.
     */
    private void setVideoPaused(RtcUserPlayInfo userPlay, boolean paused) {
        if (userPlay == null) {
            return;
        }

        final RtcUserPlayInfo findInfo = findRemotePlayInfo(userPlay.userId, userPlay.videoStreamType);
        if (findInfo == null) {
            return;
        }

        findInfo.videoEnabled = paused;
    }

    /**
     * Reads the same videoEnabled field that setVideoPaused writes; false when the play is not
     * listed.
     */
    private boolean isVideoPaused(RtcUserPlayInfo userPlay) {
        if (userPlay == null) {
            return false;
        }

        final RtcUserPlayInfo findInfo = findRemotePlayInfo(userPlay.userId, userPlay.videoStreamType);
        if (findInfo == null) {
            return false;
        }

        return findInfo.videoEnabled;
    }

    /**
     * Builds the transcoding task id. It joins appId, channelId, userId and a role of "audio" or
     * "camera" with underscores, URL-encodes the result, wraps it in an RTMP-style URL, hashes it
     * and adds the "AL-" prefix. Equal inputs give an equal id, so the transcoding callbacks can
     * rebuild it to recognize their own task.
     */
    private String buildStreamId() {
        final String role = (pushConfig != null && pushConfig.isAudioOnly()) ? "audio" : "camera";
        String pushURL = "";
        try {
            // If encoding throws, the encoded part stays empty and an id is still built from the
            // rest.
            pushURL = URLEncoder.encode(String.format("%s_%s_%s_%s", appId, channelId, userId, role),
                    String.valueOf(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        pushURL = String.format("%s%s/live/%s", AlivcLiveStreamProtocol.AlivcLiveStreamRtmp.getPrefix(),
                "live.aliyun.com", pushURL);
        return String.format("AL-%s", UrlUtils.hash(pushURL));
    }

    /**
     * Either re-applies environment extras to an existing engine or creates the engine from the
     * application context, then sets the interactive-live profile and role and attaches all three
     * listeners. The remaining setup depends on the push config: audio source, capture mode, and
     * whether video is published.
     */
    private void initRtcEngine(Context context) {
        AlivcLog.i(TAG, "initRTCEngine: " + AliRtcEngine.getSdkVersion());
        if (context == null) {
            AlivcLog.e(TAG, "invalid context");
            return;
        }

        // An RTS play sets up the engine with no push config: the defaults of a new config apply
        // then, while the stored config stays null.
        final AlivcLivePushConfig pushConfig = this.pushConfig != null ? this.pushConfig : new AlivcLivePushConfig();

        AliRtcEngine.setLogLevel(AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo);
        // The H5 compatibility mode is a static engine setting, so it is applied before the engine
        // instance is created or updated.
        AliRtcEngine.setH5CompatibleMode(pushConfig.isH5CompatibleMode() ? 1 : 0);

        final boolean externMainStream = pushConfig.isExternMainStream();
        final boolean isHardwareEncoder = pushConfig.getVideoEncodeMode() == AlivcEncodeModeEnum.Encode_MODE_HARD;
        final boolean audioOnlyStream = pushConfig.isAudioOnly();
        final boolean enableH265HardwareEncoder = pushConfig.getVideoEncodeType() == AlivcEncodeType.Encode_TYPE_H265
                && pushConfig.getVideoEncodeMode() == AlivcEncodeModeEnum.Encode_MODE_HARD;
        final String enviroment = PushRtcConverter
                .buildEnvironmentJson(false, isHardwareEncoder, audioOnlyStream,
                        externMainStream, enableH265HardwareEncoder);

        // An existing engine gets the new environment through setExtras; only the first call
        // constructs an engine.
        if (this.rtcEngine != null) {
            AlivcLog.i(TAG, "rtc engine set extras: " + enviroment);
            this.rtcEngine.setExtras(enviroment);
        } else {
            AlivcLog.i(TAG, "rtc engine construct: " + enviroment);
            this.rtcEngine = AliRtcEngine.getInstance(context.getApplicationContext(), enviroment);
        }

        this.rtcEngine.setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive);
        this.rtcEngine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive);
        // Automatic subscription is turned off, so remote audio and video play only for users
        // requested through startPlay.
        this.rtcEngine.setDefaultSubscribeAllRemoteAudioStreams(false);
        this.rtcEngine.setDefaultSubscribeAllRemoteVideoStreams(false);
        this.rtcEngine.setRtcEngineEventListener(engineEventListener);
        this.rtcEngine.setRtcEngineNotify(engineNotify);
        this.rtcEngine.registerAudioVolumeObserver(audioVolumeObserver);

        // A monitor level of NONE switches off both log upload and stats reporting.
        if (pushConfig.getMonitorLevel() == AlivcLivePushMonitorLevel.NONE) {
            AliRtcEngine.enableUploadLog(false);
            rtcEngine.enableStatsReport(false);
        }

        // With an external main stream, audio comes from an external source at the configured
        // sample rate and channel count. Microphone mixing and the speakerphone are turned off,
        // and the camera track takes external video frames.
        if (externMainStream) {
            // 外部数据输入
            int ret = this.rtcEngine.setExternalAudioSource(true, pushConfig.getAudioSampleRate().getAudioSampleRate(),
                    pushConfig.getAudioChannels());
            AlivcLog.i(TAG, "inputStreamAudioData#setExternalAudioSource: " + ret + ", " +
                    pushConfig.getAudioSampleRate().getAudioSampleRate() + ", " +
                    pushConfig.getAudioChannels());

            rtcEngine.setMixedWithMic(false);
            rtcEngine.enableSpeakerphone(false);
            rtcEngine.setExternalVideoSource(true, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera,
                    AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
        } else {
            // 内部数据采集
            final AliRtcEngine.AliRtcAudioScenario audioSceneMode = pushConfig.getAudioSceneMode() ==
                    AlivcAudioSceneModeEnum.AUDIO_SCENE_MUSIC_MODE ?
                    AliRtcEngine.AliRtcAudioScenario.AliRtcSceneMusicMode :
                    AliRtcEngine.AliRtcAudioScenario.AliRtcSceneMediaMode;
            // Internal capture always uses the high-quality audio profile; the scene is music mode
            // only when the config asks for it, otherwise media mode.
            rtcEngine.setAudioProfile(AliRtcEngine.AliRtcAudioProfile.AliRtcEngineHighQualityMode, audioSceneMode);
        }

        // Audio-only pushes stop publishing video here. Otherwise the encoder is configured, which
        // returns early when the stored config is null, as it is for an engine set up without a
        // config.
        if (audioOnlyStream) {
            rtcEngine.publishLocalVideoStream(false);
        } else {
            this.configureVideoEncoder();
        }

        // Every init resets camera zoom to 1, turns the flash off and disables encryption.
        rtcEngine.setCameraZoom(1f);
        rtcEngine.setCameraFlash(false);
        rtcEngine.enableEncryption(false);
    }

    /**
     * Applies capture and encoder settings from the stored push config and keeps the encoder
     * object for later setters. It needs both a config and an engine.
     */
    private void configureVideoEncoder() {
        if (pushConfig == null) {
            AlivcLog.e(TAG, "invalid live push config");
            return;
        }

        if (!isEngineReady()) {
            return;
        }

        AliRtcEngine.AliEngineCameraCapturerConfiguration cameraCapturerConfiguration = new AliRtcEngine.AliEngineCameraCapturerConfiguration();
        cameraCapturerConfiguration.preference = AliRtcEngine.AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PREVIEW;
        // Only the back-camera id selects the rear camera; any other id gives the front camera.
        cameraCapturerConfiguration.cameraDirection = (pushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()) ?
                AliRtcEngine.AliRtcCameraDirection.CAMERA_REAR : AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT;
        rtcEngine.setCameraCapturerConfiguration(cameraCapturerConfiguration);

        int width = pushConfig.getWidth();
        int height = pushConfig.getHeight();

        AliRtcEngine.AliRtcVideoEncoderConfiguration encoderConfiguration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
        encoderConfiguration.dimensions = new AliRtcEngine.AliRtcVideoDimensions(width, height);
        encoderConfiguration.frameRate = pushConfig.getFps();
        encoderConfiguration.bitrate = pushConfig.getTargetVideoBitrate();
        encoderConfiguration.minBitrate = pushConfig.getMinVideoBitrate();
        // The encoder takes the GOP value multiplied by 1000; a GOP of 2 becomes a key frame
        // interval of 2000.
        encoderConfiguration.keyFrameInterval = pushConfig.getVideoEncodeGop() * 1000;
        encoderConfiguration.mirrorMode = pushConfig.isPushMirror() ?
                AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled :
                AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
        // Only the portrait orientation value fixes portrait encoding; every other preview
        // orientation fixes landscape.
        encoderConfiguration.orientationMode = (pushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.getOrientation()) ?
                AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeFixedPortrait :
                AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeFixedLandscape;
        rtcEngine.setVideoEncoderConfiguration(encoderConfiguration);

        // Kept after applying, so setVideoMirror, changeVideoResolution and the bitrate setters
        // edit this same object and resend it.
        this.videoEncoderConfig = encoderConfiguration;
    }

    /**
     * Listeners are detached before destroy so no callback reaches this proxy during or after
     * teardown. Clearing rtcEngine makes isEngineReady false for every later call. Exceptions are
     * printed and swallowed, and the lock is always released.
     */
    private void destroyRtcEngine() {
        AlivcLog.i(TAG, "destroyRTCEngine");

        this.engineLock.lock();
        try {
            if (rtcEngine != null) {
                rtcEngine.setRtcEngineEventListener(null);
                rtcEngine.setRtcEngineNotify(null);
                rtcEngine.unRegisterAudioVolumeObserver();
                rtcEngine.destroy();
                rtcEngine = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.engineLock.unlock();
        }
    }

    /**
     * Runs on the UI thread because createCanvas adds a surface to the play's container. The
     * engine and play are checked again inside the runnable, since the engine may be destroyed
     * between queuing and running.
     */
    private void updateVideoView(final RtcUserPlayInfo userPlay) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isEngineReady()) {
                    return;
                }

                if (!isValidPlayInfo(userPlay)) {
                    return;
                }

                // Each call creates a new surface and adds it to the container.
                userPlay.canvas = createCanvas(context, userPlay.displayView, userPlay.fullScreen, userPlay.viewTag);
                // No canvas while the play has no view yet (setPlayView may come after startPlay).
                if (userPlay.canvas != null && userPlay.playConfig != null) {
                    userPlay.canvas.rotationMode = PushRtcConverter.toRotationMode(userPlay.playConfig.rotationMode);
                    userPlay.canvas.renderMode = PushRtcConverter.toPlayRenderMode(userPlay.playConfig.renderMode);
                    userPlay.canvas.mirrorMode = userPlay.playConfig.isMirror ?
                            AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled :
                            AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
                }

                // When no canvas could be created, null is passed here, which leaves the track
                // with no render view.
                final AliRtcEngine.AliRtcVideoTrack videoTrack = PushRtcConverter
                        .toVideoTrack(userPlay.videoStreamType);
                rtcEngine.setRemoteViewConfig(userPlay.canvas, userPlay.userId, videoTrack);
                AlivcLog.i(TAG, "updateVideoView: " + userPlay.userId +
                        ", " + userPlay.videoStreamType + ", " + videoTrack);
            }
        });
    }

    /**
     * Detaches the render view from the engine only; removing the surface from its container is
     * done separately in removeRemoteView.
     */
    private void unbindRemoteView(String userId, AlivcLivePlayVideoStreamType videoStreamType) {
        if (!isEngineReady()) {
            return;
        }

        rtcEngine.setRemoteViewConfig(null, userId,
                PushRtcConverter.toVideoTrack(videoStreamType));
    }

    /**
     * Linear search returning the first user with the id; an empty or null id returns null.
     */
    private RtcUserInfo findRemoteUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        final Iterator<RtcUserInfo> iterator = remoteUsers.iterator();
        while (iterator.hasNext()) {
            final RtcUserInfo user = iterator.next();
            if (TextUtils.equals(userId, user.userId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A null stream type matches either stream of the user. Example: a user with a camera play
     * added before a screen play returns the camera play. Callbacks that carry only a user id use
     * this null form.
     */
    private RtcUserPlayInfo findRemotePlayInfo(String userId, AlivcLivePlayVideoStreamType videoStreamType) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        final Iterator<RtcUserPlayInfo> iterator = remotePlayInfos.iterator();
        while (iterator.hasNext()) {
            final RtcUserPlayInfo user = iterator.next();
            if (TextUtils.equals(userId, user.userId)
                    && (videoStreamType == null || videoStreamType == user.videoStreamType)) {
                return user;
            }
        }

        return null;
    }

    /**
     * Only RTS plays take part, matched by their play URL.
     */
    private RtcUserPlayInfo findRtsPlayInfo(String rtsUrl) {
        for (RtcUserPlayInfo user : remotePlayInfos) {
            if (user.playType == PushTargetType.RTS_URL && TextUtils.equals(rtsUrl, user.rtsPlayUrl)) {
                return user;
            }
        }
        return null;
    }

    /**
     * True only when the other stream of the same user is listed and already marked started. A
     * listed play that has not started does not count. Camera pairs with screen, and any other
     * type pairs with camera.
     */
    private boolean hasPairedStreamPlaying(RtcUserPlayInfo userPlay) {
        if (userPlay == null) {
            return false;
        }

        AlivcLivePlayVideoStreamType findVideoType = AlivcLivePlayVideoStreamType.STREAM_CAMERA == userPlay.videoStreamType ?
                AlivcLivePlayVideoStreamType.STREAM_SCREEN : AlivcLivePlayVideoStreamType.STREAM_CAMERA;
        final RtcUserPlayInfo findInfo = findRemotePlayInfo(userPlay.userId, findVideoType);
        return findInfo != null && findInfo.getPlayStarted();
    }


    /**
     * Returns the video stream type paired with the one of the play info.
     */
    private AlivcLivePlayVideoStreamType getStreamType(RtcUserPlayInfo userPlay) {
        if (userPlay == null) {
            return null;
        }

        return getPairedStreamType(userPlay.videoStreamType);
    }

    /**
     * Camera maps to screen; every other value, including null, maps to camera.
     */
    private AlivcLivePlayVideoStreamType getPairedStreamType(AlivcLivePlayVideoStreamType videoStreamType) {
        return videoStreamType == AlivcLivePlayVideoStreamType.STREAM_CAMERA ?
                AlivcLivePlayVideoStreamType.STREAM_SCREEN : AlivcLivePlayVideoStreamType.STREAM_CAMERA;
    }

    private RtcUserPlayInfo findPairedPlayInfo(String userId, AlivcLivePlayVideoStreamType videoStreamType) {
        return findRemotePlayInfo(userId, getPairedStreamType(videoStreamType));
    }

    /**
     * Checks a play before any engine use. It needs a user id and a known play type; co-streaming
     * plays also need a channel id and RTS plays a play URL.
     */
    private boolean isValidPlayInfo(RtcUserPlayInfo userPlay) {
        if (userPlay == null) {
            AlivcLog.e(TAG, "invalid play info");
            return false;
        }

        if (TextUtils.isEmpty(userPlay.userId)) {
            AlivcLog.e(TAG, "invalid user id");
            return false;
        }

        if (userPlay.playType != PushTargetType.CO_STREAMING_USER
                && userPlay.playType != PushTargetType.RTS_URL) {
            AlivcLog.e(TAG, "invalid play type");
            return false;
        }

        if (userPlay.playType == PushTargetType.CO_STREAMING_USER) {
            if (TextUtils.isEmpty(userPlay.channelId)) {
                AlivcLog.e(TAG, "invalid channel id");
                return false;
            }

            // A co-streaming play may not target the local user. Before a channel is joined the
            // local userId is null, so this check passes then.
            if (TextUtils.equals(userId, userPlay.userId)) {
                AlivcLog.e(TAG, "invalid user id, user id cannot be the same");
                return false;
            }
        } else if (userPlay.playType == PushTargetType.RTS_URL) {
            if (TextUtils.isEmpty(userPlay.rtsPlayUrl)) {
                AlivcLog.e(TAG, "invalid rts play url");
                return false;
            }
        }

        return true;
    }

    /**
     * Logs each time the engine is missing, so guarded calls after destroy leave a trace.
     */
    private boolean isEngineReady() {
        if (rtcEngine == null) {
            AlivcLog.e(TAG, "RTC engine null!");
            return false;
        }

        return true;
    }

    /**
     * Calls isPushing, which also refreshes currentPushStatus as a side effect.
     */
    private boolean requirePushing() {
        if (!isPushing()) {
            AlivcLog.e(TAG, "Not pushing stream currently");
            return false;
        }
        return true;
    }

    /**
     * Engine events: channel and RTS push results, subscribe state changes, network quality,
     * errors, connection state, snapshots and transcoding task results. Each is mapped to the
     * pusher callback or to the matching play's callback.
     */
    private final AliRtcEngineEventListener engineEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int errCode, String channelId, String userId, int elapsed) {
            super.onJoinChannelResult(errCode, channelId, userId, elapsed);
            AlivcLog.i(TAG, "onJoinChannelResult, " + errCode +
                    ", channel: " + channelId + ", userId: " + userId);

            // A failed join only logs here; no pusher callback fires and joinedChannel stays
            // false.
            if (errCode != 0) {
                return;
            }

            if (!isEngineReady()) {
                return;
            }

            joinedChannel = true;

            // With no config both flags are false, so audio and video are both enabled and
            // published.
            final boolean audioOnly = pushConfig != null && pushConfig.isAudioOnly();
            final boolean videoOnly = pushConfig != null && pushConfig.isVideoOnly();

            rtcEngine.enableLocalVideo(!audioOnly);
            rtcEngine.publishLocalAudioStream(!videoOnly);
            rtcEngine.publishLocalVideoStream(!audioOnly);

            if (pusherCallback != null) {
                pusherCallback.onPushStarted();
            }
        }

        // onPushStopped fires only for a successful leave; a failed leave keeps joinedChannel
        // unchanged.
        @Override
        public void onLeaveChannelResult(int i, AliRtcEngine.AliRtcStats aliRtcStats) {
            super.onLeaveChannelResult(i, aliRtcStats);
            AlivcLog.i(TAG, "onLeaveChannelResult, " + i);

            if (i != 0) {
                return;
            }

            joinedChannel = false;
            if (pusherCallback != null) {
                pusherCallback.onPushStopped();
            }
        }

        // On failure the pusher gets onConnectFail with the engine's description of the error
        // code.
        @Override
        public void onPublishStreamByRtsUrlResult(String rtsPushUrl, int error) {
            super.onPublishStreamByRtsUrlResult(rtsPushUrl, error);
            AlivcLog.i(TAG, "onPublishStreamByRtsUrlResult, " + rtsPushUrl + ", " + error);

            if (error != 0) {
                if (pusherCallback != null) {
                    pusherCallback.onConnectFail(error, AliRtcEngine.getErrorDescription(error));
                }
                return;
            }

            if (pusherCallback != null) {
                pusherCallback.onPushStarted();
            }

            // The flag is set after onPushStarted returns, so isPushing checked inside that
            // callback in RTS mode still returns false.
            rtsPublished = true;
        }

        // A failed stop reports onError and leaves rtsPublished true, so isPushing still reports
        // pushing.
        @Override
        public void onStopPublishStreamByRtsUrlResult(String rtsPushUrl, int error) {
            super.onStopPublishStreamByRtsUrlResult(rtsPushUrl, error);
            AlivcLog.i(TAG, "onStopPublishStreamByRtsUrlResult, " + rtsPushUrl + ", " + error);

            if (error != 0) {
                if (pusherCallback != null) {
                    pusherCallback.onError(error, AliRtcEngine.getErrorDescription(error));
                }
                return;
            }

            if (pusherCallback != null) {
                pusherCallback.onPushStopped();
            }

            rtsPublished = false;
        }

        // A failed subscribe goes to the play's onError; success marks the play started.
        @Override
        public void onSubscribeStreamByRtsUrlResult(String rtsUrl, int error) {
            super.onSubscribeStreamByRtsUrlResult(rtsUrl, error);
            AlivcLog.i(TAG, "onSubscribeStreamByRtsUrlResult, " + rtsUrl + ", " + error);

            // RTS results name the play URL; the play info is found by its rtsPlayUrl.
            final RtcUserPlayInfo userPlay = findRtsPlayInfo(rtsUrl);
            if (error != 0) {
                if (userPlay != null && userPlay.playerCallback != null) {
                    userPlay.playerCallback.onError(error, "subscribe stream by rts url error");
                }
                return;
            }

            // The null stream type matches either stream of the user. If no RTS play has this URL,
            // the null user id makes markPlayStarted log and return.
            markPlayStarted(userPlay != null ? userPlay.userId : null, null);
        }

        // The started flag is cleared only for a play that has a callback, and that callback then
        // gets onPlayStopped.
        @Override
        public void onStopSubscribeStreamByRtsUrlResult(String rtsUrl, int error) {
            super.onStopSubscribeStreamByRtsUrlResult(rtsUrl, error);
            AlivcLog.i(TAG, "onStopSubscribeStreamByRtsUrlResult, " + rtsUrl + ", " + error);

            if (error != 0) {
                return;
            }

            final RtcUserPlayInfo userPlay = findRtsPlayInfo(rtsUrl);
            if (userPlay != null && userPlay.playerCallback != null) {
                userPlay.setPlayStarted(false);
                userPlay.playerCallback.onPlayStopped();
            }
        }

        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        @Override
        public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onVideoPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        @Override
        public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onDualStreamPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        // Only two transitions are reported: into the published state (true) and from published to
        // not published (false). Other state pairs are only logged.
        @Override
        public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onScreenSharePublishStateChanged(oldState, newState, elapseSinceLastState, channel);

            AlivcLog.i(TAG, "onScreenSharePublishStateChanged, "
                    + "oldState: " + oldState
                    + ", newState: " + newState);

            // Comparing the old state keeps repeated reports of the same state from firing twice.
            if (oldState != AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished
                    && newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished) {
                if (pusherCallback != null) {
                    pusherCallback.onScreenFramePushState(true);
                }
            } else if (oldState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished
                    && newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsNoPublish) {
                if (pusherCallback != null) {
                    pusherCallback.onScreenFramePushState(false);
                }
            }
        }

        // Audio becoming subscribed marks the user's camera play started, so a user with only a
        // screen play is not marked started by audio.
        @Override
        public void onAudioSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onAudioSubscribeStateChanged(userId, oldState, newState, elapseSinceLastState, channel);

            // Only the transition into the subscribed state counts; markPlayStarted fires
            // onPlayStarted at most once per play anyway.
            if (oldState != AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed
                    && newState == AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed) {
                markPlayStarted(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            }
        }

        // Video subscription also marks only the camera play; screen-share subscription is handled
        // in its own callback.
        @Override
        public void onVideoSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onVideoSubscribeStateChanged(userId, oldState, newState, elapseSinceLastState, channel);

            if (oldState != AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed
                    && newState == AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed) {
                markPlayStarted(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            }
        }

        @Override
        public void onSubscribeStreamTypeChanged(String userId, AliRtcEngine.AliRtcVideoStreamType oldVideoStreamType, AliRtcEngine.AliRtcVideoStreamType newVideoStreamType, int elapseSinceLastState, String channel) {
            super.onSubscribeStreamTypeChanged(userId, oldVideoStreamType, newVideoStreamType, elapseSinceLastState, channel);
        }

        // Marks the screen play of the user started when screen share becomes subscribed.
        @Override
        public void onScreenShareSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onScreenShareSubscribeStateChanged(userId, oldState, newState, elapseSinceLastState, channel);

            AlivcLog.i(TAG, "onScreenShareSubscribeStateChanged, uid: "
                    + userId
                    + ", oldState:" + oldState
                    + ", newState: " + newState);
            if (oldState != AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed
                    && newState == AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed) {
                markPlayStarted(userId, AlivcLivePlayVideoStreamType.STREAM_SCREEN);
            }
        }

        // Quality for the local user goes to the pusher and drives the poor/recovery flags;
        // quality for anyone else goes to that user's first listed play.
        @Override
        public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
            super.onNetworkQualityChanged(userId, up, down);

            if (TextUtils.isEmpty(userId)) {
                return;
            }

            final AlivcLiveNetworkQuality upNetworkQuality = PushRtcConverter.toNetworkQuality(up);
            final AlivcLiveNetworkQuality downNetworkQuality = PushRtcConverter.toNetworkQuality(down);
            // Poor, Bad and VeryBad uplink set networkPoor once. Excellent and Good clear it once.
            // Any other level leaves the flag as it is.
            if (TextUtils.equals(RtcEngineProxy.this.userId, userId)) {
                if (pusherCallback != null) {
                    pusherCallback.onNetworkQualityChange(upNetworkQuality, downNetworkQuality);
                }

                // Notify network poor
                if (up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkPoor
                        || up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkBad
                        || up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad) {
                    // onNetworkPoor is skipped for audio-only pushes and when no config exists,
                    // but the flag is still set, so recovery can still be reported later.
                    if (!networkPoor) {
                        networkPoor = true;

                        if (pushConfig != null && !pushConfig.isAudioOnly() && pusherCallback != null) {
                            pusherCallback.onNetworkPoor();
                        }
                    }
                } else if (up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkExcellent
                        || up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkGood) {
                    if (networkPoor) {
                        networkPoor = false;

                        if (pusherCallback != null) {
                            pusherCallback.onConnectRecovery();
                        }
                    }
                }
            } else {
                // Quality for a user without a listed play is dropped.
                RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(userId, null);
                if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                    userPlayInfo.playerCallback.onNetworkQualityChange(upNetworkQuality, downNetworkQuality);
                }
            }
        }

        @Override
        public void onOccurWarning(int i, String s) {
            super.onOccurWarning(i, s);
            AlivcLog.e(TAG, "onOccurWarning result : " + i + ", " + s);
        }

        // A few specific error codes get special routing; every other code goes to the pusher's
        // onError.
        @Override
        public void onOccurError(int i, String s) {
            super.onOccurError(i, s);
            AlivcLog.e(TAG, "onOccurError: " + i + ", " + s);

            // This code is reported as a connect failure rather than a generic error.
            if (i == 33620485) {
                if (pusherCallback != null) {
                    pusherCallback.onConnectFail(i, s);
                }
            } else if (i == 20971522) {
                // This code becomes an encoder-creation system error carrying the engine's
                // message.
                AlivcLivePushError error = AlivcLivePushError.ALIVC_FRAMEWORK_VIDEO_ENCODER_CREATE_ENCODER_FAILED;
                // The message is stored on the shared enum constant itself and stays there until
                // it is set again.
                error.setMsg(s);

                if (pusherCallback != null) {
                    pusherCallback.onSystemError(error);
                }
            } else if (i == 20971536) {
                // This code is sent to every listed play as a decoder error; the pusher does not
                // get it.
                for (final RtcUserPlayInfo playInfo : remotePlayInfos) {
                    if (playInfo == null) {
                        continue;
                    }

                    if (playInfo.playerCallback != null) {
                        playInfo.playerCallback.onError(i, "sdk video codec decoder error");
                    }
                }
            } else {
                if (pusherCallback != null) {
                    pusherCallback.onError(i, s);
                }
            }
        }

        @Override
        public void onPerformanceLow() {
            super.onPerformanceLow();
            AlivcLog.e(TAG, "onPerformanceLow");
        }

        @Override
        public void onPermormanceRecovery() {
            super.onPermormanceRecovery();
            AlivcLog.e(TAG, "onPerformanceRecovery");
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            AlivcLog.e(TAG, "onConnectionLost");
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            AlivcLog.e(TAG, "onTryToReconnect");
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            AlivcLog.e(TAG, "onConnectionRecovery");
        }

        // Failed is reported on every occurrence. Reconnecting is reported once, and Connected
        // reports success only after a Reconnecting that was reported. Other statuses are only
        // logged.
        @Override
        public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
            super.onConnectionStatusChange(status, reason);
            AlivcLog.e(TAG, "onConnectionStatusChange, " + status + ", " + reason);

            if (pusherCallback == null) {
                return;
            }

            if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusFailed) {
                pusherCallback.onRtcConnectionStatusFailed(reason);
            } else if(status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusReconnecting) {
                if (!reconnecting) {
                    reconnecting = true;
                    pusherCallback.onReconnectStart();
                }
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusConnected) {
                if (reconnecting) {
                    reconnecting = false;
                    pusherCallback.onReconnectSuccess();
                }
            }
        }

        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
            super.onUpdateRoleNotify(oldRole, newRole);

            AlivcLog.e(TAG, "onUpdateRoleNotify, " + oldRole + " -> " + newRole);
        }

        // A snapshot reaches its listener only when the engine says it exists and the bitmap is
        // not null or recycled. In any other case the listener stays registered.
        @Override
        public void onSnapshotComplete(String userId, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, Bitmap bitmap, boolean isSnapshotExist) {
            super.onSnapshotComplete(userId, aliRtcVideoTrack, bitmap, isSnapshotExist);
            AlivcLog.i(TAG, "onSnapshotComplete, " + userId + ", " + aliRtcVideoTrack + ", " + isSnapshotExist);

            if (!isSnapshotExist) {
                return;
            }

            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            // Listeners are keyed by user id alone, so the track in this result is not used to
            // pick the listener.
            final AlivcSnapshotListener snapshotListener = snapshotListeners.get(userId);
            if (snapshotListener == null) {
                return;
            }

            snapshotListener.onSnapshot(bitmap);
            // Removed after delivery, so each takeSnapshot call is answered at most once.
            snapshotListeners.remove(userId);
        }

        @Override
        public void onPublishLiveStreamStateChanged(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode error) {
            super.onPublishLiveStreamStateChanged(taskId, state, error);
        }

        @Override
        public void onPublishTaskStateChanged(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus status) {
            super.onPublishTaskStateChanged(taskId, status);
        }

        @Override
        public void onPublishLiveStreamStateChangedWithTaskId(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode error) {
            super.onPublishLiveStreamStateChangedWithTaskId(taskId, state, error);

            // The id is rebuilt from the current appId, channelId, userId and audio-only flag, so
            // it matches only while these are unchanged since the task was started.
            final String streamId = buildStreamId();
            final boolean streamSame =  TextUtils.equals(taskId, streamId);

            AlivcLog.i(TAG, "onPublishLiveStreamStateChangedWithTaskId, {"
                    + taskId
                    + ", "
                    + streamId
                    + "}, state: "
                    + state
                    + ", error: "
                    + error);

            // Only report the task of this pusher's stream
            if (streamSame && pusherCallback != null) {
                pusherCallback.onLiveMixTranscodingStateChanged(taskId, state.getValue(), error.getValue());
            }
        }

        @Override
        public void onPublishTaskStateChangedWithTaskId(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus status) {
            super.onPublishTaskStateChangedWithTaskId(taskId, status);

            // Only an Update status for this pusher's own task is reported, as a successful config
            // update with no error; other statuses are only logged.
            final String streamId = buildStreamId();
            final boolean streamSame =  TextUtils.equals(taskId, streamId);

            AlivcLog.i(TAG, "onPublishTaskStateChangedWithTaskId, {"
                    + taskId + ", "
                    + streamId + "}, state: "
                    + status);

            // Only report the task of this pusher's stream
            if (streamSame && status == AliRtcEngine.AliRtcTrascodingPublishTaskStatus.AliRtcTrascodingPublishTaskStatusUpdate &&
                    pusherCallback != null) {
                pusherCallback.onUpdateLiveMixTranscodingConfig(true, null);
            }
        }

        // The device and exception types are turned into a push error by PushRtcConverter and
        // reported as a system error.
        @Override
        public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType deviceType, AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType, String message) {
            super.OnLocalDeviceException(deviceType, exceptionType, message);

            AlivcLog.e(TAG, "OnLocalDeviceException: "
                    + deviceType + ", "
                    + exceptionType + ", "
                    + message);
            if (pusherCallback != null) {
                AlivcLivePushError error = PushRtcConverter.toPushError(exceptionType, message);
                pusherCallback.onSystemError(error);
            }
        }
    };

    /**
     * Engine notifications: remote users joining and leaving, track changes, first frames and
     * packets, stats, mutes, BGM state, recording events and auth expiry. They update remoteUsers
     * and the cached local stats and forward events to the pusher or to plays.
     */
    private final AliRtcEngineNotify engineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserOnLineNotify(final String userId, int elapsed) {
            super.onRemoteUserOnLineNotify(userId, elapsed);
            AlivcLog.i(TAG, "onRemoteUserOnLineNotify, uid: " + userId);

            RtcUserInfo userInfo = findRemoteUser(userId);
            if (userInfo == null) {
                userInfo = new RtcUserInfo();
                userInfo.userId = userId;
                // The user is recorded under the local channel as it is when the notification
                // arrives.
                userInfo.channelId = channelId;
                userInfo.videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
                remoteUsers.add(userInfo);

                AlivcLog.i(TAG,"add online remote user: " + userInfo);
                logOnlineRemoteUsers();
            }

            if (pusherCallback != null) {
                pusherCallback.onRemoteUserEnterRoom(userId, true);
            }
        }

        @Override
        public void onRemoteUserOffLineNotify(String userId, AliRtcEngine.AliRtcUserOfflineReason reason) {
            super.onRemoteUserOffLineNotify(userId, reason);
            AlivcLog.i(TAG, "onRemoteUserOffLineNotify, uid: "
                    + userId + ", "
                    + reason);

            RtcUserInfo userInfo = findRemoteUser(userId);
            if (userInfo != null) {
                remoteUsers.remove(userInfo);
                AlivcLog.i(TAG, "remove online remote user: " + userInfo);
                logOnlineRemoteUsers();
            }

            if (pusherCallback != null) {
                pusherCallback.onRemoteUserEnterRoom(userId, false);
            }

            RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onUserOffline(reason);
            }

            userPlayInfo = findRemotePlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_SCREEN);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onUserOffline(reason);
            }
        }

        // Works out which stream appeared or vanished by comparing the newly reported track with
        // the track stored for the user, then stores the new track. Users missing from remoteUsers
        // are ignored.
        @Override
        public void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            super.onRemoteTrackAvailableNotify(userId, audioTrack, videoTrack);
            AlivcLog.i(TAG, "onRemoteTrackAvailableNotify, uid=" + userId
                    + ", audioTrack=" + audioTrack
                    + ", videoTrack=" + videoTrack);

            final RtcUserInfo userInfo = findRemoteUser(userId);
            if (userInfo == null) {
                return;
            }

            AlivcLog.i(TAG, "onRemoteTrackAvailableNotify, userInfo: " + userInfo);

            RtcUserPlayInfo playInfo;
            AlivcLivePlayVideoStreamType oldVideoStreamType;
            AlivcLivePlayVideoStreamType newVideoStreamType;
            // No track: the stream type of the previously stored track is reported off, and the
            // camera view binding is cleared.
            if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                // No video track available any more
                if (pusherCallback != null) {
                    oldVideoStreamType = PushRtcConverter.toPlayVideoStreamType(userInfo.videoTrack);
                    pusherCallback.onRemoteUserVideoStreamState(userId, oldVideoStreamType, false);
                }

                unbindRemoteView(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            } else if (videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
                    && videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                // Both tracks: the play paired with the previously single track is the newly
                // available stream. Example: stored Camera, new Both, the screen play is reported
                // on and its view is refreshed.
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    // Camera and screen both available
                    newVideoStreamType = PushRtcConverter.toPlayVideoStreamType(userInfo.videoTrack);
                    playInfo = findPairedPlayInfo(userId, newVideoStreamType);
                    if (pusherCallback != null && playInfo != null) {
                        pusherCallback.onRemoteUserVideoStreamState(userId, playInfo.videoStreamType, true);
                    }
                    updateVideoView(playInfo);
                }
            } else if (userInfo.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                // Only one of camera and screen is left
                newVideoStreamType = PushRtcConverter.toPlayVideoStreamType(videoTrack);
                // After Both, a single track means the paired stream went away. Example: stored
                // Both, new Camera, screen is reported off and the screen play gets an offline
                // Quit.
                oldVideoStreamType = getPairedStreamType(newVideoStreamType);
                if (pusherCallback != null) {
                    pusherCallback.onRemoteUserVideoStreamState(userId, oldVideoStreamType, false);
                }

                playInfo = findPairedPlayInfo(userId, newVideoStreamType);
                if (playInfo != null && playInfo.playerCallback != null) {
                    playInfo.playerCallback.onUserOffline(AliRtcEngine.AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
                }
            } else {
                // Camera or screen available
                newVideoStreamType = PushRtcConverter.toPlayVideoStreamType(videoTrack);
                // A plain camera or screen track is reported available, and that play's view is
                // bound again.
                if (pusherCallback != null) {
                    pusherCallback.onRemoteUserVideoStreamState(userId, newVideoStreamType, true);
                }

                playInfo = findRemotePlayInfo(userInfo.userId, newVideoStreamType);
                updateVideoView(playInfo);
            }

            // Stored last, because every case above reads the previous value.
            userInfo.videoTrack = videoTrack;
        }

        @Override
        public void onFirstRemoteVideoFrameDrawn(String userId, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrameDrawn(userId, aliRtcVideoTrack, width, height, elapsed);
            AlivcLog.i(TAG, "onFirstRemoteVideoFrameDrawn, uid:" + userId + ", videoTrack:" + aliRtcVideoTrack);

            // Marks the play for the drawn track started before onFirstVideoFrameDrawn is sent.
            markPlayStarted(userId, PushRtcConverter.toPlayVideoStreamType(aliRtcVideoTrack));

            // onFirstVideoFrameDrawn goes to the user's first listed play, which may not be the
            // play for the drawn track.
            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(userId, null);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onFirstVideoFrameDrawn();
            }
        }

        // One local frame event drives both the preview-started and the first-frame-previewed
        // callbacks, in that order.
        @Override
        public void onFirstLocalVideoFrameDrawn(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrameDrawn(width, height, elapsed);
            AlivcLog.i(TAG, "onFirstLocalVideoFrameDrawn");
            if (pusherCallback != null) {
                pusherCallback.onPreviewStarted();
            }

            if (pusherCallback != null) {
                pusherCallback.onFirstFramePreviewed();
            }
        }

        @Override
        public void onFirstVideoFrameReceived(String s, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, int i) {
            super.onFirstVideoFrameReceived(s, aliRtcVideoTrack, i);
        }

        @Override
        public void onFirstVideoPacketSent(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int timeCost) {
            super.onFirstVideoPacketSent(userId, videoTrack, timeCost);
            AlivcLog.i(TAG, "onFirstVideoPacketSent - " + "uid=" + userId
                    + " videoTrack=" + videoTrack
                    + " timecost=" + timeCost);

            // Local camera video
            if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera && pusherCallback != null) {
                // Only the camera track counts as the first local video packet; screen-share
                // packets are only logged.
                pusherCallback.onFirstVideoPacketSent(timeCost);
            }
        }

        @Override
        public void onFirstAudioPacketSent(String s, int i) {
            super.onFirstAudioPacketSent(s, i);
            AlivcLog.i(TAG, "onFirstAudioPacketSent, uid=" + s + ", timecost=" + i);

            if (pusherCallback != null) {
                pusherCallback.onFirstAudioPacketSent(i);
            }
        }

        @Override
        public void onFirstVideoPacketReceived(String s, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, int i) {
            super.onFirstVideoPacketReceived(s, aliRtcVideoTrack, i);
        }

        @Override
        public void onFirstAudioPacketReceived(String s, int i) {
            super.onFirstAudioPacketReceived(s, i);
        }

        @Override
        public void onFirstRemoteAudioDecoded(String s, int i) {
            super.onFirstRemoteAudioDecoded(s, i);
        }

        @Override
        public void onBye(int i) {
            super.onBye(i);
            AlivcLog.i(TAG, "onBye, code=" + i);

            if (pusherCallback != null) {
                pusherCallback.onBye(i);
            }
        }

        // SEI data goes to the sender's first listed play.
        @Override
        public void onMediaExtensionMsgReceived(String uid, byte[] msg) {
            super.onMediaExtensionMsgReceived(uid, msg);

            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(uid, null);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onSeiMessageReceived(msg);
            }
        }

        @Override
        public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
            super.onAliRtcStats(stats);

            if (pusherCallback != null) {
                // Room stats are sent together with the cached local stats, which may still be
                // null before the first local report.
                pusherCallback.onPushStatistics(stats, localAudioStats, localVideoStats);
            }

            // Every listed play gets the same room stats object.
            final Iterator<RtcUserPlayInfo> iterator = remotePlayInfos.iterator();
            while (iterator.hasNext()) {
                final RtcUserPlayInfo playInfo = iterator.next();
                if (playInfo == null) {
                    continue;
                }

                if (playInfo.playerCallback != null) {
                    playInfo.playerCallback.onStatsReport(stats);
                }
            }
        }

        // Mute changes go to the user's first listed play.
        @Override
        public void onUserAudioMuted(String uid, boolean isMute) {
            super.onUserAudioMuted(uid, isMute);
            AlivcLog.i(TAG, "onUserAudioMuted, uid=" + uid + ", isMute=" + isMute);

            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(uid, null);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onAudioMuted(isMute);
            }
        }

        @Override
        public void onUserVideoMuted(String uid, boolean isMute) {
            super.onUserVideoMuted(uid, isMute);
            AlivcLog.i(TAG, "onUserVideoMuted, uid=" + uid + ", isMute=" + isMute);
        }

        // Video enable changes go to the user's first listed play.
        @Override
        public void onUserVideoEnabled(String uid, boolean isEnable) {
            super.onUserVideoEnabled(uid, isEnable);
            AlivcLog.i(TAG, "onUserVideoEnabled, uid=" + uid + ", " + isEnable);

            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(uid, null);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onVideoEnabled(isEnable);
            }
        }

        @Override
        public void onUserAudioInterruptedBegin(String uid) {
            super.onUserAudioInterruptedBegin(uid);
        }

        @Override
        public void onUserAudioInterruptedEnded(String uid) {
            super.onUserAudioInterruptedEnded(uid);
        }

        @Override
        public void onUserWillResignActive(String s) {
            super.onUserWillResignActive(s);
        }

        @Override
        public void onUserWillBecomeActive(String s) {
            super.onUserWillBecomeActive(s);
        }

        // Started starts the BGM progress timer. Stopped, Ended and Failed stop it. Paused and
        // Resumed leave it running.
        @Override
        public void onAudioAccompanyStateChanged(AliRtcEngine.AliRtcAudioAccompanyStateCode audioAccompanyState, AliRtcEngine.AliRtcAudioAccompanyErrorCode audioAccompanyErrorCode) {
            super.onAudioAccompanyStateChanged(audioAccompanyState, audioAccompanyErrorCode);
            AlivcLog.i(TAG, "onAudioAccompanyStateChanged, audioAccompanyState="
                    + audioAccompanyState
                    + ", audioAccompanyErrorCode="
                    + audioAccompanyErrorCode);

            // Without a pusher callback the timer is not started either.
            if (pusherCallback == null) {
                return;
            }

            if (audioAccompanyState == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStarted) {
                pusherCallback.onBGMStarted();
                startBgmProgressTimer();
            } else if (audioAccompanyState == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStopped) {
                pusherCallback.onBGMStopped();
                stopBgmProgressTimer();
            } else if (audioAccompanyState == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyPaused) {
                pusherCallback.onBGMPaused();
            } else if (audioAccompanyState == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyResumed) {
                pusherCallback.onBGMResumed();
            } else if (audioAccompanyState == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyEnded) {
                pusherCallback.onBGMCompleted();
                stopBgmProgressTimer();
            } else if (audioAccompanyState == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyFailed) {
                pusherCallback.onBGMOpenFailed();
                stopBgmProgressTimer();
            }
        }

        @Override
        public void onAudioFileInfo(AliRtcEngine.AliRtcAudioFileInfo audioFileInfo, AliRtcEngine.AliRtcAudioAccompanyErrorCode audioAccompanyErrorCode) {
            super.onAudioFileInfo(audioFileInfo, audioAccompanyErrorCode);
            AlivcLog.i(TAG, "onAudioFileInfo, " + audioFileInfo + ", errorCode=" + audioAccompanyErrorCode);
        }

        @Override
        public void onRemoteAudioAccompanyStarted(String userId) {
            super.onRemoteAudioAccompanyStarted(userId);
        }

        @Override
        public void onRemoteAudioAccompanyFinished(String userId) {
            super.onRemoteAudioAccompanyFinished(userId);
        }

        @Override
        public void onAudioEffectFinished(int effectId) {
            super.onAudioEffectFinished(effectId);
        }

        // The pusher is notified first; an event that reports an error then stops the recording.
        @Override
        public void onMediaRecordEvent(int event, String s) {
            super.onMediaRecordEvent(event, s);

            recordEvent = AlivcLiveRecordMediaEvent.fromValue(event);
            if (pusherCallback != null) {
                pusherCallback.onLocalRecordEvent(recordEvent, s);
            }

            if (recordEvent.isOccurError()) {
                stopLocalRecord();
            }
        }

        @Override
        public void onRtcLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats stats) {
            super.onRtcLocalVideoStats(stats);

            localVideoStats = stats;
        }

        // Remote video and audio stats are routed by the user id inside the stats to that user's
        // first listed play.
        @Override
        public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) {
            super.onRtcRemoteVideoStats(stats);

            if (stats == null) {
                return;
            }

            final String uid = stats.userId;
            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(uid, null);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) {
            super.onRtcRemoteAudioStats(stats);

            if (stats == null) {
                return;
            }

            final String uid = stats.userId;
            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(uid, null);
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onRemoteAudioStats(stats);
            }
        }

        @Override
        public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats stats) {
            super.onRtcLocalAudioStats(stats);

            localAudioStats = stats;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            super.onAudioFocusChange(focusChange);
        }

        @Override
        public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onChannelRelayStateChanged(int state, int localReason, String toChannelName) {
            super.onChannelRelayStateChanged(state, localReason, toChannelName);
        }

        @Override
        public void onChannelRelayEvent(int result) {
            super.onChannelRelayEvent(result);
        }

        @Override
        public void onRemoteVideoChanged(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcVideoState videoState, AliRtcEngine.AliRtcVideoReason videoReason) {
            super.onRemoteVideoChanged(uid, videoTrack, videoState, videoReason);
        }

        // refreshPushUrlToken is the method here that gives the engine new auth info.
        @Override
        public void onAuthInfoWillExpire() {
            super.onAuthInfoWillExpire();

            AlivcLog.e(TAG, "onAuthInfoWillExpire");
            if (pusherCallback != null) {
                pusherCallback.onAuthInfoWillExpire();
            }
        }

        @Override
        public void onAuthInfoExpired() {
            super.onAuthInfoExpired();
            AlivcLog.e(TAG, "onAuthInfoExpired");

            if (pusherCallback != null) {
                pusherCallback.onAuthInfoExpired();
            }
        }

        // Resolution changes are routed to the play that matches both the user and the track's
        // stream type.
        @Override
        public void onVideoResolutionChanged(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height) {
            super.onVideoResolutionChanged(userId, videoTrack, width, height);
            AlivcLog.i(TAG, "onVideoResolutionChanged, "
                    + userId + ", "
                    + videoTrack + ", {"
                    + width + ", "
                    + height + "}");

            final RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(userId, PushRtcConverter.toPlayVideoStreamType(videoTrack));
            if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                userPlayInfo.playerCallback.onVideoResolutionChanged(width, height);
            }
        }
    };

    /**
     * Volume reports. The local entry goes to the pusher as microphone volume; remote entries go
     * to each user's first listed play along with a speaking flag.
     */
    private final AliRtcEngine.AliRtcAudioVolumeObserver audioVolumeObserver = new AliRtcEngine.AliRtcAudioVolumeObserver() {
        @Override
        public void onAudioVolume(List<AliRtcEngine.AliRtcAudioVolume> list, int totalVolume) {
            super.onAudioVolume(list, totalVolume);

            final Iterator<AliRtcEngine.AliRtcAudioVolume> iterator = list.iterator();
            while (iterator.hasNext()) {
                final AliRtcEngine.AliRtcAudioVolume volume = iterator.next();
                if (volume == null) {
                    continue;
                }

                String uid = volume.mUserId;
                int currentVolume = volume.mVolume;

                // "0"代表自己
                if (TextUtils.equals(uid, "0")) {
                    if (pusherCallback != null) {
                        pusherCallback.onMicrophoneVolumeUpdate(currentVolume);
                    }
                } else {
                    RtcUserPlayInfo userPlayInfo = findRemotePlayInfo(uid, null);
                    if (userPlayInfo != null && userPlayInfo.playerCallback != null) {
                        // A non-zero speech state is passed on as "speaking".
                        userPlayInfo.playerCallback
                                .onPlayoutVolumeUpdate(currentVolume, volume.mSpeechstate != 0);
                    }
                }
            }
        }

        @Override
        public void onActiveSpeaker(String s) {
            super.onActiveSpeaker(s);
        }
    };

    /**
     * Returns null before setup and after destroy.
     */
    public AliRtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Runs once per engine. While an engine exists, a second call returns without applying the new
     * config or context, so switching configs needs destroy first.
     */
    public void setupEngine(Context context, AlivcLivePushConfig pushConfig) {
        AlivcLog.i(TAG, "setupEngineWithConfig: " + pushConfig);

        if (rtcEngine != null) {
            AlivcLog.e(TAG, "rtc engine already exists!");
            return;
        }

        if (context == null) {
            AlivcLog.e(TAG, "invalid context");
            return;
        }

        // The config and context are stored before init because initRtcEngine,
        // configureVideoEncoder and createCanvas read the fields rather than parameters.
        this.pushConfig = pushConfig;
        this.context = context;

        initRtcEngine(context);
    }

    public void setPusherCallback(PushEventListener callback) {
        AlivcLog.i(TAG, "setPusherCallback: " + callback);

        this.pusherCallback = callback;
    }

    /**
     * Order matters: the BGM timer stops first, then any active push, so the engine still exists
     * for leaving the channel and stopping the recording. Only then is the engine destroyed and
     * the fields reset.
     */
    public void destroy() {
        AlivcLog.i(TAG, "destroy");

        stopBgmProgressTimer();
        // stopPush does nothing unless isPushing is true, so a push whose join result is still
        // pending is not stopped here.
        stopPush();
        destroyRtcEngine();

        pushConfig = null;
        videoEncoderConfig = null;
        context = null;
        appId = null;
        channelId = null;
        userId = null;
        pushUrl = null;
        currentPushStatus = false;
        joinedChannel = false;
        reconnecting = false;
        networkPoor = false;
        localAudioStats = null;
        localVideoStats = null;
        pusherCallback = null;

        for (Map.Entry<String, AlivcSnapshotListener> entry : snapshotListeners.entrySet()) {
            final AlivcSnapshotListener snapshotListener = entry.getValue();
        }
        // Pending snapshot listeners are dropped without being called.
        snapshotListeners.clear();
    }

    /**
     * Starts a push once. It is refused while already pushing, for an empty URL, or with no
     * config. The mode is picked by the config's RTS flag, and the same flag later picks the stop
     * path and the pushing test in stopPush and isPushing.
     */
    public void startPush(String pushUrl) {
        if (isPushing()) {
            AlivcLog.e(TAG, "already pushed to this url");
            return;
        }

        if (TextUtils.isEmpty(pushUrl)) {
            AlivcLog.e(TAG, "invalid push url");
            return;
        }

        if (pushConfig == null) {
            AlivcLog.e(TAG, "invalid live push config");
            return;
        }

        // The URL is stored for stopRtsPush and getPushUrl.
        this.pushUrl = pushUrl;
        // The edge flags are cleared so the first reconnect or poor-network event of the new push
        // is reported.
        reconnecting = false;
        networkPoor = false;

        if (pushConfig.isEnableRTSForInteractiveMode()) {
            startPushWithRtsUrl(pushUrl);
        } else {
            startPushToRTCRoom(pushUrl);
        }
    }

    /**
     * Does nothing unless isPushing is true. The state flags are reset at once, without waiting
     * for the leave or stop callbacks. onPushStopped still arrives later from those callbacks.
     */
    public void stopPush() {
        if (!requirePushing()) {
            return;
        }

        // Stop local record
        stopLocalRecord();

        // The config flag picks the RTS stop or the room leave, matching the path startPush chose.
        if (pushConfig != null && pushConfig.isEnableRTSForInteractiveMode()) {
            stopRtsPush();
        } else {
            leaveRtcRoom();
        }

        // The flags are reset even when the engine stop calls above return early.
        currentPushStatus = false;
        joinedChannel = false;
        rtsPushStarted = false;
        rtsPublished = false;
        reconnecting = false;
        networkPoor = false;
    }

    /**
     * Only the engine's auth info is refreshed. appId, channelId and userId keep their joined
     * values. A URL that cannot be converted passes a null auth info to the engine.
     */
    public void refreshPushUrlToken(String pushUrl) {
        AlivcLog.i(TAG, "refreshPushURLToken: " + pushUrl);

        if (rtcEngine != null) {
            final AliRtcAuthInfo authInfo = PushRtcConverter.buildAuthInfo(pushUrl, RTC_GW_SERVER);
            rtcEngine.refreshAuthInfo(authInfo);
        }
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * Creates a render surface, tags it, adds it to the container to fill it, and returns a canvas
     * for it. It adds a view, so it belongs on the UI thread, as updateVideoView arranges. It
     * returns null without an engine, context, container or surface.
     */
    public AliRtcEngine.AliRtcVideoCanvas createCanvas(Context context, FrameLayout container,
                                                       boolean fullScreen, String tag) {
        AlivcLog.i(TAG, "createCanvas: " + fullScreen + ", " + tag);

        if (!isEngineReady()) {
            return null;
        }

        if (context == null) {
            AlivcLog.e(TAG, "invalid context");
            return null;
        }

        if (container == null) {
            AlivcLog.e(TAG, "invalid view container");
            return null;
        }

        final AliRtcEngine.AliRtcVideoCanvas canvas = new AliRtcEngine.AliRtcVideoCanvas();

        // The surface is created with the context stored by setupEngine; the context parameter is
        // only checked for null.
        SurfaceView surfaceView = rtcEngine.createRenderSurfaceView(this.context);
        if (surfaceView == null) {
            AlivcLog.e(TAG, "invalid surfaceView");
            return null;
        }

        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // A missing tag is replaced by a random UUID; removeRemoteView later finds surfaces by
        // comparing the tag with the play's viewTag.
        if (TextUtils.isEmpty(tag)) {
            tag = UUID.randomUUID().toString();
        }
        surfaceView.setTag(tag);
        canvas.view = surfaceView;
        // Surfaces that are not full-screen are placed above others, so a small window stays
        // visible over a full-screen one.
        surfaceView.setZOrderOnTop(!fullScreen);
        surfaceView.setZOrderMediaOverlay(!fullScreen);
        canvas.backgroundColor = Color.TRANSPARENT;

        if (canvas.view != null) {
            container.addView(canvas.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        return canvas;
    }

    /**
     * Returns -1 for an invalid play and 0 otherwise, even when the play already exists or the
     * later subscribe is refused. The engine result is only logged.
     */
    public int startPlay(RtcUserPlayInfo playInfo) {
        AlivcLog.i(TAG, "startPlayWithPlayInfo: " + playInfo);

        if (!isValidPlayInfo(playInfo)) {
            return -1;
        }

        // For a duplicate, the stored play stays in the list, but the passed object is still used
        // for this subscribe, including its view.
        final RtcUserPlayInfo existsPlayInfo = findRemotePlayInfo(playInfo.userId, playInfo.videoStreamType);
        if (existsPlayInfo != null) {
            AlivcLog.e(TAG, "found it already exists: " + existsPlayInfo);
        } else {
            remotePlayInfos.add(playInfo);
            AlivcLog.i(TAG,"add remote user play info: " + playInfo);

            logRemotePlayUsers();
        }

        subscribeRemoteStream(playInfo);
        return 0;
    }

    /**
     * Removal goes through removePlayInfo, which unsubscribes the stored play before dropping it.
     */
    public void stopPlay(RtcUserPlayInfo playInfo) {
        AlivcLog.i(TAG, "stopPlayWithPlayInfo: " + playInfo);

        if (!isValidPlayInfo(playInfo)) {
            return;
        }

        removePlayInfo(playInfo.userId, playInfo.videoStreamType);
    }

    /**
     * Audio is muted by user id, so it affects every stream of that user.
     */
    public void muteRemoteAudio(RtcUserPlayInfo playInfo) {
        if (!isValidPlayInfo(playInfo)) {
            return;
        }

        if (!isEngineReady()) {
            return;
        }

        rtcEngine.muteRemoteAudioPlaying(playInfo.userId, true);
    }

    public void unmuteRemoteAudio(RtcUserPlayInfo playInfo) {
        if (!isValidPlayInfo(playInfo)) {
            return;
        }

        if (!isEngineReady()) {
            return;
        }

        rtcEngine.muteRemoteAudioPlaying(playInfo.userId, false);
    }

    /**
     * Stops video for one play. A single play, with no paired stream playing, is re-subscribed
     * without video and its paused flag is left alone. With a paired stream, the flag stored on
     * the listed play chooses the re-subscribe, and the flag is then set to true.
     */
    public void pauseVideoPlaying(RtcUserPlayInfo playInfo) {
        if (!isValidPlayInfo(playInfo)) {
            return;
        }

        if (!isEngineReady()) {
            return;
        }

        final String userId = playInfo.userId;
        final String channelId = playInfo.channelId;
        // The render binding is removed first so the view stops drawing whichever branch follows.
        unbindRemoteView(userId, playInfo.videoStreamType);

        if (!hasPairedStreamPlaying(playInfo)) {
            AlivcLog.i(TAG, "pauseVideoPlaying: [single] " + playInfo);

            // Single stream, pause the video
            if (TextUtils.equals(this.channelId, channelId)) {
                // Same channel: the camera track is subscribed with the first flag false and the
                // second true.
                rtcEngine.subscribeRemoteMediaStream(userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera,
                        false, true);
            } else {
                // Another channel: the destination-channel subscribe is called with no video track
                // and both flags true.
                rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo,
                        true, true);
            }
            return;
        } else {
            // The flag is read from the stored play, so only plays added through startPlay take
            // part.
            final RtcUserPlayInfo findInfo = findRemotePlayInfo(userId, playInfo.videoStreamType);
            if (findInfo == null) {
                return;
            }

            // Flag set: the play's own track is re-subscribed, with the same flag pattern as the
            // single case for each channel kind.
            if (isVideoPaused(findInfo)) {
                AlivcLog.i(TAG, "pauseVideoPlaying: [peer][play] " + playInfo);

                final AliRtcEngine.AliRtcVideoTrack videoTrack = PushRtcConverter.toVideoTrack(findInfo.videoStreamType);

                if (TextUtils.equals(this.channelId, channelId)) {
                    rtcEngine.subscribeRemoteMediaStream(userId, videoTrack,
                            false, true);
                } else {
                    rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, videoTrack,
                            true, true);
                }
            } else {
                AlivcLog.i(TAG, "pauseVideoPlaying: [peer][pause] " + playInfo);

                // Flag not set: the same channel subscribes both tracks with the first flag false,
                // and another channel subscribes no track with both flags true.
                if (TextUtils.equals(this.channelId, channelId)) {
                    rtcEngine.subscribeRemoteMediaStream(userId,
                            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth,
                            false, true);
                } else {
                    rtcEngine.subscribeRemoteDestChannelStream(channelId, userId,
                            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo,
                            true, true);
                }
            }

            // Setting the flag here is what makes the next pause or resume take the other branch.
            setVideoPaused(playInfo, true);
        }

        AlivcLog.i(TAG, "pauseVideoPlaying: [end] " + playInfo);
    }

    /**
     * Single plays are fully subscribed again through subscribeRemoteStream. For a paired play,
     * the stored flag chooses between that full subscribe and rebinding the view plus subscribing
     * its own track; the flag is then cleared.
     */
    public void resumeVideoPlaying(RtcUserPlayInfo playInfo) {
        if (!isValidPlayInfo(playInfo)) {
            return;
        }

        // With no paired stream playing, subscribeRemoteStream rebuilds the view and subscription
        // and the paused flag is left alone.
        if (!hasPairedStreamPlaying(playInfo)) {
            AlivcLog.i(TAG, "resumeVideoPlaying: [single] " + playInfo);

            subscribeRemoteStream(playInfo);
            return;
        } else {
            final String userId = playInfo.userId;
            final String channelId = playInfo.channelId;

            final RtcUserPlayInfo findInfo = findRemotePlayInfo(userId, playInfo.videoStreamType);
            if (findInfo == null) {
                return;
            }

            if (isVideoPaused(findInfo)) {
                AlivcLog.i(TAG, "resumeVideoPlaying: [peer][play] " + playInfo);

                subscribeRemoteStream(playInfo);
            } else {
                AlivcLog.i(TAG, "resumeVideoPlaying: [peer][pause] " + playInfo);

                // Resume video
                updateVideoView(playInfo);
                final AliRtcEngine.AliRtcVideoTrack videoTrack = PushRtcConverter.toVideoTrack(playInfo.videoStreamType);
                if (TextUtils.equals(this.channelId, channelId)) {
                    rtcEngine.subscribeRemoteMediaStream(userId, videoTrack,
                            true, true);
                } else {
                    rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, videoTrack,
                            true, true);
                }
            }

            // Clearing the flag mirrors pauseVideoPlaying, so the next pause takes the opposite
            // branch.
            setVideoPaused(playInfo, false);
        }

        AlivcLog.i(TAG, "resumeVideoPlaying: [end] " + playInfo);
    }

    /**
     * Returns -1 without an engine, otherwise the engine's own result.
     */
    public int setPlayoutVolume(int volume) {
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.setPlayoutVolume(volume);
        }
        AlivcLog.i(TAG, "setPlayoutVolume, " + volume + ", " + ret);
        return ret;
    }

    /**
     * Replaces camera video with a still image. It is skipped with an external main stream, and
     * the file must exist as a regular file. Capture is turned off, the camera track switches to
     * an external source, and the path's UTF-8 bytes are handed over as the frame. The pusher is
     * then told the push paused.
     */
    public void addPushImage(String path) {
        AlivcLog.i(TAG, "addPushImage: " + path);

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // With an external main stream the camera track already takes external frames, so image
        // pushing is not applied.
        if (pushConfig != null && pushConfig.isExternMainStream()) {
            return;
        }

        if (!isEngineReady()) {
            return;
        }

        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            AlivcLog.e(TAG, "invalid image file");
            return;
        }

        rtcEngine.enableLocalVideo(false);
        AliRtcEngine.AliRtcRawDataFrame dataFrame = new AliRtcEngine.AliRtcRawDataFrame(path.getBytes(
                StandardCharsets.UTF_8));
        rtcEngine.setExternalVideoSource(true, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera,
                AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
        rtcEngine.setExternalImageData(dataFrame, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        if (pusherCallback != null) {
            pusherCallback.onPushPaused();
        }
    }

    /**
     * Turns camera capture back on (unless audio-only) and switches the camera track back to
     * internal capture, then reports the push resumed. It runs whether or not an image was set.
     */
    public void removePushImage() {
        AlivcLog.i(TAG, "removePushImage");

        if (pushConfig != null && pushConfig.isExternMainStream()) {
            return;
        }

        if (!isEngineReady()) {
            return;
        }

        final boolean audioOnly = pushConfig != null && pushConfig.isAudioOnly();
        rtcEngine.enableLocalVideo(!audioOnly);
        rtcEngine.setExternalVideoSource(false, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera,
                AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
        if (pusherCallback != null) {
            pusherCallback.onPushResumed();
        }
    }

    /**
     * Sends a transcoding layout under the task id from buildStreamId and returns the engine's
     * code, or -1 when not pushing or without a config. A config with mix streams sets up mixing.
     * A null or empty config falls back to relaying the local user's own stream alone.
     */
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig transcodingConfig) {
        AlivcLog.i(TAG, "setLiveMixTranscodingConfig: " + transcodingConfig);

        if (!requirePushing()) {
            return -1;
        }

        if (pushConfig == null) {
            AlivcLog.e(TAG, "invalid live push config");
            return -1;
        }

        final boolean audioOnly = pushConfig.isAudioOnly();
        AliRtcLiveTranscodingParam liveTranscodingParam = new AliRtcLiveTranscodingParam();

        if (transcodingConfig != null && transcodingConfig.getMixStreams() != null
                && !transcodingConfig.getMixStreams().isEmpty()) {
            liveTranscodingParam.mixMode = AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingMIX;

            AliRtcLiveTranscodingMixParam mixParam = new AliRtcLiveTranscodingMixParam();
            mixParam.mediaProcessMode = AliRtcEngine.AliRtcLiveTranscodingMediaProcessMode.AliRtcLiveTranscodingNormal;
            // Audio-only pushes use the mixed audio profile; video pushes use the 16-input 1080P
            // profile.
            mixParam.taskProfile = (audioOnly ?
                    AliRtcEngine.AliRtcLiveTranscodingTaskProfile.AliRtcLiveTranscoding_Profile_Mixed :
                    AliRtcEngine.AliRtcLiveTranscodingTaskProfile.AliRtcLiveTranscoding_Profile_16IN_1080P);

            if (!audioOnly) {
                mixParam.backgroundColor = transcodingConfig.getBackgroundColor();
                mixParam.cropMode = PushRtcConverter.toTranscodingCropMode(transcodingConfig.getCropMode());
            }

            // Prepare the encoder param
            AliRtcLiveTranscodingEncodeParam encodeParam = new AliRtcLiveTranscodingEncodeParam();
            encodeParam.audioSamplerate = PushRtcConverter.toTranscodingSampleRate(this.pushConfig
                    .getAudioSampleRate());
            // The audio bitrate is clamped to 8..500, e.g. 1000 becomes 500 and 4 becomes 8.
            encodeParam.audioBitrate = Math.max(Math.min(this.pushConfig.getAudioBitRate(), 500), 8);
            encodeParam.audioChannels = this.pushConfig.getAudioChannels();

            if (!audioOnly) {
                encodeParam.videoWidth = this.pushConfig.getWidth();
                encodeParam.videoHeight = this.pushConfig.getHeight();
                encodeParam.videoFramerate = this.pushConfig.getFps();
                // The video bitrate is clamped to 1..10000.
                encodeParam.videoBitrate = Math.max(Math.min(this.pushConfig.getTargetVideoBitrate(),
                        10000), 1);
                // GOP in frames is the GOP value times the frame rate, capped at 60: 2 x 25 gives
                // 50, and 3 x 30 gives 90, which is capped to 60.
                encodeParam.videoGop = Math.min(this.pushConfig.getVideoEncodeGop() * encodeParam.videoFramerate, 60);
                encodeParam.videoCodec = AliRtcEngine.AliRtcLiveTranscodingVideoCodec.AliRtcLiveTranscodingVideoCodec_H264;

                // Set the mixed video codec as the same as the capture codec
                if (rtcEngine.getVideoCodecType(AliRtcEngine.AliRtcVideoCodecKindType.AliRtcVideoCodecKind_Encoder)
                        == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatH265) {
                    // The mix uses H265 when the local encoder reports H265, otherwise H264.
                    encodeParam.videoCodec = AliRtcEngine.AliRtcLiveTranscodingVideoCodec.AliRtcLiveTranscodingVideoCodec_H265;
                }
            }

            // Set encoder param
            mixParam.encodeParam = encodeParam;

            // Prepare each stream
            ArrayList<TranscodingUser> transcodingUsers = new ArrayList<>();
            // Each mix stream becomes one entry with user id and source type. The stream type is
            // converted for single-type streams; AUDIO_VIDEO entries keep the TranscodingUser
            // default.
            for (AlivcLiveMixStream mixStream : transcodingConfig.getMixStreams()) {
                TranscodingUser transcodingUser = new TranscodingUser();
                transcodingUser.mUserId = mixStream.getUserId();
                transcodingUser.sourceType = PushRtcConverter.toTranscodingSourceType(mixStream
                        .getMixSourceType());

                // Audio and video stream: add a separate audio entry once per user
                if (mixStream.getMixStreamType() == AlivcLiveMixStreamType.AUDIO_VIDEO) {
                    // For AUDIO_VIDEO, a separate audio entry is added only the first time a user
                    // appears. Example: camera and screen streams of one user give one audio entry
                    // plus two layout entries.
                    boolean bRet = true;
                    final Iterator<TranscodingUser> iterator = transcodingUsers.iterator();
                    while(iterator.hasNext()) {
                        final TranscodingUser user = iterator.next();
                        if (TextUtils.equals(user.getUserId(), mixStream.getUserId()) &&
                                user.streamType == AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio) {
                            bRet = false;
                            break;
                        }
                    }

                    if (bRet) {
                        TranscodingUser addedUser = new TranscodingUser();
                        addedUser.mUserId = mixStream.getUserId();
                        addedUser.streamType = AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio;
                        transcodingUsers.add(addedUser);
                    }
                } else {
                    transcodingUser.streamType = PushRtcConverter.toTranscodingStreamType(mixStream
                            .getMixStreamType());
                }

                // Position, size and z-order are copied only for entries that are not pure audio.
                if (transcodingUser.streamType != AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio) {
                    transcodingUser.x = mixStream.getX();
                    transcodingUser.y = mixStream.getY();
                    transcodingUser.zOrder = mixStream.getZOrder();
                    transcodingUser.width = mixStream.getWidth();
                    transcodingUser.height = mixStream.getHeight();
                }

                transcodingUsers.add(transcodingUser);
            }
            mixParam.users = transcodingUsers;

            liveTranscodingParam.mixParam = mixParam;
        } else {
            // Single mode relays the local user's camera source: audio only for audio-only pushes,
            // otherwise the original stream.
            liveTranscodingParam.mixMode = AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingSINGLE;

            AliRtcLiveTranscodingSingleParam singleParam = new AliRtcLiveTranscodingSingleParam();
            singleParam.sourceType = AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
            singleParam.streamType = (audioOnly ?
                    AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio :
                    AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingOrigin);
            singleParam.userId = userId;

            liveTranscodingParam.singleParam = singleParam;
        }

        // The task id is the same value the transcoding callbacks rebuild to filter their reports.
        final String streamId = buildStreamId();
        int ret = rtcEngine.updatePublishLiveStreamWithTaskId(streamId, liveTranscodingParam);
        AlivcLog.i(TAG, "updatePublishLiveStreamWithTaskId, " + ret);
        return ret;
    }

    /**
     * Edits the kept encoder config and reapplies it; no effect before configureVideoEncoder has
     * run or for audio-only pushes.
     */
    public void setVideoMirror(boolean mirror) {
        if (videoEncoderConfig != null) {
            videoEncoderConfig.mirrorMode = mirror ?
                    AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled :
                    AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
            if (rtcEngine != null) {
                rtcEngine.setVideoEncoderConfiguration(videoEncoderConfig);
            }
        }
    }

    /**
     * Width and height come from the resolution's interactive-mode size and are applied through
     * the kept encoder config.
     */
    public void changeVideoResolution(AlivcResolutionEnum resolution) {
        AlivcLog.i(TAG, "changeVideoResolution, " + resolution);

        if (videoEncoderConfig != null) {
            final int width = AlivcResolutionEnum.getResolutionWidth(resolution,
                    AlivcLiveMode.AlivcLiveInteractiveMode);
            final int height = AlivcResolutionEnum.getResolutionHeight(resolution,
                    AlivcLiveMode.AlivcLiveInteractiveMode);
            videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(width, height);
            if (rtcEngine != null) {
                rtcEngine.setVideoEncoderConfiguration(videoEncoderConfig);
            }
        }
    }

    /**
     * Only the target bitrate changes; the other kept encoder settings are sent again unchanged.
     */
    public void setTargetVideoBitrate(int bitrate) {
        AlivcLog.i(TAG, "setTargetVideoBitrate, " + bitrate);

        if (videoEncoderConfig != null) {
            videoEncoderConfig.bitrate = bitrate;
            if (rtcEngine != null) {
                rtcEngine.setVideoEncoderConfiguration(videoEncoderConfig);
            }
        }
    }

    /**
     * Only the minimum bitrate changes; the kept encoder config is re-applied as a whole.
     */
    public void setMinVideoBitrate(int minBitrate) {
        AlivcLog.i(TAG, "setMinVideoBitrate, " + minBitrate);
        if (videoEncoderConfig != null) {
            videoEncoderConfig.minBitrate = minBitrate;
            if (rtcEngine != null) {
                rtcEngine.setVideoEncoderConfiguration(videoEncoderConfig);
            }
        }
    }

    /**
     * Requires an active push. The listener is registered before the engine call so
     * onSnapshotComplete can find it. It stays registered when the engine returns an error code.
     */
    public int takeSnapshot(String userId, AlivcLivePlayVideoStreamType videoStreamType, AlivcSnapshotListener snapshotListener) {
        if (!requirePushing()) {
            return -1;
        }

        this.snapshotListeners.put(userId, snapshotListener);

        final AliRtcEngine.AliRtcVideoTrack videoTrack = PushRtcConverter.toVideoTrack(videoStreamType);
        int ret = rtcEngine.snapshotVideo(userId, videoTrack);
        AlivcLog.i(TAG, "snapshot " + userId + " return " + ret);
        return ret;
    }

    /**
     * Returns true once the record request is issued; whether recording actually runs is reported
     * later through onMediaRecordEvent.
     */
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        if (!isEngineReady()) {
            return false;
        }

        if (config == null || !config.isValid()) {
            AlivcLog.e(TAG, "invalid local record config");
            return false;
        }

        AliRtcEngine.AliRtcRecordAudioConfig recordAudioConfig = new AliRtcEngine.AliRtcRecordAudioConfig();
        // Both captured and rendered PCM are included in the recording.
        recordAudioConfig.externalPcmCaptureRecording = true;
        recordAudioConfig.externalPcmRenderRecording = true;
        recordAudioConfig.sampleRate = PushRtcConverter.toAudioSampleRate(config.audioSampleRate);
        recordAudioConfig.quality = PushRtcConverter.toRecordAudioQuality(config.audioQuality);

        AliRtcEngine.AliRtcRecordVideoConfig recordVideoConfig = new AliRtcEngine.AliRtcRecordVideoConfig();
        recordVideoConfig.quality = AliRtcEngine.AliRtcVideoQuality.AliRtcVideoQualityDefault;
        // The recording reuses the push encoder instead of encoding a second time.
        recordVideoConfig.encodeMode = AliRtcEngine.AliRtcRecordVideoEncodeMode.AliRtcRecordReusingEncoderMode;

        final AliRtcEngine.AliRtcRecordType recordType = PushRtcConverter.toRecordType(config.streamType);
        final AliRtcEngine.AliRtcRecordFormat recordFormat = PushRtcConverter.toRecordFormat(config.mediaFormat);
        // The return value of startRecord is not checked.
        rtcEngine.startRecord(recordType, recordFormat, config.storagePath, recordAudioConfig,
                recordVideoConfig, config.maxDuration, config.maxSize);
        return true;
    }

    /**
     * Called by stopPush and after an error record event, as well as by callers.
     */
    public void stopLocalRecord() {
        if (!isEngineReady()) {
            return;
        }

        rtcEngine.stopRecord();
    }

    /**
     * Destroys the engine only when nothing RTS is in use. A started RTS push blocks it unless
     * forceStop is set. Any play with rtsPlayInited blocks it even when forced.
     */
    public void destroyIfNeed(boolean forceStop) {
        AlivcLog.i(TAG, "destroyIfNeed " + forceStop);

        // Forcing clears only the RTS push flag; RTS plays still keep the engine alive.
        if (forceStop) {
            rtsPushStarted = false;
        }

        if (rtsPushStarted) {
            return;
        }

        final Iterator<RtcUserPlayInfo> iterator = remotePlayInfos.iterator();
        while (iterator.hasNext()) {
            final RtcUserPlayInfo playInfo = iterator.next();
            if (playInfo == null) {
                continue;
            }

            if (playInfo.rtsPlayInited) {
                return;
            }
        }

        destroy();
    }

    /**
     * Pushing means RTS published in RTS mode, or joined and in a call in room mode. A missing
     * engine returns false without touching the cached status.
     */
    public boolean isPushing() {
        if (!isEngineReady()) {
            return false;
        }

        boolean pushing = false;
        if (pushConfig != null && pushConfig.isEnableRTSForInteractiveMode()) {
            pushing = rtsPublished;
        } else {
            // isInCall is asked as well, so a channel that was joined and then lost stops counting
            // as pushing.
            if (joinedChannel && rtcEngine.isInCall()) {
                pushing = true;
            }
        }

        // The XOR is true only when the new value differs from the cached one, so only changes are
        // logged and stored.
        if (pushing ^ currentPushStatus) {
            AlivcLog.e(TAG, "currentPushStatus: " + currentPushStatus + "->" + pushing);
            currentPushStatus = pushing;
        }

        return pushing;
    }

    /**
     * Marks a play started and calls onPlayStarted at most once per play. A play without a
     * callback is never marked started, so it never counts as the paired stream in
     * hasPairedStreamPlaying.
     */
    private void markPlayStarted(String uid, AlivcLivePlayVideoStreamType videoStreamType) {
        final RtcUserPlayInfo playInfo = findRemotePlayInfo(uid, videoStreamType);
        if (playInfo == null) {
            AlivcLog.e(TAG, "checkRemoteUserPlayStarted: invalid play info");
            return;
        }

        AlivcLog.i(TAG, "checkRemoteUserPlayStarted: " + playInfo);

        if (playInfo.playerCallback != null && !playInfo.getPlayStarted()) {
            playInfo.setPlayStarted(true);
            playInfo.playerCallback.onPlayStarted();
        }
    }

    /**
     * Logs every listed play as channel, user and stream type, with a trailing comma left by trim.
     */
    private void logRemotePlayUsers() {
        StringBuilder builder = new StringBuilder(16);

        Iterator<RtcUserPlayInfo> iterator = remotePlayInfos.iterator();
        while (iterator.hasNext()) {
            final RtcUserPlayInfo playInfo = iterator.next();
            if (playInfo == null) {
                continue;
            }

            builder.append(String.format("{cid=%s, uid=%s, %s}, ", playInfo.channelId, playInfo.userId,
                    playInfo.videoStreamType));
        }

        AlivcLog.i(TAG, "All remote play users: " + builder.toString().trim());
    }

    /**
     * Logs every online remote user as channel and user id.
     */
    private void logOnlineRemoteUsers() {
        StringBuilder builder = new StringBuilder(16);

        final Iterator<RtcUserInfo> iterator = remoteUsers.iterator();
        while (iterator.hasNext()) {
            final RtcUserInfo userInfo = iterator.next();
            if (userInfo == null) {
                continue;
            }

            builder.append(String.format("{cid=%s, uid=%s}, ", userInfo.channelId, userInfo.userId));
        }

        AlivcLog.i(TAG, "All online remote users: " + builder.toString().trim());
    }

    /**
     * Any earlier timer is stopped first, so only one executor reports at a time.
     */
    private void startBgmProgressTimer() {
        stopBgmProgressTimer();
        // A new pool of eight threads is created for each BGM start.
        bgmExecutor = Executors.newScheduledThreadPool(8);
        bgmExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Engine and callback are read on every tick, so ticks that run after destroy skip
                // reporting instead of calling into a released engine. A tick runs every 30 ms
                // from the start, about 33 reports per second.
                if (!(rtcEngine == null || pusherCallback == null)) {
                    long currentPosition = rtcEngine.getAudioAccompanyCurrentPosition();
                    long duration = rtcEngine.getAudioAccompanyDuration();
                    pusherCallback.onBGMProgress(currentPosition, duration);
                }
            }
        }, 0, 30, TimeUnit.MILLISECONDS);
    }

    /**
     * Shuts the executor down, then forces an immediate shutdown if it does not finish within the
     * wait. An interrupt while waiting also forces shutdownNow.
     */
    private void stopBgmProgressTimer() {
        try {
            if (bgmExecutor != null) {
                bgmExecutor.shutdown();
                // The wait is 1000 in TimeUnit.MICROSECONDS, so it lasts at most one millisecond.
                if (!bgmExecutor.awaitTermination(1000, TimeUnit.MICROSECONDS)) {
                    bgmExecutor.shutdownNow();
                }
                bgmExecutor = null;
            }
        } catch (InterruptedException e) {
            if (bgmExecutor != null) {
                bgmExecutor.shutdownNow();
            }
            e.printStackTrace();
        }
    }
}
