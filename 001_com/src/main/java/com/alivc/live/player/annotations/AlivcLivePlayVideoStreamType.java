package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Which video stream of a remote user is played: the camera or the screen share.
 */
@Visible
public enum AlivcLivePlayVideoStreamType {
    STREAM_CAMERA(0),
    STREAM_SCREEN(1);

    /**
     * getValue returns this explicit number, not ordinal(), so reordering the constants keeps 0
     * for camera and 1 for screen.
     */
    private final int value;

    AlivcLivePlayVideoStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
