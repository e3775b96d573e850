package com.alivc.live.pusher;

/**
 * External audio stream settings
 */
@Visible
public class AlivcLivePushExternalAudioStreamConfig {

    /**
     * Defaults are mono at 48000 Hz with both volumes at 50; publishStream starts at 0, so the
     * external stream is not pushed until the caller sets it.
     */
    public AlivcLivePushExternalAudioStreamConfig() {
        channels = 1;
        sampleRate = 48000;
        playoutVolume = 50;
        publishVolume = 50;
        publishStream = 0;
    }

    /**
     * @brief Sound channel number
     */
    public int channels;

    /**
     * @brief The sampling rate of the sound
     */
    public int sampleRate;

    /**
     * Playout volume
     */
    public int playoutVolume;

    /**
     * @brief 发布音量
     * @brief Publish volume
     */
    public int publishVolume;

    /**
     * 是否推流
     * @brief Whether to push the stream
     */
    public int publishStream;

    @Override
    public String toString() {
        return "AlivcLivePushExternalAudioStreamConfig{" +
                "channels=" + channels +
                ", sampleRate=" + sampleRate +
                ", playoutVolume=" + playoutVolume +
                ", publishVolume=" + publishVolume +
                ", publishStream=" + publishStream +
                '}';
    }
}
