/*
 * Names the two video sources of a mixed stream: camera as 0 and screen as 1.
 */
package com.alivc.live.pusher;

/**
 * 主播流类型，视频流来源
 */
@Visible
public enum AlivcLiveMixSourceType {
    SOURCE_CAMERA(0),
    SOURCE_SCREEN(1);


    private final int value;

    AlivcLiveMixSourceType(int value){

        this.value = value;
    }
}
