package com.alivc.live;

import android.graphics.Bitmap;

/**
 * 阿里云直播推流库配置信息的配置类。
 * Alibaba Live Broadcast Push Library Configuration information Configuration class.
 */
public class AliLiveConfig {
    /**
     * 直播推流的RTMP配置
     * Push RTMP configuration.
     */
    public AliLiveRTMPConfig rtmpConfig = null;

    /**
     * 业务方唯一id。
     * Unique identity of business party.
     * 默认为空。Default is empty
     */
    public String accountId = "";

    /**
     * 推流视频的分辨率配置
     * The video stream resolution configuration
     * 默认为AliLiveVideoProfile_540P。Default is AliLiveVideoProfile_540P
     */
    public AliLiveConstants.AliLiveVideoPushProfile videoPushProfile = AliLiveConstants.AliLiveVideoPushProfile.AliLiveVideoProfile_540P;

    /**
     * 推流视频的帧率配置
     * frame-rate configuration of stream pushing
     * 默认为20帧/秒。Default is 20 frame/s.
     */
    public int videoFPS = 20;
    /**
     * Same value as the videoFPS default, so code can read the default without an instance.
     */
    public static final int DefaultVideoFPS = 20;

    /**
     * 默认为false
     * 是否打开高清预览
     * Whether to turn on the high-definition preview.
     * true表示超高清预览，false表示普通预览。
     * true: ultra-high-definition preview; false: ordinary preview.
     */
    public boolean enableHighDefPreview = false;

    /**
     * 默认使用前置摄像头
     * camera position, the front camera is by default.
     */
    public AliLiveConstants.AliLiveCameraPosition cameraPosition = AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront;

    /**
     * 是否纯音频推流
     * Whether to push audio only.
     * 默认false
     */
    public boolean audioOnly = false;

    /**
     * 默认false
     * 是否打开自动聚焦
     * Enable auto-focus.
     */
    public boolean autoFocus = false;

    /**
     * 默认false
     * 是否打开闪光灯
     * Enable flash.
     */
    public boolean flash = false;

    /**
     * 默认为1.0
     * 缩放比例
     * Zoom scale, default is 1.0.
     */
    public float zoom = 1.f;

    /**
     * 扩展信息
     * Extra-information
     */
    public String extra;

    /**
     * 推流过程中显示的背景图
     * The background image displayed in the stream pushing process.
     */
    public Bitmap pauseImage = null;

    /*视频编码器使能硬件加速*/
    /*video encoder enable hardware acceleration*/
    public boolean enableVideoEncoderHWAcceleration = true;
    /*视频解码器使能硬件加速*/
    /*video decoder enable hardware acceleration*/
    public boolean enableVideoDecoderHWAcceleration = true;

    /**
     * video G帧间隔
     * GOP interval of video.
     * 设置视频编码时的GOP帧数。GOP值越大，缓存越大，延时越大。默认值为2。
     * Set the GOP frames during video encoding. Buffers become larger and larger with GOP value increased, as well as delay degree. The default value is 2.
     */
    public AliLiveConstants.AliLivePushVideoEncodeGOP videoGopSize = AliLiveConstants.AliLivePushVideoEncodeGOP.AliLivePushVideoEncodeGOP_2;

    /**
     * Bit flags meant to be ORed into customPreProcessMode; 1 | 2 = 3 turns on both video and
     * audio pre-processing.
     */
    public static final int CUSTOM_MODE_VIDEO_PREPROCESS = 1;
    /**
     * Must stay a distinct power of two so it never overlaps the video flag.
     */
    public static final int CUSTOM_MODE_AUDIO_PREPROCESS = 1 << 1;

    /*自定义数据处理，取值为CUSTOM_MODE_*的组合*/
    /*Custom data processing, a combination of the CUSTOM_MODE_* flags*/
    public int customPreProcessMode = 0;

    /**
     * 视频渲染模式
     * Video render mode.
     */
    public AliLiveConstants.AliLiveRenderMode videoRenderMode = AliLiveConstants.AliLiveRenderMode.AliLiveRenderModeAuto;

    /**
     * 预览镜像模式
     * Preview mirror mode Default AliLiveRenderMirrorMode AliLiveRenderMirrorModeOnlyFront.
     */
    public AliLiveConstants.AliLiveRenderMirrorMode pushMirror = AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeOnlyFront;


    /**
     * 默认为构建新AliLiveConfig对象，该构造函数返回一个AliLiveConfig实例。
     * Default is to build a new AliLiveConfig object, which returns an AliLiveConfig instance.
     * @param rtmp_config_ 传入AliLiveRTMPConfig对象作为默认的构造函数，如不采用RTMP直推时，可以直接填入null。
     *                     Pass in AliLiveRTMPConfig as the default constructor, if you do not use RTMP direct push, you can directly fill in null.
     */
    public AliLiveConfig(AliLiveRTMPConfig rtmp_config_){
        // Null is accepted here; copy and toString both handle a null rtmpConfig.
        rtmpConfig = rtmp_config_;
    }

    /**
     * 默认为新建对象中返回一个新的AliLiveConfig实例。
     * Construct New Object returns a new AliLiveConfig instance.
     */
    public AliLiveConfig copy(){
        // The RTMP config is copied in turn rather than shared, so editing the copy's RTMP
        // settings leaves this one unchanged; null stays null.
        AliLiveConfig config = new AliLiveConfig(rtmpConfig==null?null:rtmpConfig.copy());
        config.accountId = accountId;
        config.audioOnly = audioOnly;
        config.autoFocus = autoFocus;
        config.cameraPosition = cameraPosition;
        config.enableHighDefPreview = enableHighDefPreview;
        config.flash = flash;
        config.videoFPS = videoFPS;
        config.videoPushProfile = videoPushProfile;
        config.zoom = zoom;
        config.extra = extra;
        config.enableVideoEncoderHWAcceleration = enableVideoEncoderHWAcceleration;
        config.enableVideoDecoderHWAcceleration = enableVideoDecoderHWAcceleration;
        config.videoGopSize = videoGopSize;
        // The Bitmap reference is shared, not duplicated, so recycling it affects both configs.
        config.pauseImage = pauseImage;
        config.videoRenderMode = videoRenderMode;
        config.pushMirror = pushMirror;
        config.customPreProcessMode = customPreProcessMode;
        return config;
    }

    @Override
    public String toString(){
        // Omits videoRenderMode and pushMirror, so two configs that differ only there print
        // the same.
        return  "AliLiveConfig{" +
                "rtmpConfig=" + rtmpConfig + "," +
                "accountId=" + accountId + "," +
                "audioOnly=" + audioOnly + "," +
                "videoPushProfile=" + videoPushProfile +"," +
                "videoFPS=" + videoFPS + "," +
                "enableHighDefPreview=" + enableHighDefPreview + "," +
                "cameraPosition=" + cameraPosition +"," +
                "autoFocus=" + autoFocus + "," +
                "flash=" + flash + "," +
                "zoom=" + zoom + "," +
                "extra=" + extra + "," +
                "pauseImage=" + pauseImage + "," +
                "enableVideoEncoderHWAcceleration=" + enableVideoEncoderHWAcceleration + "," +
                "enableVideoDecoderHWAcceleration=" + enableVideoDecoderHWAcceleration + "," +
                "videoGopSize=" + videoGopSize +"," +
                "customPreProcessMode=" + customPreProcessMode +
                '}';
    }

}
