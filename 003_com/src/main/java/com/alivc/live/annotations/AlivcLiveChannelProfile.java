/*
 * Selects the channel scenario: communication, interactive live or ultra-low-latency live, coded
 * 0, 1 and 2 in declaration order.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveChannelProfile {
    /**
     * 通信模式
     */
    COMMUNICATION(0),

    /**
     * 互动直播模式
     */
    INTERACTIVE_LIVE(1),


    /**
     * 超低延时模式
     */
    LOW_LATENCY_LIVE(2);

    private final int value;

    AlivcLiveChannelProfile(int value) {
        this.value = value;
    }
}
