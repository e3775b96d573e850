/*
 * Names the stages of publish detection, from idle through no publish and publishing to published,
 * with codes 0 to 3 that match declaration order.
 */
package com.alivc.live.pusher;

/**
 * clientID是否在TTL中有发布任意之流
 */
@Visible
public enum AlivcLivePublishState {
    /**
     * 未检测到
     */
    IDLE(0),
    /**
     * TTL中没有Publish
     */
    NO_PUBLISH(1),
    /**
     * 正在发布流
     */
    PUBLISHING(2),
    /**
     * 已经发布流
     */
    PUBLISHED(3),
    ;

    private final int value;

    AlivcLivePublishState(int value){

        this.value = value;
    }
}
