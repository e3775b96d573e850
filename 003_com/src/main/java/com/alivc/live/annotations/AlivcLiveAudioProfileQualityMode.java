/*
 * Bundles audio profile presets, each fixing a sample rate in Hz, a channel count and a maximum
 * encoding bitrate in Kbps, and maps a raw rate and channel count back to a preset.
 * getAudioProfileQualityMode does the lookup, and the getters read the three fields of whichever
 * preset it returns.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioProfileQualityMode {
    /**
     * 适合人声语音场景。
     * 采样率：8000Hz, 声道数：1, 最大推流码率：12 Kbps。
     */
    LOW(8000, 1, 12),
    /**
     * 适合普通音乐播放场景。
     * 采样率：16000Hz, 声道数：1, 最大推流码率：24 Kbps。
     */
    BASIC(16000, 1, 24),
    /**
     * 推荐模式，适合高保真音乐播放场景。
     * 采样率：48000Hz, 声道数：1, 最大推流码率：64 Kbps。
     */
    HIGH(48000, 1, 64),
    /**
     * 适合高保真音乐场景。
     * 采样率：48000Hz, 声道数：2, 最大推流码率：80 Kbps。
     */
    STEREO_HIGH(48000, 2, 80),
    /**
     * 适合超高保真音乐场景。
     * 采样率：48000Hz, 声道数：1, 最大推流码率：96 Kbps。
     */
    SUPER_HIGH(48000, 1, 96),
    /**
     * 适合超高保真音乐场景。
     * 采样率：48000Hz, 声道数：2, 最大推流码率：128 Kbps。
     */
    STEREO_SUPER_HIGH(48000, 2, 128);

    private final int sampleRate;
    private final int audioChannel;
    private final int maxEncodingBitrate;

    AlivcLiveAudioProfileQualityMode(int sampleRate, int audioChannel, int maxEncodingBitrate) {
        this.sampleRate = sampleRate;
        this.audioChannel = audioChannel;
        this.maxEncodingBitrate = maxEncodingBitrate;
    }

    /**
     * Chooses by sample rate first; channel count and useSuper only matter at 48000, so (48000, 2,
     * true) gives STEREO_SUPER_HIGH. Any other rate, such as 44100, falls through the switch and
     * returns null.
     */
    public static AlivcLiveAudioProfileQualityMode getAudioProfileQualityMode(int sampleRate, int audioChannels, boolean useSuper) {
        AlivcLiveAudioProfileQualityMode type = null;
        switch (sampleRate) {
            case 8000:
                type = LOW;
                break;
            case 16000:
                type = BASIC;
                break;
            case 48000:
                if (useSuper) {
                    // Only exactly 1 channel counts as mono; any other count, including 0, yields
                    // a stereo preset.
                    type = audioChannels == 1 ? SUPER_HIGH : STEREO_SUPER_HIGH;
                } else {
                    type = audioChannels == 1 ? HIGH : STEREO_HIGH;
                }
                break;
        }
        return type;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getMaxEncodingBitrate() {
        return maxEncodingBitrate;
    }
}
