/*
 * Carries one snapshot of playback statistics, of the kind delivered to onPlayerStatistics, as
 * public fields that start at zero, at empty strings or at medium audio quality. Rates documented
 * as per-mille are scaled by 1000, so 25 means 2.5%; bitrates are in kbps and the documented
 * delays are in ms. toString lists every field for logging.
 */
package com.alivc.live.player;

import com.alivc.live.annotations.AlivcLiveAudioQuality;
import com.alivc.live.pusher.Visible;

@Visible
public class AlivcLivePlayerStatsInfo {
    /**
     * 用户ID
     */
    public String userId = "";

    /**
     * Defaults to an empty string like userId, so a fresh object prints channelId='' rather than
     * null.
     */
    public String channelId = "";

    /**
     * 视频宽, 像素
     */
    public int videoWidth = 0;

    /**
     * 视频高, 像素
     */
    public int videoHeight = 0;

    /**
     * 视频解码帧率 fps
     */
    public int decodeFps = 0;

    /**
     * 解码后的视频渲染帧率 fps
     */
    public int renderFps = 0;

    /**
     * 视频接收码率 kbps
     */
    public int videoBitrate = 0;

    /**
     * 音频卡顿总时长
     */
    public int totalAudioFrozenTime = 0;

    /**
     * 视频卡顿率, 单位是千分比
     */
    public int videoFrozenRate = 0;

    /**
     * 视频卡顿次数
     */
    public int totalVideoFrozenTimes = 0;

    /**
     * 音频卡顿率, 单位是千分比
     */
    public int audioFrozenRate = 0;

    /**
     * 音频质量
     */
    public AlivcLiveAudioQuality audioQuality = AlivcLiveAudioQuality.MEDIUM;

    /**
     * 音频接收码率, kbps
     */
    public int audioBitrate = 0;

    /**
     * 音频接收丢包率, 单位是千分比
     */
    public int audioLossRate = 0;

    /**
     * 抖动缓冲区的延迟，以ms为单位
     */
    public int jitterBufferDelay = 0;

    /**
     * 下行网络传输延迟
     */
    public int networkTransportDelay = 0;

    /**
     * 上行网络时延，ms, 大于0才是有效值
     */
    public long lastMileDelay = 0;

    /**
     * 进程CPU使用率, 单位是千分比
     */
    public float cpuUsage = 0;

    /**
     * 系统占用CPU率, 单位是千分比
     */
    public float systemCpuUsage = 0;

    /**
     * 丢包率，每 1000 次下行传输 RTP 数据包中的丢包次数，单位为千分之一。
     */
    public int lossRate = 0;

    /**
     * Wraps the two string fields in single quotes so empty values stay visible; numbers and
     * audioQuality are printed bare, in declaration order.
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
                ", totalAudioFrozenTime=" + totalAudioFrozenTime +
                ", videoFrozenRate=" + videoFrozenRate +
                ", totalVideoFrozenTimes=" + totalVideoFrozenTimes +
                ", audioFrozenRate=" + audioFrozenRate +
                ", audioQuality=" + audioQuality +
                ", audioBitrate=" + audioBitrate +
                ", audioLossRate=" + audioLossRate +
                ", jitterBufferDelay=" + jitterBufferDelay +
                ", networkTransportDelay=" + networkTransportDelay +
                ", lastMileDelay=" + lastMileDelay +
                ", cpuUsage=" + cpuUsage +
                ", systemCpuUsage=" + systemCpuUsage +
                ", lossRate=" + lossRate +
                '}';
    }
}
