package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Codes 0 to 2 rise with quality, from LOW to HIGH.
 */
@Visible
public enum AlivcLiveAudioQuality {
    /**
     * Lowest audio quality.
     */
    LOW(0),
    /**
     * Medium audio quality.
     */
    MEDIUM(1),
    /**
     * Highest audio quality.
     */
    HIGH(2);

    AlivcLiveAudioQuality(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
