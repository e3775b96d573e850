/*
 * Grades network quality by latency thresholds, from EXCELLENT (at most 50 ms) to VERY_BAD (over
 * 500 ms), plus DISCONNECT and UNKNOWN; a higher code means a worse or unknown link.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveNetworkQuality {
    /**
     * 优秀网络：延迟小于等于50ms
     */
    EXCELLENT(0),

    /**
     * 良好网络：延迟小于等于100ms
     */
    GOOD(1),

    /**
     * 普通网络：延迟小于等于200ms
     */
    POOR(2),

    /**
     * 较差网络：延迟小于等于500ms
     */
    BAD(3),

    /**
     * 极差网络：延迟大于500ms
     */
    VERY_BAD(4),

    /**
     * 网络中断状态
     */
    DISCONNECT(5),

    /**
     * 未知网络状态
     */
    UNKNOWN(6);

    private final int value;

    AlivcLiveNetworkQuality(int value) {
        this.value = value;
    }
}
