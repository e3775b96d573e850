package com.alivc.live;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;

/**
 * 阿里云直播推流库的常量及枚举定义。
 * Constants and enumerations of the Alibaba Cloud live broadcasting stream library.
 */
public class AliLiveConstants {
    //for camera
    public static final String CameraString = "rts video";
    /**
     * These names identify tracks; only the camera and audio names begin with "rts".
     */
    public static final String SmallString = "sophon_video_camera_small";
    public static final String ScreenString = "sophon_video_screen_share";
    public static final String AudioString = "rts audio";
    public static final String RemoteCameraString = "sophon_video_camera";

    /**
     * AliOrientationMode 定义视频图像采集方向或渲染方向。
     * AliLiveOrientationMode defines the video image acquisition direction or rendering direction.
     */
    public enum AliLiveOrientationMode {
        /*对应视频上方朝手机上方 top of the video towards the top of the cellphone*/
        AliLiveOrientationModePortrait(0),
        /*对应视频上方朝手机左方 top of the video towards the left of the cellphone*/
        AliLiveOrientationModeLandscapeLeft(1),
        /*对应视频上方朝手机右方 top of the video towards the right of the cellphone*/
        AliLiveOrientationModeLandscapeRight(2),
        /*SDK根据采集到的摄像头角度总体判断方向*/
        /*the SDK judges the direction according to the taken camera angle*/
        AliLiveOrientationModeAuto(3);

