/*
 * Lists player error codes, each constant carrying a fixed integer that getError returns. Codes 1
 * to 6 are consecutive, and the catch-all uses 999.
 */
package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 播放流错误码，当错误码返回为 AlivcLivePlayErrorSubscribeAudioStreamFailed / AlivcLivePlayErrorSubscribeVideoStreamFailed /AlivcLivePlayErrorSubscribeScreenStreamFailed 时重新订阅该流
 */
@Visible
public enum AlivcLivePlayError {
    /**
     * 流不存在
     */
    AlivcLivePlayErrorStreamNotFound(1),
    /**
     * 流停止
     */
    AlivcLivePlayErrorStreamStopped(2),
    /**
     * 播放错误
     */
    AlivcLivePlayErrorPlayFailed(3),
    /**
     * 订阅音频流失败
     */
    AlivcLivePlayErrorSubscribeAudioStreamFailed(4),
    /**
     * 订阅视频流失败
     */
    AlivcLivePlayErrorSubscribeVideoStreamFailed(5),
    /**
     * 订阅屏幕流失败
     */
    AlivcLivePlayErrorSubscribeScreenStreamFailed(6),
    /**
     * 其它错误
     */
    AlivcLivePlayErrorOtherPlayError(999);

    /**
     * Set once in the constructor. The numeric code, not the ordinal, identifies the error, so
     * reordering constants keeps their codes.
     */
    private final int error;

    AlivcLivePlayError(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
