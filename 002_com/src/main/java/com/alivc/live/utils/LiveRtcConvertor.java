/*
 * Translates between the live-streaming SDK's own types (AliLiveConstants enums, AliLiveConfig,
 * AliLiveRTMPConfig, stats beans) and the ALI_RTC_INTERFACE / AliRtmpConfig types of the
 * underlying RTC layer. Every method is a static, stateless mapping, so they can be called in any
 * order from any thread. Enum mappings go in both directions for camera position, while render
 * mode, video source, log level and push profile are translated only toward the RTC layer. Audio
 * playing state, track type and the statistics structures are translated only back to the live
 * side. Most enum mappings fall back to a fixed default when no case matches, but the audio-state
 * mapping returns null instead.
 */
package com.alivc.live.utils;

import com.alivc.live.AliLiveConfig;
import com.alivc.live.AliLiveConstants;
import com.alivc.live.AliLiveRTMPConfig;
import com.alivc.live.bean.AliLiveLocalVideoStats;
import com.alivc.live.bean.AliLiveRemoteAudioStats;
import com.alivc.live.bean.AliLiveRemoteVideoStats;
import com.alivc.live.bean.AliLiveStats;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliRtmpConfig;

public class LiveRtcConvertor {

    /**
     * Switching on a null cameraPosition throws NullPointerException; any position other than back
     * or front, such as an invalid one, maps to SDK_Capture_Typ_Invalid.
     */
    public static ALI_RTC_INTERFACE.AliCaptureType convertCameraPosition(AliLiveConstants.AliLiveCameraPosition cameraPosition) {
        ALI_RTC_INTERFACE.AliCaptureType ret = null;
        switch (cameraPosition) {
            case AliLiveCameraPositionBack:
                ret = ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Back;
                break;
            case AliLiveCameraPositionFront:
                ret = ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Front;
                break;
            default:
                ret = ALI_RTC_INTERFACE.AliCaptureType.SDK_Capture_Typ_Invalid;
                break;
        }

        return ret;
    }

    /**
     * Inverse of convertCameraPosition: back and front round-trip unchanged, and every other
     * capture type, including SDK_Capture_Typ_Invalid, becomes AliLiveCameraPositionInvalid.
     */
    public static AliLiveConstants.AliLiveCameraPosition convertCaptureType(ALI_RTC_INTERFACE.AliCaptureType captureType) {
        AliLiveConstants.AliLiveCameraPosition cameraPosition = null;
        switch (captureType) {
            case SDK_Capture_Typ_Back:
                cameraPosition = AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionBack;
                break;
            case SDK_Capture_Typ_Front:
                cameraPosition = AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront;
                break;
            default:
                cameraPosition = AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionInvalid;
                break;
        }
        return cameraPosition;
    }

    /**
     * Matches on the status's integer code rather than the enum constant itself, mapping codes 100
     * through 107 in order from Started to Failed; e.g. code 105 yields
     * AliLiveAudioPlayingBuffering. There is no default branch, so any code outside 100..107
     * leaves ret as null and callers must handle a null result.
     */
    public static AliLiveConstants.AliLiveAudioPlayingStateCode convertType(ALI_RTC_INTERFACE.Ali_RTC_AudioPlaying_Status statusCode) {
        AliLiveConstants.AliLiveAudioPlayingStateCode ret = null;
        switch (statusCode.getValue()) {
            case 100:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingStarted;
                break;
            case 101:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingStopped;
                break;
            case 102:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingPaused;
                break;
            case 103:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingResumed;
                break;
            case 104:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingEnded;
                break;
            case 105:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingBuffering;
                break;
            case 106:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingBufferingEnd;
                break;
            case 107:
                ret = AliLiveConstants.AliLiveAudioPlayingStateCode.AliLiveAudioPlayingFailed;
                break;
        }

        return ret;
    }

    /**
     * The names differ on each side: Crop maps to AliRTCSdk_FillBlcak_Mode, Fill to
     * AliRTCSdk_FullOf_Mode and Stretch to AliRTCSdk_Scale_Mode; any unlisted mode falls back to
     * AliRTCSdk_Auto_Mode.
     */
    public static ALI_RTC_INTERFACE.AliDisplayMode convertRenderMode(AliLiveConstants.AliLiveRenderMode videoScalingMode) {
        ALI_RTC_INTERFACE.AliDisplayMode display_mode = null;

        switch (videoScalingMode) {
            case AliLiveRenderModeAuto:
                display_mode = ALI_RTC_INTERFACE.AliDisplayMode.AliRTCSdk_Auto_Mode;
                break;
            case AliLiveRenderModeCrop:
                display_mode = ALI_RTC_INTERFACE.AliDisplayMode.AliRTCSdk_FillBlcak_Mode;
                break;
            case AliLiveRenderModeFill:
                display_mode = ALI_RTC_INTERFACE.AliDisplayMode.AliRTCSdk_FullOf_Mode;
                break;
            case AliLiveRenderModeStretch:
                display_mode = ALI_RTC_INTERFACE.AliDisplayMode.AliRTCSdk_Scale_Mode;
                break;
            default:
                display_mode = ALI_RTC_INTERFACE.AliDisplayMode.AliRTCSdk_Auto_Mode;
                break;
        }
        return display_mode;
    }

