/*
 * Connection lifecycle states from INIT through CONNECTED to FAILED, each coded by its position
 * from 0 to 5; RECONNECTING (4) sits between connected and failed in the numbering.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveConnectionStatus {
    /**
     * 初始化状态
     */
    INIT(0),

    /**
     * 未连接状态
     */
    DISCONNECTED(1),

    /**
     * 连接中状态
     */
    CONNECTING(2),

    /**
     * 已连接状态
     */
    CONNECTED(3),

    /**
     * 正在重连状态
     */
    RECONNECTING(4),

    /**
     * 连接失败状态
     */
    FAILED(5);

    private final int value;

    AlivcLiveConnectionStatus(int value) {
        this.value = value;
    }
}
