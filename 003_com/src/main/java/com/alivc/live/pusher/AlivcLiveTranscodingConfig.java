/*
 * Bundles the output parameters for mixing several streams into one transcoded stream: video size,
 * bitrate, frame rate and GOP; audio sample rate, channels and bitrate; a background colour; a
 * crop mode; and the list of mixed inputs. All fields are public. The deprecated accessors read
 * and write those same fields, so both routes see the same values.
 */
package com.alivc.live.pusher;

import java.util.ArrayList;

/**
 * 设置直播混流转码参数
 *
 */
@Visible
public class AlivcLiveTranscodingConfig {

    /** 视频宽度 */
    public int videoWidth = 0;
    /** 视频高度 */
    public int videoHeight = 0;
    /** 视频码率，单位为 kbps */
    public int videoBitrate = 0;
    /** 视频帧率，单位为 fps */
    public AlivcFpsEnum videoFPS;
    /** 关键帧间隔 */
    public AlivcVideoEncodeGopEnum videoGOP;
    /** 音频采样率 */
    public AlivcAudioSampleRateEnum audioSampleRate;
    /** 音频声道数 */
    public AlivcAudioChannelEnum audioChannel;
    /** 音频码率，单位为 kbps */
    public int audioBitrate = 0;
    /** 混流时背景颜色，格式为 `0xffffff`，对应 RGB 颜色，例如：
     * - 黑色：0x000000
     * - 白色：0xffffff
     * - 红色：0xff0000
     * - 绿色：0x00ff00
     * - 蓝色：0x0000ff
     */
    public int backgroundColor = 0;
    /** 裁剪模式 */
    public AlivcLiveTranscodingCropModeEnum cropMode = AlivcLiveTranscodingCropModeEnum.AlivcLiveTranscodingCropModeCrop;
    /** 混流信息列表 AlivcLiveMixStream */
    public ArrayList<AlivcLiveMixStream> mixStreams;

    /**
     * Returns the packed RGB int; for 0xff0000 this is 16711680.
     */
    @Deprecated
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Stores the int unchanged; no masking to the 0xffffff range happens here.
     */
    @Deprecated
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the field, which starts as AlivcLiveTranscodingCropModeCrop rather than null.
     */
    @Deprecated
    public AlivcLiveTranscodingCropModeEnum getCropMode() {
        return cropMode;
    }

    /**
     * Passing null replaces the Crop default with null, and nothing here restores it.
     */
    @Deprecated
    public void setCropMode(AlivcLiveTranscodingCropModeEnum cropMode) {
        this.cropMode = cropMode;
    }

    /**
     * Returns the list object itself, so later changes to it show up in this config; it is null
     * until set.
     */
    @Deprecated
    public ArrayList<AlivcLiveMixStream> getMixStreams() {
        return mixStreams;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    @Deprecated
    public void setMixStreams(ArrayList<AlivcLiveMixStream> mixStreams) {
        this.mixStreams = mixStreams;
    }

    /**
     * mixStreams prints in ArrayList's string form, which lists each entry's toString inside
     * brackets, or as null when unset.
     */
    @Override
    public String toString() {
        return "AlivcLiveTranscodingConfig{" +
                "videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoBitrate=" + videoBitrate +
                ", videoFPS=" + videoFPS +
                ", videoGOP=" + videoGOP +
                ", audioSampleRate=" + audioSampleRate +
                ", audioChannel=" + audioChannel +
                ", audioBitrate=" + audioBitrate +
                ", backgroundColor=" + backgroundColor +
                ", cropMode=" + cropMode +
                ", mixStreams=" + mixStreams +
                '}';
    }
}
