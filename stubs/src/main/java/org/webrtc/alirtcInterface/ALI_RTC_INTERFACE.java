package org.webrtc.alirtcInterface;

import android.content.Context;

/**
 * Stand-in for the older RTC interface's type holder (the Java face of the native RTC engine that
 * SophonEngine stands in for): only the nested enums, configs, stats and observer types that the
 * live engine (002) and the RTS player use, with the members they use.
 */
public class ALI_RTC_INTERFACE {

    /** getValue() equals ordinal(): arrays are sized by MAX.getValue() and indexed by ordinal(). */
    public enum AliRTCSdk_VideSource_Type {
        AliRTCSDK_VideoSource_Type_CameraLarge,
        AliRTCSDK_VideoSource_Type_CameraSmall,
        AliRTCSDK_VideoSource_Type_ScreenShare,
        AliRTCSDK_VideoSource_Type_CameraSuper,
        AliRTCSDK_VideoSource_Type_MAX;

        public int getValue() {
            return ordinal();
        }
    }

    public enum LiveReportType {
        RTS_REPORT,
        RTMP_REPORT
    }

    public enum Ali_RTC_AudioPlaying_Status {
        AliRTCAudioPlayingStarted(100),
        AliRTCAudioPlayingStopped(101),
        AliRTCAudioPlayingPaused(102),
        AliRTCAudioPlayingResumed(103),
        AliRTCAudioPlayingEnded(104),
        AliRTCAudioPlayingBuffering(105),
        AliRTCAudioPlayingBufferingEnd(106),
        AliRTCAudioPlayingFailed(107);

        private final int value;

