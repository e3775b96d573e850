/*
 * Names the player's picture display modes, each constant holding a fixed integer code from 0 to
 * 3.
 */
package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 设置画面显示模式
 */
@Visible
public enum AlivcLivePlayRenderMode {
    /**
     *  当视频尺寸小于画布，以画布大小平铺显示；当视频尺寸大于画布，以 AlivcLivePlayRenderModeFill 模式进行显示
     */
    AlivcLivePlayRenderModeAuto(0),
    /**
     * 画面会按照画布大小填充显示，可能导致画面被拉伸
     */
    AlivcLivePlayRenderModeStretch(1),
    /**
     * 按比例充满画布，并最大化显示。超出画布范围的画面将被截取掉，画面不会被拉伸压缩
     */
    AlivcLivePlayRenderModeFill(2),
    /**
     * 按比例充满画布，并剪裁多余部分。多余的画面会被拉伸
     */
    AlivcLivePlayRenderModeCrop(3);

    /**
     * Stored once at construction; the codes follow declaration order, so each equals the ordinal.
     */
    private final int mode;

    AlivcLivePlayRenderMode(int mode) {
        this.mode = mode;
    }

}