    public static ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type convertVideoTrackType(AliLiveConstants.AliLiveVideoSourceType type) {
        // CameraLarge is preset here so that both the CameraLarge case and the default branch
        // return it without assigning anything.
        ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type video_source_type = ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge;
        switch (type) {
            case AliLiveVideoTypeCameraLarge:
                break;
            case AliLiveVideoTypeCameraSmall:
                video_source_type = ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSmall;
                break;
            case AliLiveVideoTypeScreenShare:
                video_source_type = ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_ScreenShare;
                break;
            case AliLiveVideoTypeMax:
                video_source_type = ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX;
                break;
            default:
                break;

        }
        return video_source_type;
    }

    /**
     * Decodes a numeric track type: 0 is no track, 1 camera, 2 screen, 3 both. Any other value
     * keeps the preset camera track, so for example 5 or -1 returns AliLiveVideoTrackCamera.
     */
    public static AliLiveConstants.AliLiveVideoTrack convertVideoTrackType(int videoTrackType) {

        AliLiveConstants.AliLiveVideoTrack videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackCamera;
        switch (videoTrackType) {
            case 0:
                videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackNo;
                break;
            case 1:
                videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackCamera;
                break;
            case 2:
                videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackScreen;
                break;
            case 3:
                videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackBoth;
                break;
            default:
                break;
        }
        return videoTrack;
    }

    /**
     * Builds an RTMP config for the RTC layer, or returns null if either argument is null.
     * Resolution, frame rate, audio-only flag, GOP size and video hardware acceleration come from
     * liveConfig; audio channel, profile, sample rate, bitrates, reconnect settings and audio
     * hardware acceleration come from rtmpConfig. videoPushProfile, videoGopSize and the three
     * audio enums must be non-null, since methods are called on them.
     */
    public static AliRtmpConfig convertLiveRtmpConfig(AliLiveConfig liveConfig, AliLiveRTMPConfig rtmpConfig) {
        AliRtmpConfig config = null;
        if (liveConfig != null && rtmpConfig != null) {
            config = new AliRtmpConfig();
            config.width = liveConfig.videoPushProfile.getWidth();
            config.height = liveConfig.videoPushProfile.getHeight();
            config.fps = liveConfig.videoFPS;
            config.audioOnly = liveConfig.audioOnly;
            config.audioChannel = rtmpConfig.audioChannel.getValue();
            config.audioEncoderProfile = rtmpConfig.audioEncoderProfile.getValue();
            config.audioSampleRate = rtmpConfig.audioSampleRate.getValue();
            config.autoReconnectRetryCount = rtmpConfig.autoReconnectRetryCount;
            config.autoReconnectRetryInterval = rtmpConfig.autoReconnectRetryInterval;
            config.enableAudioHWAcceleration = rtmpConfig.enableAudioHWAcceleration;
            config.enableVideoHWAcceleration = liveConfig.enableVideoEncoderHWAcceleration;
            // The GOP size is taken from liveConfig rather than rtmpConfig, unlike the bitrates
            // that follow.
            config.videoGopSize = liveConfig.videoGopSize.getValue();
            config.videoInitBitrate = rtmpConfig.videoInitBitrate;
            config.videoMinBitrate = rtmpConfig.videoMinBitrate;
            config.videoTargetBitrate = rtmpConfig.videoTargetBitrate;
        }
        return config;
    }

