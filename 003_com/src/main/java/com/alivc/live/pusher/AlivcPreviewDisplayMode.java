/*
 * Three preview display modes, each bound to an int code from 0 to 2 that getPreviewDisplayMode
 * returns.
 */
package com.alivc.live.pusher;

/**
 * 预览显示模式
 */
@Visible
public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL(0),
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT(1),
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL(2);

    private final int displayMode;

    AlivcPreviewDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }


    public int getPreviewDisplayMode() {
        return displayMode;
    }
}
