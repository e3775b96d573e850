package com.alivc.live.pusher;

/**
 * 推流客户端timestamp推送回调
 *
 */
public interface PusherTimestampListener {
    /**
     * 视频事件帧上报
     * @param timestamp timestamp
     */
    void onVideoTimestamp(long timestamp);

    /**
     * 音频帧事件上报
     * @param timestamp timestamp
     */
    void onAudioTimestamp(long timestamp);
}
