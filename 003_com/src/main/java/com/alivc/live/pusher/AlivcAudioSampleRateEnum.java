/*
 * Lists the four supported audio sample rates, each constant storing its rate in hertz for
 * getAudioSampleRate to return.
 */
package com.alivc.live.pusher;

/**
 * @detail 音频采样率
 */
@Visible
public enum AlivcAudioSampleRateEnum {
    AUDIO_SAMPLE_RATE_16000(16000),
    AUDIO_SAMPLE_RATE_32000(32000),
    AUDIO_SAMPLE_RATE_44100(44100),
    AUDIO_SAMPLE_RATE_48000(48000);

    /**
     * Hertz value, for example 44100 for AUDIO_SAMPLE_RATE_44100.
     */
    private final int mAudioSampleRate;

    AlivcAudioSampleRateEnum(int mAudioSampleRate) {
        this.mAudioSampleRate = mAudioSampleRate;
    }

    public int getAudioSampleRate() {
        return mAudioSampleRate;
    }
}
