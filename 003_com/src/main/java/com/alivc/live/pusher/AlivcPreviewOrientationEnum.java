/*
 * Preview orientations, each carrying its angle of 0, 90 or 270, which getOrientation returns; 180
 * has no constant.
 */
package com.alivc.live.pusher;

/**
 * 预览画面角度
 */
@Visible
public enum AlivcPreviewOrientationEnum {
    /** 竖屏。 */
    ORIENTATION_PORTRAIT(0),

    /** 横屏。 */
    ORIENTATION_LANDSCAPE_HOME_RIGHT(90),

    /** 横屏反向。 */
    ORIENTATION_LANDSCAPE_HOME_LEFT(270);

    private final int mOrientation;

    AlivcPreviewOrientationEnum(int orientation) {
        this.mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
