/*
 * Output container formats for recording, AAC audio, WAV audio or MP4, coded 0, 1 and 2.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveRecordMediaFormat {
    /**
     * AAC format.
     */
    AAC(0),
    /**
     * WAV format.
     */
    WAV(1),
    /**
     * MP4 format.
     */
    MP4(2);

    AlivcLiveRecordMediaFormat(int value) {
        this.value = value;
    }

    private final int value;

}
