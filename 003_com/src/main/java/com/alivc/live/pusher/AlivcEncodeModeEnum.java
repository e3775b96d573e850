package com.alivc.live.pusher;

/**
 * 视频编码模式
 */
@Visible
public enum AlivcEncodeModeEnum {
    /**
     * 硬编
     */
    Encode_MODE_HARD,
    /**
     * 软编
     */
    Encode_MODE_SOFT
}
