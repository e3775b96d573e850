/*
 * Names clockwise video rotations, each constant storing its angle in degrees (0, 90, 180 or 270).
 */
package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 视频旋转角度enum
 */
@Visible
public enum AlivcLivePlayRotationMode {
    /**
     * 不旋转
     */
    AlivcLivePlayRotationMode_0(0),
    /**
     * 顺时针旋转90度
     */
    AlivcLivePlayRotationMode_90(90),
    /**
     * 顺时针旋转180度
     */
    AlivcLivePlayRotationMode_180(180),
    /**
     * 顺时针旋转270度
     */
    AlivcLivePlayRotationMode_270(270);

    /**
     * Holds the angle itself, which differs from the ordinal; for example, the 90-degree constant
     * has ordinal 1.
     */
    private final int mode;

    AlivcLivePlayRotationMode(int mode) {
        this.mode = mode;
    }
}
