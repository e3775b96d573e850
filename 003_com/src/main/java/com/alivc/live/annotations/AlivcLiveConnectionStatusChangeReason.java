/*
 * Gives the cause behind a connection status change, such as a heartbeat timeout, a DNS or GSLB
 * result, a room join or leave, or network loss. Codes run from 0 to 12 in declaration order.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveConnectionStatusChangeReason {
    /**
     * 无效
     */
    CHANGED_DUMMY_REASON(0),

    /**
     * 媒体路由发生变化
     */
    MEDIA_PATH_CHANGED(1),

    /**
     * 心跳超时
     */
    SIGNALING_HEARTBEAT_TIMEOUT(2),

    /**
     * 心跳恢复
     */
    SIGNALING_HEARTBEAT_ALIVE(3),

    /**
     * HttpDNS解析成功
     */
    SIGNALING_HTTP_DNS_RESOLVED(4),

    /**
     * HttpDNS解析失败
     */
    SIGNALING_HTTP_DNS_FAILURE(5),

    /**
     * 轮训地址失败
     */
    SIGNALING_GSLB_FAILURE(6),

    /**
     * 轮询地址成功
     */
    SIGNALING_GSLB_SUCCCESS(7),

    /**
     * 进入房间失败
     */
    SIGNALING_JOIN_ROOM_FAILURE(8),

    /**
     * 进入房间成功
     */
    SIGNALING_JOIN_ROOM_SUCCESS(9),

    /**
     * 离开房间
     */
    SIGNALING_LEAVE_ROOM(10),

    /**
     * 信令正在连接
     */
    SIGNALING_CONNECTING(11),

    /**
     * 当前网络连接中断
     */
    CHANGED_NETWORK_INTERRUPTED(12);

    /**
     * Reason code. The success and failure of each signaling step get adjacent codes, for example
     * GSLB failure 6 and success 7.
     */
    private final int value;

    AlivcLiveConnectionStatusChangeReason(int value) {
        this.value = value;
    }
}
