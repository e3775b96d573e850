/*
 * Enumerates six audio profile quality levels, each carrying a fixed integer code from 0 to 5 that
 * getValue hands back to callers.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Audio profile quality mode
 */
@Visible
public enum AlivcLiveAudioProfileQualityMode {
    LOW(0),
    BASIC(1),
    HIGH(2),
    STEREO_HIGH(3),
    SUPER_HIGH(4),
    STEREO_SUPER_HIGH(5);

    private final int value;

    AlivcLiveAudioProfileQualityMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