    /**
     * Compares with == instead of switching, so a null level does not throw; it, like any
     * unmatched level, reaches the final return and becomes AliRTCSDK_LOG_NONE.
     */
    public static ALI_RTC_INTERFACE.AliRTCSDKLogLevel convertLogLevel(AliLiveConstants.AliLiveLogLevel level) {
        if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelDebug) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_DEBUG;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelDump) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_DUMP;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelError) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_ERROR;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelFatal) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_FATAL;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelInfo) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_INFO;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelNone) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_NONE;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelVerbose) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_VERBOSE;
        } else if (level == AliLiveConstants.AliLiveLogLevel.AliLiveLogLevelWarn) {
            return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_WARNING;
        }

        return ALI_RTC_INTERFACE.AliRTCSDKLogLevel.AliRTCSDK_LOG_NONE;
    }

    /**
     * Returns null for null input; otherwise copies call duration, CPU usage, byte counts and
     * bitrates field by field into a new AliLiveStats.
     */
    public static AliLiveStats convertRtcStats(ALI_RTC_INTERFACE.AliRtcStats aliRtcStats) {
        if (aliRtcStats == null) {
            return null;
        }
        AliLiveStats liveStats = new AliLiveStats();
        liveStats.callDuration = aliRtcStats.call_duration;
        liveStats.cpuUsage = aliRtcStats.cpu_usage;
        liveStats.rcvdBytes = aliRtcStats.rcvd_bytes;
        liveStats.rcvdKbitrate = aliRtcStats.rcvd_kbitrate;
        liveStats.sentBytes = aliRtcStats.sent_bytes;
        liveStats.sentKbitrate = aliRtcStats.sent_kbitrate;
        liveStats.videoRcvdKbitrate = aliRtcStats.video_rcvd_kbitrate;
        liveStats.videoSentKbitrate = aliRtcStats.video_sent_kbitrate;
        return liveStats;
    }

    /**
     * Null input gives null; only encode fps, sent bitrate and sent fps are carried over into the
     * new object.
     */
    public static AliLiveLocalVideoStats convertLocalVideoStats(ALI_RTC_INTERFACE.AliRTCLocalVideoStats aliRtcStats) {
        if (aliRtcStats == null) {
            return null;
        }

        AliLiveLocalVideoStats localVideoStats = new AliLiveLocalVideoStats();
        localVideoStats.encodeFps = aliRtcStats.encode_fps;
        localVideoStats.sentBitrate = aliRtcStats.sent_bitrate;
        localVideoStats.sentFps = aliRtcStats.sent_fps;
        return localVideoStats;
    }

    /**
     * Null input gives null; the user id is copied along with size and frame-rate figures, so the
     * result can be matched to a remote user.
     */
    public static AliLiveRemoteVideoStats convertRemoteVideoStats(ALI_RTC_INTERFACE.AliRTCRemoteVideoStats aliRtcStats) {
        if (aliRtcStats == null) {
            return null;
        }
        AliLiveRemoteVideoStats remoteVideoStats = new AliLiveRemoteVideoStats();
        remoteVideoStats.decodeFps = aliRtcStats.decode_fps;
        remoteVideoStats.frozenTimes = aliRtcStats.frozen_times;
        remoteVideoStats.height = aliRtcStats.height;
        remoteVideoStats.renderFps = aliRtcStats.render_fps;
        remoteVideoStats.userId = aliRtcStats.user_id;
        remoteVideoStats.width = aliRtcStats.width;
        return remoteVideoStats;
    }

    /**
     * Null input gives null; loss rate, received bitrate, total frozen times and user id are
     * copied into a new AliLiveRemoteAudioStats.
     */
    public static AliLiveRemoteAudioStats convertRemoteAudioStats(ALI_RTC_INTERFACE.AliRTCRemoteAudioStats aliRtcStats) {
        if (aliRtcStats == null) {
            return null;
        }

        AliLiveRemoteAudioStats remoteAudioStats = new AliLiveRemoteAudioStats();
        remoteAudioStats.audioLossRate = aliRtcStats.audio_loss_rate;
        remoteAudioStats.rcvdBitrate = aliRtcStats.rcvd_bitrate;
        remoteAudioStats.totalFrozenTimes = aliRtcStats.total_frozen_times;
        remoteAudioStats.userId = aliRtcStats.user_id;
        return remoteAudioStats;
    }

    /**
     * Maps each push profile to a fixed integer id, e.g. 540P returns 24 and 1080P returns 17. A
     * profile with no case falls through to the final 15, the same id as 720P, while a null
     * profile throws NullPointerException from the switch.
     */
    public static int convertPushProfileToId(AliLiveConstants.AliLiveVideoPushProfile profile) {

        switch (profile) {
            case AliLiveVideoProfile_180P:
                return 3;
            case AliLiveVideoProfile_360P:
                return 8;
            case AliLiveVideoProfile_480P:
                return 10;
            case AliLiveVideoProfile_540P:
                return 24;
            case AliLiveVideoProfile_720P:
                return 15;
            case AliLiveVideoProfile_1080P:
                return 17;
        }

        return 15;
    }
}
