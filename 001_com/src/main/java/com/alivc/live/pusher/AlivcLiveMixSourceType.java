/*
 * Tags each mix source, camera or screen capture, with a fixed integer code, 0 or 1.
 */
package com.alivc.live.pusher;

@Visible
public enum AlivcLiveMixSourceType {
    SOURCE_CAMERA(0),   /**< 摄像头 */

    SOURCE_SCREEN(1); /**< 屏幕录制 */

    private final int value;

    AlivcLiveMixSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
