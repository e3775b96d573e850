package com.alivc.live.bean;

import com.alivc.live.AliLiveConstants;

/**
 * 远端用户分层音频数据统计
 */
public class AliLiveRemoteAudioStats {
    /**
     * 远端用户ID
     */
    public String userId;

    /**
     * 音频track，包括主流、RTC连麦 {@link AliLiveConstants.AliLiveAudioTrack}
     */
    public AliLiveConstants.AliLiveAudioTrack track;

    /**
     * 接收的音频码率，单位为kbps
     */
    public int rcvdBitrate;

    /**
     * 声音卡顿率
     */
    public int audioLossRate;

    /**
     * 卡顿次数
     */
    public int totalFrozenTimes;
}
