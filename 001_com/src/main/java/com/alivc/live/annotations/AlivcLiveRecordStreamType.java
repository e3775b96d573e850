/*
 * Distinguishes recording audio with video (code 0) from audio-only recording (code 1), with the
 * code returned by getValue.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Recording stream type
 */
@Visible
public enum AlivcLiveRecordStreamType {
    AUDIO_VIDEO(0),
    PURE_AUDIO(1);

    private final int value;

    AlivcLiveRecordStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
