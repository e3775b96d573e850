package com.alivc.live.pusher;

/**
 * @brief 图片填充的模式
 *
 */
@Visible
public enum  AlivcLiveTranscodingCropModeEnum {
    /** 视频裁剪模式 */
    AlivcLiveTranscodingCropModeCrop(1),
    /** 视频填充模式 */
    AlivcLiveTranscodingCropModeFill(2);

    /**
     * Crop maps to 1 and Fill to 2, so numbering starts at 1, not 0.
     */
    private final int mode;

    /**
     * 构造方法
     * @param mode 模式值
     */
    AlivcLiveTranscodingCropModeEnum(int mode) {
        this.mode = mode;
    }
}
