/*
 * Camera capture output preference, with AUTO as the default; each option stores an int code from
 * 0 to 2 in a private field.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveCameraCaptureOutputPreference {
    /**
     * 自动控制(默认)。
     */
    AUTO(0),
    /**
     * 性能优先。
     */
    PERFORMANCE(1),
    /**
     * 预览优先。
     */
    PREVIEW(2);

    AlivcLiveCameraCaptureOutputPreference(int value) {
        this.value = value;
    }

    private final int value;
}
