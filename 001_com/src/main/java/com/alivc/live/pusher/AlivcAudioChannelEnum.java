/*
 * Maps the mono and stereo push options to their channel counts, 1 and 2, returned by
 * getChannelCount.
 */
package com.alivc.live.pusher;

/**
 * @brief 推流音频声道
 */
@Visible
public enum AlivcAudioChannelEnum {

    /**
     * 单声道
     */
    AUDIO_CHANNEL_ONE(1),
    /**
     * 双声道
     */
    AUDIO_CHANNEL_TWO(2);

    private final int mChannelCount;

    AlivcAudioChannelEnum(int channel) {
        mChannelCount = channel;
    }

    public int getChannelCount() {
        return mChannelCount;
    }
}
