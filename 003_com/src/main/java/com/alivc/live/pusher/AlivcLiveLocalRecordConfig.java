/*
 * Collects the settings for recording a stream to a local file as public fields with defaults.
 * isValid checks that the stream type and container format agree. Only the pairing of streamType
 * and mediaFormat is checked there; the path, size, duration and sample rate are not inspected.
 * toString lists every field.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveRecordAudioQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaFormat;
import com.alivc.live.annotations.AlivcLiveRecordStreamType;

/**
 * 配置本地录制参数
 *
 */
@Visible
public class AlivcLiveLocalRecordConfig {
    /**
     * 本地录制 MP4 的存储路径，需要包含完整的文件名
     * 例如：Android: /sdcard/push_bg.mp4
     */
    public String storagePath = "";

    /**
     * 流类型。设置成纯音频时，只支持 AlivcLiveRecordMediaFormatAAC；设置成音视频时，只支持 AlivcLiveRecordMediaFormatMP4
     */
    public AlivcLiveRecordStreamType streamType = AlivcLiveRecordStreamType.AUDIO_VIDEO;

    /**
     * 仅音视频流录制时支持，文件分割大小, 单位 MB, 当文件大小达到设置的上限时自动分割，范围 100MB~4GB，默认 0，表示不启用
     */
    public int maxSize  = 0;

    /**
     * 仅音视频流录制时支持，文件分割时长，单位 min，当文件时长达到设置的上限时自动分割, 默认 0表示不启用，注意不能与maxSize同时启用
     */
    public int maxDuration = 0;

    /**
     * 设置音频录制质量。在初始化录制后可通过 updateRecorderConfig 更新配置值
     */
    public AlivcLiveRecordAudioQuality audioQuality = AlivcLiveRecordAudioQuality.MEDIUM;

    /**
     * 设置录制的媒体流格式，当 streamType = AlivcLiveRecordStreamPureAudio时。 设置成纯音频时，只支持 AlivcLiveRecordMediaFormatAAC；设置成音视频时，只支持 AlivcLiveRecordMediaFormatMP4
     */
    public AlivcLiveRecordMediaFormat mediaFormat = AlivcLiveRecordMediaFormat.MP4;

    /**
     * 设置音频录制采样率
     */
    public AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;


    /**
     * Returns false in two cases: audio-video with any format other than MP4, or pure audio with
     * MP4. Any other pairing passes. The defaults, AUDIO_VIDEO with MP4, give true.
     */
    public boolean isValid(){
        if(streamType == AlivcLiveRecordStreamType.AUDIO_VIDEO && mediaFormat != AlivcLiveRecordMediaFormat.MP4){
            // 音视频录制只支持mp4
            return false;
        }
        // Because only MP4 is rejected here, a pure-audio config passes with any other format the
        // enum offers.
        if(streamType == AlivcLiveRecordStreamType.PURE_AUDIO && mediaFormat == AlivcLiveRecordMediaFormat.MP4){
            // 纯音频录制不支持mp4
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // storagePath is wrapped in single quotes, so the empty default path shows as ''.
        return "AlivcLiveLocalRecordConfig{" +
                "storagePath='" + storagePath + '\'' +
                ", streamType=" + streamType +
                ", maxSize=" + maxSize +
                ", maxDuration=" + maxDuration +
                ", audioQuality=" + audioQuality +
                ", mediaFormat=" + mediaFormat +
                ", audioSampleRate=" + audioSampleRate +
                '}';
    }
}
