package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Codes 0 and 1 select whether video is recorded along with audio.
 */
@Visible
public enum AlivcLiveRecordStreamType {
    /**
     * Audio and video.
     */
    AUDIO_VIDEO(0),
    /**
     * Pure audio, no video.
     */
    PURE_AUDIO(1);

    AlivcLiveRecordStreamType(int value) {
        this.value = value;
    }

    private final int value;

}
