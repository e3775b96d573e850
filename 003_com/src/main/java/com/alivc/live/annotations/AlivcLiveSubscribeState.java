/*
 * Pull-stream subscription states, ordered from IDLE (0) and NO_SUBSCRIBE (1) through SUBSCRIBING
 * (2) to SUBSCRIBED (3).
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum  AlivcLiveSubscribeState {
    /* 初始状态。 */
    IDLE(0),
    /* 未拉流状态。 */
    NO_SUBSCRIBE(1),
    /* 拉流中状态。 */
    SUBSCRIBING(2),
    /* 拉流完成状态。 */
    SUBSCRIBED(3);

    private final int value;

    AlivcLiveSubscribeState(int value) {
        this.value = value;
    }
}
