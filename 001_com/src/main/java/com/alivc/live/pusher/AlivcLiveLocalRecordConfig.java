package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveRecordAudioQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaFormat;
import com.alivc.live.annotations.AlivcLiveRecordStreamType;

/**
 * Settings for local recording; check isValid() before use, since some streamType and mediaFormat
 * pairs are rejected.
 */
@Visible
public class AlivcLiveLocalRecordConfig {
    /*
    Storage path of the recording file.
    */
    public String storagePath;
    /*
    Stream type of the recording.
    */
    public AlivcLiveRecordStreamType streamType = AlivcLiveRecordStreamType.AUDIO_VIDEO;
    /*
    Maximum size of a recording file, 0 by default.
    */
    public int maxSize = 0;
    /*
    Maximum length of a recording file, 0 by default.
    */
    public int maxDuration = 0;

    //Audio quality, MEDIUM by default.
    public AlivcLiveRecordAudioQuality audioQuality = AlivcLiveRecordAudioQuality.MEDIUM;

    /**
     * @brief local recording media storage format, MP4 by default.
     */
    public AlivcLiveRecordMediaFormat mediaFormat = AlivcLiveRecordMediaFormat.MP4;

    /**
     * @brief the sampling rate of audio data, 48000 by default.
     */
    public AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;

    // audio-video recordings must be MP4, pure audio recordings must not be MP4
    public boolean isValid() {
        // Audio-video recordings require MP4, so e.g. AUDIO_VIDEO with any other format is
        // invalid.
        if (streamType == AlivcLiveRecordStreamType.AUDIO_VIDEO
                && mediaFormat != AlivcLiveRecordMediaFormat.MP4) {
            return false;
        }

        // Pure audio recordings must not use MP4. Stream types other than these two accept any
        // format.
        if (streamType == AlivcLiveRecordStreamType.PURE_AUDIO
                && mediaFormat == AlivcLiveRecordMediaFormat.MP4) {
            return false;
        }

        return true;
    }

    public String toString() {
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
