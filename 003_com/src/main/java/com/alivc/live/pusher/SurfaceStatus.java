/*
 * Lists the lifecycle states of a surface: uninitialized, created, changed, destroyed, and
 * recreated.
 */
package com.alivc.live.pusher;

@Visible
public enum SurfaceStatus {

    /**
     * Surface未初始化
     */
    UNINITED,

    /**
     * Surface已创建
     */
    CREATED,

    /**
     * Surface已改变
     */
    CHANGED,

    /**
     * Surface已销毁
     */
    DESTROYED,
    
    /**
     * Surface已重建
     */
    RECREATED,
}
