/*
 * Lists three recording audio quality levels, LOW, MEDIUM and HIGH, mapped to integer codes 0, 1
 * and 2 through getValue.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Recording audio quality
 */
@Visible
public enum AlivcLiveRecordAudioQuality {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    private final int value;

    AlivcLiveRecordAudioQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