        /**
         * The int values are passed to lower layers, so reordering constants is fine but changing
         * a value changes what is sent.
         */
        private int value;
        private AliLiveOrientationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * AliLiveRenderMirrorMode 定义视频镜像方式
     * AliLiveRenderMirrorMode defines the video mirroring mode.
     */
    public enum AliLiveRenderMirrorMode {
        /*仅前置摄像头视频镜像生效*/
        /*only front camera video mirroring takes effect*/
        AliLiveRenderMirrorModeOnlyFront(0),
        /*所有视频镜像生效*/
        /*all video mirroring is valid*/
        AliLiveRenderMirrorModeAllEnabled(1),
        /*视频镜像没有生效*/
        /*mirroring does not take effect*/
        AliLiveRenderMirrorModeAllDisable(2);
        /**
         * Package-private, unlike the other enums' private fields, so code in this package can
         * read it directly.
         */
        int value;
        private AliLiveRenderMirrorMode(int mirror){
            value = mirror;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * AliLiveRenderMode 定义视频图像的渲染模式。
     * AliLiveRenderMode defines the render mode of video frames.
     */
    public enum AliLiveRenderMode {
        /*自动模式*/
        /*auto mode*/
        AliLiveRenderModeAuto(0),
        /*拉伸模式：图像被拉伸至全屏显示*/
        /*stretch mode: the image is stretched to full screen*/
        AliLiveRenderModeStretch(1),
        /*填充模式*/
        /*fill mode*/
        AliLiveRenderModeFill(2),
        /*裁剪模式*/
        /*crop mode*/
        AliLiveRenderModeCrop(3);

        private int value;

        private AliLiveRenderMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 视频流类型。
     * Video track type.
     */
    public enum AliLiveVideoTrack {
        /*无视频*/
        /*no video*/
        AliLiveVideoTrackNo(0),
        /*选择摄像头*/
        /*select camera*/
        AliLiveVideoTrackCamera(1),
        /*选择屏幕*/
        /*select screen*/
        AliLiveVideoTrackScreen(2),
        /*选择摄像头和屏幕*/
        /*select camera and screen*/
        AliLiveVideoTrackBoth(3);

        private int value;

        private AliLiveVideoTrack(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 音频流类型。
     * Audio track type.
     */
    public enum AliLiveAudioTrack {
        /*无音频*/
        /*no audio*/
        AliLiveAudioTrackNo(0),
        /*音频来自mic*/
        /*audio from mic*/
        AliLiveAudioTrackMic(1);
        private int value;
        private AliLiveAudioTrack(int value){
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
    /**
     * 结果状态类型枚举
     * Enumeration of result state types
     */
    public enum AliLiveResultStatusType{
        /**
         * Failed is 0 and Success is 1, so a zero-filled value reads as failure.
         */
        AliLiveResultStatusTypeFailed(0),
        AliLiveResultStatusTypeSuccess(1);
        private int value;
        private AliLiveResultStatusType(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 当前推流模块模式
     * Flow module mode for the current push.
     */
    public enum AliLivePushType {
        /*直播推流，使用rtmp地址进行推流*/
        /*live streaming push-flow, stream pushing with rtmp address*/
        AliLivePushTypeRtmp(0),
        /*rts模式，使用rts地址进行推流*/
        /*rts pattern, stream pushing with rts address*/
        AliLivePushTypeRts(1);
        private int value;
        private AliLivePushType (int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 推流网络状态
     * the stream pushing network state.
     */
    public enum AliLiveNetworkStatus {
        /*无网络*/
        /*no network*/
        AliLiveNetworkStatusNoNetwork(0),
        /*wifi*/
        AliLiveNetworkStatusWiFi(1),
        /*wwan*/
        AliLiveNetworkStatusWWAN(2);

        private int value;
        private AliLiveNetworkStatus(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 支持的编码音频采样率。
     * Coded audio sampling rates are supported.
     */
    public enum AliLivePushAudioSampleRate {
        /**
         * Each value is the rate in Hz, so getValue can be used directly as a sample count per
         * second.
         */
        AliLivePushAudioSampleRate16000(16000),
        AliLivePushAudioSampleRate32000(32000),
        AliLivePushAudioSampleRate44100(44100),
        AliLivePushAudioSampleRate48000(48000);
        private int value;
        private AliLivePushAudioSampleRate(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 支持的音频声道数。
     * Number of supported audio channels.
     */
    public enum AliLivePushAudioChannel {
        AliLivePushAudioChannel_1(1),
        AliLivePushAudioChannel_2(2);

        private int value;
        private AliLivePushAudioChannel(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 编码G帧数。
     * GOP frames are coded.
     */
    public enum AliLivePushVideoEncodeGOP {
        /**
         * Values run from 1 to 5 only; AliLiveConfig defaults to the value 2.
         */
        AliLivePushVideoEncodeGOP_1(1),
        AliLivePushVideoEncodeGOP_2(2),
        AliLivePushVideoEncodeGOP_3(3),
        AliLivePushVideoEncodeGOP_4(4),
        AliLivePushVideoEncodeGOP_5(5);

        private int value;
        private AliLivePushVideoEncodeGOP(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 编码质量模式。
     * The encode quality mode.
     */
    public enum AliLivePushQualityMode {
        /*分辨率优先*/
        /*Resolution first*/
        AliLivePushQualityModeResolutionFirst(0),
        /*流畅性优先*/
        /*Fluency has priority*/
        AliLivePushQualityModeFluencyFirst(1),
        /*自定义配置*/
        /*Custom configuration*/
        AliLivePushQualityModeCustom(2);

        private int value;
        private AliLivePushQualityMode(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 编码配置的枚举。
     * The enumeration of encoding configurations.
     */
    public enum AliLiveAudioEncoderProfile {
        /**
         * These values are the AAC audio object types: 2 for LC, 5 for HE-AAC and 29 for HE-AAC
         * v2.
         */
        AliLiveAudioEncoderProfile_AAC_LC(2),
        AliLiveAudioEncoderProfile_HE_AAC(5),
        AliLiveAudioEncoderProfile_HE_AAC_V2(29);
        private int value;
        private AliLiveAudioEncoderProfile(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * 摄像头前后置枚举
     * Enumeration of camera front and rear.
     */
    public enum AliLiveCameraPosition {
        /*无效*/
        AliLiveCameraPositionInvalid(-1),

        /*后置摄像头*/
        /*The rear camera.*/
        AliLiveCameraPositionBack(0),

        /*前置摄像头*/
        AliLiveCameraPositionFront(1);

        private int value;
        private AliLiveCameraPosition(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }

        /**
         * Any capture type other than back or front maps to Front, never to Invalid. A null
         * argument throws when the switch runs.
         */
        static public AliLiveCameraPosition
        convert(ALI_RTC_INTERFACE.AliCaptureType position){
            switch (position) {
                case SDK_Capture_Typ_Back :
                    return AliLiveCameraPositionBack;
                case SDK_Capture_Typ_Front :
                    return AliLiveCameraPositionFront;
                default:
                    return AliLiveCameraPositionFront;
            }
        }
    }

    /**
     * 视频推流分辨率参数。
     * Video push-stream resolution parameter.
     */
    public enum AliLiveVideoPushProfile {
        /*实际分辨率为320*180*/
        /*actual resolution is 320*180*/
        AliLiveVideoProfile_180P(180, 320),
        /*实际分辨率为640*360*/
        /*actual resolution is 640*360*/
        AliLiveVideoProfile_360P(360, 640),
        /*实际分辨率为640*480*/
        /*actual resolution is 640*480*/
        AliLiveVideoProfile_480P(480, 640),
        /*实际分辨率为960*540*/
        /*actual resolution is 960*540*/
        AliLiveVideoProfile_540P(540, 960),
        /*实际分辨率为1280*720*/
        /*actual resolution is 1280*720*/
        AliLiveVideoProfile_720P(720, 1280),
        /*实际分辨率为1920*1080*/
        /*actual resolution is 1920*1080*/
        AliLiveVideoProfile_1080P(1080, 1920),
        /**
         * Built through the no-argument constructor, so both sides are 0; it marks the end of the
         * list and is not a real resolution.
         */
        AliLiveVideoPushProfile_Max;

        private int width;
        private int height;

        private AliLiveVideoPushProfile() {
            this(0, 0);
        }

        private AliLiveVideoPushProfile(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        @Override
        public String toString() {
            return "AliLiveVideoPushProfile{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * 视频源类型。
     * Video source type.
     */
    public enum AliLiveVideoSourceType {
        /*摄像头大流*/
        /*camera large stream*/
        AliLiveVideoTypeCameraLarge(0),
        /*摄像头小流*/
        /*camera small stream*/
        AliLiveVideoTypeCameraSmall(1),
        /*屏幕共享*/
        /*screen share*/
        AliLiveVideoTypeScreenShare(2),
        /**
         * Equals the count of real source types, 0 to 2, so it can size arrays indexed by
         * getValue.
         */
        AliLiveVideoTypeMax(3);

        private int videoSourceType;
        private AliLiveVideoSourceType(int videoSourceType) {
            this.videoSourceType = videoSourceType;
        }

        public int getValue() {
            return videoSourceType;
        }
    }

    /**
     * 日志等级枚举。
     * The log level enumeration.
     */
    public enum AliLiveLogLevel {
        // 输出所有级别的日志（包括底层二进制日志）
        // output all levels of logs (including the bottom binary log).
        AliLiveLogLevelDump,
        // Debug 级别
        // Debug levels
        AliLiveLogLevelDebug,
        // Verbose 级别
        // Verbose levels
        AliLiveLogLevelVerbose,
        // Info   级别
        AliLiveLogLevelInfo,
        // Warn   级别
        AliLiveLogLevelWarn,
        // Error  级别
        // Error levels
        AliLiveLogLevelError,
        // Fatal  级别
        AliLiveLogLevelFatal,
        // 关闭日志输出
        // Turn off the log output.
        AliLiveLogLevelNone
    }

    /**
     * 视频数据类型的枚举。
     * Enumeration of video data types.
     */
    public enum AliImageFormat {
        /**
         * -1 is the fallback returned by GetAliRTCImageFormat for any value not listed.
         */
        ALI_IMAGE_FORMAT_UNKNOW(-1),             //unknow image type
        ALI_IMAGE_FORMAT_ARGB(0),
        ALI_IMAGE_FORMAT_BGRA(1),
        ALI_IMAGE_FORMAT_RGBA(2),
        ALI_IMAGE_FORMAT_YUV420P(3),             //I420
        ALI_IMAGE_FORMAT_YUVYV12(4),
        ALI_IMAGE_FORMAT_YUVNV21(5),
        ALI_IMAGE_FORMAT_YUVNV12(6),
        ALI_IMAGE_FORMAT_YUVNV12_FULL_RANGE(7),
        ALI_IMAGE_FORMAT_YUVJ420P(8),
        ALI_IMAGE_FORMAT_YUV420SP(9),
        ALI_IMAGE_FORMAT_YUVJ420SP(10),
        ALI_IMAGE_FORMAT_YUVJ444P(11),
        ALI_IMAGE_FORMAT_YUVJ422P(12),
        ALI_IMAGE_FORMAT_YUV444P(13),
        ALI_IMAGE_FORMAT_YUV2(14),
        ALI_IMAGE_FORMAT_MJPEG(15),
        ALI_IMAGE_FORMAT_TEXTURE_2D(16),        //2D textured format image
        ALI_IMAGE_FORMAT_TEXTURE_OES(17)        //OES textured format image

        ;

        private int imageFormat;
        private AliImageFormat(int imageFormat) {
            this.imageFormat = imageFormat;
        }

        public int getValue() {
            return this.imageFormat;
        }

        /**
         * A linear scan over all constants; an unknown int gives UNKNOW instead of null or an
         * exception.
         */
        static public AliImageFormat GetAliRTCImageFormat(int aliFormat) {
            for(AliImageFormat fmt : AliImageFormat.values()) {
                if(fmt.getValue() == aliFormat) {
                    return fmt;
                }
            }
            return AliImageFormat.ALI_IMAGE_FORMAT_UNKNOW;
        }

    }

    /**
     * 视频图像格式的枚举，用于自定义视频前处理。
     * Enumeration of video image formats, used for custom video pre-processing.
     */
    public enum AliLiveImageFormat {
        ALILive_IMAGE_FORMAT_UNKNOW(-1),             //unknow image type
        ALILive_IMAGE_FORMAT_ARGB(0),
        ALILive_IMAGE_FORMAT_BGRA(1),
        ALILive_IMAGE_FORMAT_RGBA(2),
        ALILive_IMAGE_FORMAT_YUV420P(3),             //I420
        ALILive_IMAGE_FORMAT_YUVYV12(4),
        ALILive_IMAGE_FORMAT_YUVNV21(5),
        ALILive_IMAGE_FORMAT_YUVNV12(6),
        ALILive_IMAGE_FORMAT_YUVNV12_FULL_RANGE(7),
        ALILive_IMAGE_FORMAT_YUVJ420P(8),
        ALILive_IMAGE_FORMAT_YUV420SP(9),
        ALILive_IMAGE_FORMAT_YUVJ420SP(10),
        ALILive_IMAGE_FORMAT_YUVJ444P(11),
        ALILive_IMAGE_FORMAT_YUVJ422P(12),
        ALILive_IMAGE_FORMAT_YUV444P(13),
        ALILive_IMAGE_FORMAT_YUV2(14),
        ALILive_IMAGE_FORMAT_MJPEG(15),
        ALILive_IMAGE_FORMAT_TEXTURE_2D(16),        //2D textured format image
        ALILive_IMAGE_FORMAT_TEXTURE_OES(17)        //OES textured format image

        ;

        private int imageFormat;
        private AliLiveImageFormat(int imageFormat) {
            this.imageFormat = imageFormat;
        }

        public int getValue() {
            return this.imageFormat;
        }

        /**
         * Unknown ints give UNKNOW, so callbacks never receive a null format from this lookup.
         */
        static public AliLiveImageFormat GetAliRTCImageFormat(int aliFormat) {
            for(AliLiveImageFormat fmt : AliLiveImageFormat.values()) {
                if(fmt.getValue() == aliFormat) {
                    return fmt;
                }
            }
            return AliLiveImageFormat.ALILive_IMAGE_FORMAT_UNKNOW;
        }

    }

    /**
     * 背景音播放错误码。
     * Background sound player error code.
     */
    public enum AliLiveAudioPlayingErrorCode {
        // 无错误
        AliLiveAudioPlayingNoError(0),
        // 背景音文件打不开
        AliLiveAudioPlayingOpenFailed(-100);

        private int audioPlayErrorCode;
        private AliLiveAudioPlayingErrorCode(int audioPlayType){
            audioPlayErrorCode = audioPlayType;
        }
        public int getValue() {
            return audioPlayErrorCode;
        }
    }



    /**
     * 背景音播放状态码。
     * Background sound player status code.
     */
    public enum AliLiveAudioPlayingStateCode {
        // 开始播放
        AliLiveAudioPlayingStarted(100),
        // 停止播放
        AliLiveAudioPlayingStopped(101),
        // 暂停播放
        AliLiveAudioPlayingPaused(102),
        // 恢复播放
        AliLiveAudioPlayingResumed(103),
        // 播放结束
        AliLiveAudioPlayingEnded(104),
        // 缓冲中
        AliLiveAudioPlayingBuffering(105),
        // 缓冲成功
        AliLiveAudioPlayingBufferingEnd(106),
        // 播放失败
        AliLiveAudioPlayingFailed(107);

        private int audioPlayType;
        private AliLiveAudioPlayingStateCode(int audioPlayType){
            this.audioPlayType = audioPlayType;
        }
        public int getValue() {
            return audioPlayType;
        }
    }

    /**
     * 这是变声模式枚举。
     * This is the voice changer mode enumeration.
     */
    public enum AliLiveVoiceChangerMode{
        /**
         * 关闭
         * closed
         */
        AliLiveVoiceChanger_OFF(0),
        /**
         * 老人
         * old man
         */
        AliLiveVoiceChanger_Oldman(1),
        /**
         * 男孩
         * boy
         */
        AliLiveVoiceChanger_Babyboy(2),
        /**
         * 女孩
         * girl
         */
        AliLiveVoiceChanger_Babygirl(3),
        /**
         * 机器人
         * robot
         */
        AliLiveVoiceChanger_Robot(4),
        /**
         * 大魔王
         * demon king
         */
        AliLiveVoiceChanger_Daimo(5),
        /**
         * KTV
         */
        AliLiveVoiceChanger_Ktv(6),
        /**
         * 回音
         * echo
         */
        AliLiveVoiceChanger_Echo(7);

        /**
         * Package-private field; getValue is the public way to read it.
         */
        int val;

        private AliLiveVoiceChangerMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

    }


    /**
     * 这是混响模式枚举。
     * This is the reverb mode enumeration.
     */
    public enum AliLiveReverbMode {
        /**
         * 关闭
         * closed
         */
        AliLiveReverbMode_Off (0),
        /**
         * 人声Ⅰ
         * vocal Ⅰ
         */
        AliLiveReverbMode_Vocal_I(1),
        /**
         * 人声Ⅱ
         * vocal Ⅱ
         */
        AliLiveReverbMode_Vocal_II(2),
        /**
         * 浴室
         * bathroom
         */
        AliLiveReverbMode_Bathroom(3),
        /**
         * 房间小明亮
         * small room bright
         */
        AliLiveReverbMode_Small_Room_Bright(4),
        /**
         * 房间小黑暗
         * small room dark
         */
        AliLiveReverbMode_Small_Room_Dark(5),
        /**
         * 房间中号
         * medium room
         */
        AliLiveReverbMode_Medium_Room(6),
        /**
         * 房间大
         * large room
         */
        AliLiveReverbMode_Large_Room(7),
        /**
         * 教堂大厅
         * church hall
         */
        AliLiveReverbMode_Church_Hall(8),
        /**
         * 教堂
         * church
         */
        AliLiveReverbMode_Cathedral(9);

        int val;

        private AliLiveReverbMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }
}
