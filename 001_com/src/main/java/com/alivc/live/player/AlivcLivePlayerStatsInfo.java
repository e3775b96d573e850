/*
 * Carries one set of playback statistics, the type passed to onPlayerStatistics, as public fields
 * that default to empty strings and zeros, so a field left unfilled reads as empty or zero rather
 * than null.
 */
package com.alivc.live.player;

import com.alivc.live.pusher.Visible;

/**
 * 播放端流信息统计
 *
 */
@Visible
public class AlivcLivePlayerStatsInfo {
    /**
     * 用户ID
     */
    public String userId = "";

    /**
     * 频道ID
     */
    public String channelId = "";

    /**
     * 视频宽度
     */
    public int videoWidth = 0;

    /**
     * 视频高度
     */
    public int videoHeight = 0;

    /**
     * 视频解码帧率
     */
    public int decodeFps = 0;

    /**
     * 视频渲染帧率
     */
    public int renderFps = 0;

    /**
     * 视频码率
     */
    public int videoBitrate = 0;

    /**
     * 音频码率
     */
    public int audioBitrate = 0;

    /**
     * 音频丢包率
     */
    public int audioLossRate = 0;

    /**
     * 丢包率
     */
    public int lossRate = 0;

    /**
     * Wraps the two string fields in single quotes so an empty userId or channelId still shows up
     * in logs as ''.
     */
    @Override
    public String toString() {
        return "AlivcLivePlayerStatsInfo{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", decodeFps=" + decodeFps +
                ", renderFps=" + renderFps +
                ", videoBitrate=" + videoBitrate +
                ", audioBitrate=" + audioBitrate +
                ", audioLossRate=" + audioLossRate +
                ", lossRate=" + lossRate +
                '}';
    }
}
