package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * <p>
 * Live Player Video Rotation Mode.
 */
@Visible
public enum AlivcLivePlayRotationMode {
    /**
     * no rotation.
     */
    AlivcLivePlayRotationMode_0(0),

    /**
     * rotate 90 degrees.
     */
    AlivcLivePlayRotationMode_90(90),

    /**
     * rotate 180 degrees.
     */
    AlivcLivePlayRotationMode_180(180),

    /**
     * rotate 270 degrees.
     */
    AlivcLivePlayRotationMode_270(270);

    /**
     * Holds the rotation in degrees, for example 90 for a quarter turn, not an index, so it cannot
     * be used as an ordinal.
     */
    private final int mode;

    AlivcLivePlayRotationMode(int mode) {
        this.mode = mode;
    }

    /**
     * Get integer value.
     *
     * @return integer value.
     */
    public int getMode() {
        return mode;
    }
}
