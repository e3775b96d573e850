/*
 * Holds the tunable settings for RTMP pushing: video bitrate bounds, audio channel, sample rate
 * and encoder profile, audio hardware acceleration, and automatic reconnect behaviour. Every field
 * is a public mutable value whose default comes from a named constant or enum literal. copy()
 * produces an independent instance, so the settings can be handed on without later edits showing
 * through.
 */
package com.alivc.live;

/**
 * RTMP 推流对应的一些配置
 */
public class AliLiveRTMPConfig {
    /**
     * 视频初始码率，240P/360P建议从400Kbps码率开始，480P/540P/720P建议从800Kbps码率开始
     */
    public static final int DefaultVideoInitBitrate = 1000;
    /**
     * Defaults sit as min 600 ≤ init 1000 ≤ target 1500; nothing here enforces that ordering when
     * the fields are changed.
     */
    public int videoInitBitrate = DefaultVideoInitBitrate;
    //目标码率
    public static final int DefaultVideoTargetBitrate = 1500;
    public int videoTargetBitrate = DefaultVideoTargetBitrate;
    //最小码率
    public static final int DefaultVideoMinBitrate = 600;
    public int videoMinBitrate = DefaultVideoMinBitrate;

    //音频编码相关的
    public AliLiveConstants.AliLivePushAudioChannel audioChannel = AliLiveConstants.AliLivePushAudioChannel.AliLivePushAudioChannel_1;//直播音频声道数
    public AliLiveConstants.AliLivePushAudioSampleRate audioSampleRate = AliLiveConstants.AliLivePushAudioSampleRate.AliLivePushAudioSampleRate44100;//直播音频采样率
    public AliLiveConstants.AliLiveAudioEncoderProfile audioEncoderProfile = AliLiveConstants.AliLiveAudioEncoderProfile.AliLiveAudioEncoderProfile_AAC_LC;//直播音频规格
    //是否启用音频硬件加速
    public boolean enableAudioHWAcceleration = false;
    //自动重连参数
    public static final int DefaultAutoReconnectRetryCount = 5;
    /**
     * With the defaults this is 5 retries, spaced by the 1000 ms interval below.
     */
    public int autoReconnectRetryCount = DefaultAutoReconnectRetryCount;
    public static final int DefaultAutoReconnectRetryInterval = 1000;
    public int autoReconnectRetryInterval = DefaultAutoReconnectRetryInterval; //单位是ms

    /**
     * Copies all nine instance fields one by one; enum values are shared, which is harmless since
     * enum constants never change. A field added to this class must also be added here, or its
     * copies silently keep the default.
     */
    public AliLiveRTMPConfig copy() {
        AliLiveRTMPConfig c = new AliLiveRTMPConfig();
        c.audioChannel = audioChannel;
        c.audioEncoderProfile = audioEncoderProfile;
        c.audioSampleRate = audioSampleRate;
        c.autoReconnectRetryCount = autoReconnectRetryCount;
        c.autoReconnectRetryInterval = autoReconnectRetryInterval;
        c.enableAudioHWAcceleration = enableAudioHWAcceleration;
        c.videoInitBitrate = videoInitBitrate;
        c.videoMinBitrate = videoMinBitrate;
        c.videoTargetBitrate = videoTargetBitrate;
        return c;
    }

    @Override
    public String toString() {
        // Prints the same nine fields that copy() transfers.
        return "AliLiveRTMPConfig{" +
                ", videoInitBitrate=" + videoInitBitrate +
                ", videoTargetBitrate=" + videoTargetBitrate +
                ", videoMinBitrate=" + videoMinBitrate +
                ", audioChannel=" + audioChannel +
                ", audioSampleRate=" + audioSampleRate +
                ", audioEncoderProfile=" + audioEncoderProfile +
                ", enableAudioHWAcceleration=" + enableAudioHWAcceleration +
                ", autoReconnectRetryCount=" + autoReconnectRetryCount +
                ", autoReconnectRetryInterval=" + autoReconnectRetryInterval +
                '}';
    }
}
