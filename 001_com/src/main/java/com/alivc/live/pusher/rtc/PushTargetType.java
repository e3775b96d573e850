/*
 * Lists two push target kinds; the constructor does not store the int given to each constant.
 */
package com.alivc.live.pusher.rtc;

public enum PushTargetType {
    /**
     * 连麦用户
     */
    CO_STREAMING_USER(0),
    RTS_URL(1);

    PushTargetType(int value) {}
}
