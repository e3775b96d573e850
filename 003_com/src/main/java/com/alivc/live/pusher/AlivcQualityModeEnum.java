/*
 * Three push quality modes, each bound to an int code that getQualityMode returns: 0 resolution
 * first, 1 fluency first, 2 custom.
 */
package com.alivc.live.pusher;

/**
 * 推流质量模式
 *
 */
@Visible
public enum AlivcQualityModeEnum {
    /**
     * 先保证分辨率，其次保证流畅度。
     */
    QM_RESOLUTION_FIRST(0),

    /**
     * 先保证流畅度，其次保证分辨率。
     */
    QM_FLUENCY_FIRST(1),

    /**
     * 自定义模式
     */
    QM_CUSTOM(2);

    private final int mQualityMode;

    AlivcQualityModeEnum(int qualityMode) {
        this.mQualityMode = qualityMode;
    }

    public int getQualityMode() {
        return mQualityMode;
    }
}
