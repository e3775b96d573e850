package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Codes 0 to 2 rise with recording quality.
 */
@Visible
public enum AlivcLiveRecordAudioQuality {
    /**
     * Lowest audio quality recording.
     */
    LOW(0),
    /**
     * Medium audio quality recording.
     */
    MEDIUM(1),
    /**
     * Highest audio quality recording.
     */
    HIGH(2);

    AlivcLiveRecordAudioQuality(int value) {
        this.value = value;
    }

    private final int value;

}
