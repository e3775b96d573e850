/*
 * Carries the options for receiving raw audio frames: sample rate, channel count, whether the
 * callback may change the data, and a bit mask choosing which frame details are delivered. The
 * fields are public, with defaults of 48000 Hz, one channel and read-only access. toString lists
 * all four.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveAudioFrameObserverOperationMode;
import com.alivc.live.annotations.AlivcLiveAudioFrameObserverUserDefinedInfoBitMask;

/**
 * @detail 音频裸数据回调配置类
 */
@Visible
public class AlivcLiveAudioFrameObserverConfig {
    /**
     * 设置音频采样率，支持 16000/32000/44100/48000 Hz
     */
    public AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;

    /**
     * 设置音频声道数
     */
    public AlivcAudioChannelEnum audioChannel = AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE;

    /**
     * 指定获取到的音频数据是否支持对原数据修改。READ_WRITE 支持回调音频数据的修改，每声道点数与采样率需与回调参数一致
     */
    public AlivcLiveAudioFrameObserverOperationMode mode = AlivcLiveAudioFrameObserverOperationMode.READ_ONLY;

    /**
     * 设置获取音频数据的详细信息 bitmask
     */
    public AlivcLiveAudioFrameObserverUserDefinedInfoBitMask userDefinedInfo = AlivcLiveAudioFrameObserverUserDefinedInfoBitMask.MIX_EXTERNAL_RENDER;


    @Override
    public String toString() {
        // Enum fields print through their own toString, so for the rate the output shows a
        // constant name such as AUDIO_SAMPLE_RATE_48000.
        return "AlivcLiveAudioFrameObserverConfig{" +
                "audioSampleRate=" + audioSampleRate +
                ", audioChannel=" + audioChannel +
                ", mode=" + mode +
                ", userDefinedInfo=" + userDefinedInfo +
                '}';
    }
}
