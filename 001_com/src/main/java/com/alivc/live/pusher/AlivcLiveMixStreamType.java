/*
 * Selects which media a mixed stream carries: code 0 is audio and video, 1 is audio only, 2 is
 * video only.
 */
package com.alivc.live.pusher;

@Visible
public enum  AlivcLiveMixStreamType {
    //混合音视频
    AUDIO_VIDEO(0),
    //混合纯音频
    PURE_AUDIO(1),
    //混合纯视频
    PURE_VIDEO(2);
    private final int value;

    AlivcLiveMixStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
