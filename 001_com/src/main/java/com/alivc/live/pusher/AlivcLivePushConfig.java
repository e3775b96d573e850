package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;

/**
 * Push parameters handed to AlivcLivePusher.init. Plain holder: values are stored as given and
 * read by the pusher implementation, the engine setup and the event reports.
 */
@Visible
public class AlivcLivePushConfig {
    /** Push mode; interactive selects the RTC implementation. */
    private AlivcLiveMode livePushMode = AlivcLiveMode.AlivcLiveBasicMode;
    /**
     * Default 540P gives 540x960 in basic mode and 544x960 in interactive mode, because getWidth
     * rounds to 16 there.
     */
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    /** Frames per second. */
    private int fps = 20;
    /** In kbps. */
    private int initialVideoBitrate = 1000;
    /** In kbps. */
    private int targetVideoBitrate = 1200;
    /** In kbps. */
    private int minVideoBitrate = 300;
    /** Key-frame interval in seconds. */
    private int videoEncodeGop = 2;
    /**
     * buildData calls equals on this value, so setting it to null makes every start report throw.
     */
    private AlivcEncodeModeEnum videoEncodeMode = AlivcEncodeModeEnum.Encode_MODE_HARD;
    private AlivcEncodeType videoEncodeType = AlivcEncodeType.Encode_TYPE_H264;
    private AlivcQualityModeEnum qualityMode = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    private boolean enableBitrateControl = true;
    private boolean enableAutoResolution = false;
    /**
     * buildData calls getAudioSampleRate() on this value, so a null here also makes the start
     * report throw.
     */
    private AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;
    /** 1 = mono, 2 = stereo. */
    private int audioChannels = 2;
    /** In kbps. */
    private int audioBitRate = 64;
    private AlivcAudioSceneModeEnum audioSceneMode = AlivcAudioSceneModeEnum.AUDIO_SCENE_DEFAULT_MODE;
    /**
     * audioOnly and videoOnly are stored independently, and this class does not reconcile them.
     */
    private boolean audioOnly = false;
    private boolean videoOnly = false;
    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT;
    private boolean previewMirror = false;
    private boolean pushMirror = false;
    private boolean flash = false;
    /**
     * With the default interval, the report derives a total of 5 * 1000 / 1000 = 5 seconds.
     */
    private int connectRetryCount = 5;
    /** In milliseconds. */
    private int connectRetryInterval = 1000;
    /** Path of the image pushed while paused; none by default. */
    private String pausePushImage = null;
    /** The app supplies the main video/audio stream itself. */
    private boolean externMainStream = false;
    /** Pixel layout of the external main stream. */
    private AlivcImageFormat alivcExternMainImageFormat = AlivcImageFormat.IMAGE_FORMAT_YUV420P;
    /** Interactive mode pushes to an RTS URL instead of joining a room. */
    private boolean enableRTSForInteractiveMode = false;
    private boolean h5CompatibleMode = false;
    /** How much is reported to the event log. */
    private AlivcLivePushMonitorLevel monitorLevel = AlivcLivePushMonitorLevel.ALL;
    /** Free text sent with every event report. */
    private String extraInfo = "";
    /** Camera id, see AlivcLivePushCameraTypeEnum.getCameraId(); front by default. */
    private int cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
    /** Degrees, see AlivcPreviewOrientationEnum.getOrientation(); portrait by default. */
    private int previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.getOrientation();

    public AlivcLiveMode getLivePushMode() {
        return livePushMode;
    }

    /**
     * Width and height are computed on demand, so changing the mode after the resolution changes
     * what getWidth and getHeight return.
     */
    public void setLivePushMode(AlivcLiveMode livePushMode) {
        this.livePushMode = livePushMode;
    }