        Ali_RTC_AudioPlaying_Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Ali_RTC_AudioPlaying_Error {
        AliRTCAudioPlayingNoError(0),
        AliRTCAudioPlayingOpenFailed(-100);

        private final int value;

        Ali_RTC_AudioPlaying_Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRTCSDK_Channel_Profile {
        AliRTCSDK_Communication,
        AliRTCSDK_Interactive_live,
        AliRTCSDK_RTMP_Live
    }

    public enum Ali_RTC_Device_Orientation_Mode {
        Ali_RTC_Device_Orientation_0,
        Ali_RTC_Device_Orientation_90,
        Ali_RTC_Device_Orientation_180,
        Ali_RTC_Device_Orientation_270,
        Ali_RTC_Device_Orientation_Adaptive
    }

    /** Same order as AliLiveConstants.AliLiveReverbMode: the engine indexes values() by its value. */
    public enum AliRTCSDK_AudioEffect_Reverb_Mode {
        AliRTCSDK_AudioEffect_Reverb_Off,
        AliRTCSDK_AudioEffect_Reverb_Vocal_I,
        AliRTCSDK_AudioEffect_Reverb_Vocal_II,
        AliRTCSDK_AudioEffect_Reverb_Bathroom,
        AliRTCSDK_AudioEffect_Reverb_Small_Room_Bright,
        AliRTCSDK_AudioEffect_Reverb_Small_Room_Dark,
        AliRTCSDK_AudioEffect_Reverb_Medium_Room,
        AliRTCSDK_AudioEffect_Reverb_Large_Room,
        AliRTCSDK_AudioEffect_Reverb_Church_Hall,
        AliRTCSDK_AudioEffect_Reverb_Cathedral
    }

    /** Same order as AliLiveConstants.AliLiveVoiceChangerMode. */
    public enum AliRTCSDK_AudioEffect_Voice_Changer_Mode {
        AliRTCSDK_AudioEffect_Voice_Changer_OFF,
        AliRTCSDK_AudioEffect_Voice_Changer_Oldman,
        AliRTCSDK_AudioEffect_Voice_Changer_Babyboy,
        AliRTCSDK_AudioEffect_Voice_Changer_Babygirl,
        AliRTCSDK_AudioEffect_Voice_Changer_Robot,
        AliRTCSDK_AudioEffect_Voice_Changer_Daimo,
        AliRTCSDK_AudioEffect_Voice_Changer_Ktv,
        AliRTCSDK_AudioEffect_Voice_Changer_Echo
    }

    /** Values as AliLiveConstants.AliLiveImageFormat. */
    public enum AliRTCImageFormat {
        ALI_RTC_IMAGE_FORMAT_UNKNOW(-1),
        ALI_RTC_IMAGE_FORMAT_RGBA(2),
        ALI_RTC_IMAGE_FORMAT_YUV420P(3),
        ALI_RTC_IMAGE_FORMAT_YUVNV21(5),
        ALI_RTC_IMAGE_FORMAT_YUVNV12(6),
        ALI_RTC_IMAGE_FORMAT_TEXTURE_2D(16),
        ALI_RTC_IMAGE_FORMAT_TEXTURE_OES(17);

        private final int value;

        AliRTCImageFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliCaptureType {
        SDK_Capture_Typ_Back(0),
        SDK_Capture_Typ_Front(1),
        SDK_Capture_Typ_Invalid(-1);

        private final int captureType;

        AliCaptureType(int captureType) {
            this.captureType = captureType;
        }

        public int getCaptureType() {
            return captureType;
        }
    }

    public enum AliDisplayMode {
        AliRTCSdk_Auto_Mode,
        AliRTCSdk_FillBlcak_Mode,
        AliRTCSdk_FullOf_Mode,
        AliRTCSdk_Scale_Mode
    }

    public enum AliRTCSDKLogLevel {
        AliRTCSDK_LOG_DUMP,
        AliRTCSDK_LOG_DEBUG,
        AliRTCSDK_LOG_VERBOSE,
        AliRTCSDK_LOG_INFO,
        AliRTCSDK_LOG_WARNING,
        AliRTCSDK_LOG_ERROR,
        AliRTCSDK_LOG_FATAL,
        AliRTCSDK_LOG_NONE
    }

    public enum TransportType {
        TransportTypeAudio,
        TransportTypeVideo
    }

    public enum TransportStatus {
        TransportStatusNormal,
        TransportStatusWeak,
        TransportStatusDisconnected
    }

    public enum AliRTCSDK_Client_Role {
        AliRTCSDK_Interactive,
        AliRTCSDK_Live
    }

    public static class AliSubscribeConfig {
        public String stream_label;
        public String[] video_track_labels;
        public String audio_track_label;

        @Override
        public String toString() {
            return "AliSubscribeConfig{stream_label=" + stream_label + ", video_track_labels="
                    + java.util.Arrays.toString(video_track_labels) + ", audio_track_label=" + audio_track_label + '}';
        }
    }

    public static class AliAudioPlayingStatusConfig {
        public Ali_RTC_AudioPlaying_Status audioPlayingStatus;
        public Ali_RTC_AudioPlaying_Error audioPlayingError;
    }

    public static class AliRtcStats {
        public long call_duration;
        public long rcvd_bytes;
        public long rcvd_kbitrate;
        public long sent_bytes;
        public long sent_kbitrate;
        public long video_rcvd_kbitrate;
        public long video_sent_kbitrate;
        public float cpu_usage;
    }

    public static class AliRTCLocalVideoStats {
        public int encode_fps;
        public int sent_bitrate;
        public int sent_fps;
    }

    public static class AliRTCRemoteVideoStats {
        public String user_id;
        public int decode_fps;
        public int frozen_times;
        public int width;
        public int height;
        public int render_fps;
    }

    public static class AliRTCRemoteAudioStats {
        public String user_id;
        public int audio_loss_rate;
        public int rcvd_bitrate;
        public int total_frozen_times;
    }

    public static class AuthInfo {
        public String channel;
        public String user_id;
        public String appid;
        public String nonce;
        public String token;
        public long timestamp;
        public String[] gslb;
    }

    public static class AliPublishConfig {
        public boolean audio_track;
        public boolean[] video_tracks;
        public boolean swapWidthAndHeight;
        public int[] video_track_profile;
        public int[] fps = new int[AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX.getValue()];
        public String publishUrl;
    }

    public static class AliCameraConfig {
        public int preferWidth;
        public int preferHeight;
        public int video_source;
        public int preferFps;
        public boolean autoFocus;
        public boolean flash;
        public long sharedContext;
        public Context context;
    }

    public static class AliTransportInfo {
    }

    /** Renderer settings of the RTS player (display_view is the Surface). */
    public static class AliRendererConfig {
        public Object display_view;
        public long render_id;
        public int width;
        public int height;
        public int display_mode;
        public int mirror_mode;
    }

    public interface AliDetectObserver {
        long onData(long dataFrameY, long dataFrameU, long dataFrameV, AliRTCImageFormat format, int width, int height,
                    int strideY, int strideU, int strideV, int rotation, long tick);
    }

    public interface AliTextureObserver {
        void onTextureCreate(String streamLabel, long obj);

        int onTexture(String streamLabel, int textureId, int width, int height, int stride, int rotation, long tick);

        void onTextureDestroy(String streamLabel);
    }

    public interface OnRtmpPusherDataCallback {
        void onDataCallback(int event, AliPusherCallbackData data);
    }
}
