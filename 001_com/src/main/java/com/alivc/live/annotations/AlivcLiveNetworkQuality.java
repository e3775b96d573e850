/*
 * Ranks network quality in seven levels whose integer codes rise from 0 for EXCELLENT through 5
 * for DISCONNECT, with UNKNOWN placed last at 6.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Video and audio network quality
 */
@Visible
public enum AlivcLiveNetworkQuality {
    EXCELLENT(0),
    GOOD(1),
    POOR(2),
    BAD(3),
    VERY_BAD(4),
    DISCONNECT(5),
    UNKNOWN(6);

    private final int value;

    AlivcLiveNetworkQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