    public AlivcResolutionEnum getResolution() {
        return resolution;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getInitialVideoBitrate() {
        return initialVideoBitrate;
    }

    /**
     * The three bitrate setters take any int. No ordering between min, initial and target is
     * enforced here.
     */
    public void setInitialVideoBitrate(int initialVideoBitrate) {
        this.initialVideoBitrate = initialVideoBitrate;
    }

    public int getTargetVideoBitrate() {
        return targetVideoBitrate;
    }

    public void setTargetVideoBitrate(int targetVideoBitrate) {
        this.targetVideoBitrate = targetVideoBitrate;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public int getVideoEncodeGop() {
        return videoEncodeGop;
    }

    public void setVideoEncodeGop(int videoEncodeGop) {
        this.videoEncodeGop = videoEncodeGop;
    }

    public AlivcEncodeModeEnum getVideoEncodeMode() {
        return videoEncodeMode;
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum videoEncodeMode) {
        this.videoEncodeMode = videoEncodeMode;
    }

    public AlivcEncodeType getVideoEncodeType() {
        return videoEncodeType;
    }

    public void setVideoEncodeType(AlivcEncodeType videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    public AlivcQualityModeEnum getQualityMode() {
        return qualityMode;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public boolean isEnableBitrateControl() {
        return enableBitrateControl;
    }

    public void setEnableBitrateControl(boolean enableBitrateControl) {
        this.enableBitrateControl = enableBitrateControl;
    }

    public boolean isEnableAutoResolution() {
        return enableAutoResolution;
    }

    public void setEnableAutoResolution(boolean enableAutoResolution) {
        this.enableAutoResolution = enableAutoResolution;
    }

    public AlivcAudioSampleRateEnum getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(AlivcAudioSampleRateEnum audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public AlivcAudioSceneModeEnum getAudioSceneMode() {
        return audioSceneMode;
    }

    public void setAudioSceneMode(AlivcAudioSceneModeEnum audioSceneMode) {
        this.audioSceneMode = audioSceneMode;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public AlivcPreviewDisplayMode getPreviewDisplayMode() {
        return previewDisplayMode;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    public boolean isPreviewMirror() {
        return previewMirror;
    }

    public void setPreviewMirror(boolean previewMirror) {
        this.previewMirror = previewMirror;
    }

    public boolean isPushMirror() {
        return pushMirror;
    }

    public void setPushMirror(boolean pushMirror) {
        this.pushMirror = pushMirror;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public int getConnectRetryCount() {
        return connectRetryCount;
    }

    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    public int getConnectRetryInterval() {
        return connectRetryInterval;
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
        this.connectRetryInterval = connectRetryInterval;
    }

    public String getPausePushImage() {
        return pausePushImage;
    }

    public void setPausePushImage(String pausePushImage) {
        this.pausePushImage = pausePushImage;
    }

    public boolean isExternMainStream() {
        return externMainStream;
    }

    public void setExternMainStream(boolean externMainStream) {
        this.externMainStream = externMainStream;
    }

    public AlivcImageFormat getAlivcExternMainImageFormat() {
        return alivcExternMainImageFormat;
    }

    public void setAlivcExternMainImageFormat(AlivcImageFormat alivcExternMainImageFormat) {
        this.alivcExternMainImageFormat = alivcExternMainImageFormat;
    }

    public boolean isEnableRTSForInteractiveMode() {
        return enableRTSForInteractiveMode;
    }

    public void setEnableRTSForInteractiveMode(boolean enableRTSForInteractiveMode) {
        this.enableRTSForInteractiveMode = enableRTSForInteractiveMode;
    }

    public boolean isH5CompatibleMode() {
        return h5CompatibleMode;
    }

    public void setH5CompatibleMode(boolean h5CompatibleMode) {
        this.h5CompatibleMode = h5CompatibleMode;
    }

    public AlivcLivePushMonitorLevel getMonitorLevel() {
        return monitorLevel;
    }

    public void setMonitorLevel(AlivcLivePushMonitorLevel monitorLevel) {
        this.monitorLevel = monitorLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * A null resolution makes getWidth and getHeight return 0, and makes StartPushEvent.buildData
     * throw when it calls toString.
     */
    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    /**
     * Width and height follow the resolution, in the size table of the push mode.
     */
    public int getWidth() {
        // Recomputed on each call. For example, 1080P in interactive mode gives width 1088 and
        // height 1920, since 1920 is already a multiple of 16.
        return AlivcResolutionEnum.getResolutionWidth(resolution, livePushMode);
    }

    public int getHeight() {
        return AlivcResolutionEnum.getResolutionHeight(resolution, livePushMode);
    }

    public int getCameraType() {
        return cameraType;
    }

    /**
     * Only the id is kept, so getCameraType returns an int and not the enum. A null argument
     * throws NullPointerException.
     */
    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        this.cameraType = cameraType.getCameraId();
    }

    public int getPreviewOrientation() {
        return previewOrientation;
    }

    /**
     * Stores degrees, not the enum. A null argument throws NullPointerException.
     */
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        this.previewOrientation = orientation.getOrientation();
    }
}
