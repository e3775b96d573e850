/*
 * Why a remote user went offline: they quit (0), they dropped (1), or the deprecated change to the
 * audience role (2).
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveUserOfflineReason {
    /**
     * 用户主动离开频道
     */
    USER_OFFLINE_QUIT(0),

    /**
     * 从频道中掉线
     */
    USER_OFFLINE_DROPPED(1),


    /**
     * 用户的角色从主播变为观众
     */
    @Deprecated
    USER_OFFLINE_BECOME_AUDIENCE(2);

    AlivcLiveUserOfflineReason(int value) {
        this.value = value;
    }

    private final int value;
}
