/*
 * Names three recording file formats, AAC, WAV and MP4, each tied to an integer code from 0 to 2
 * exposed by getValue.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Recording media file format
 */
@Visible
public enum AlivcLiveRecordMediaFormat {
    AAC(0),
    WAV(1),
    MP4(2);

    private final int value;

    AlivcLiveRecordMediaFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
