/*
 * Two transcoding crop modes, each holding a fixed integer code (crop 1, fill 2) that getMode
 * returns unchanged.
 */
package com.alivc.live.pusher;

/**
 * 裁剪模式
 *
 */
@Visible
public enum AlivcLiveTranscodingCropModeEnum {
    // 裁剪适应
    AlivcLiveTranscodingCropModeCrop(1),
    // 黑边适应
    AlivcLiveTranscodingCropModeFill(2);

    private final int mode;

    /**
     * 初始化裁剪模式
     * @param value 模式
     */
    AlivcLiveTranscodingCropModeEnum(int value) {
        mode = value;
    }

    public int getMode() {
        return mode;
    }
}
