package com.alivc.live.pusher;

/**
 * 直播推流状态
 */
public enum PusherState {

    /**
     * 空闲状态
     */
    IDLE,

    /**
     * 推流状态
     */
    STARTED,

    /**
     * 停止状态
     */
    STOPPED,

    /**
     * 暂停状态
     */
    PAUSED
}
