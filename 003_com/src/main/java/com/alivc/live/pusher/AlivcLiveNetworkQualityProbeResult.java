/*
 * Holds the measured outcome of a network probe: the round-trip time and the uplink loss rate,
 * jitter and bandwidth, plus deprecated downlink counterparts. Every field starts at 0, so a zero
 * can be either a real reading or a value that was never set.
 */
package com.alivc.live.pusher;

/**
 * 网络探测结果类
 */
@Visible
public class AlivcLiveNetworkQualityProbeResult {
    /**
     * 往返时间
     */
    public int rtt = 0;

    /**
     * 上行丢包率
     */
    public int upLinkLossRate = 0;

    /**
     * 上行抖动
     */
    public int upLinkJitter = 0;

    /**
     * 最大上行带宽
     */
    public int upLinkBandWidth = 0;

    /**
     * 下行丢包率
     */
    @Deprecated
    public int downLinkLossRate = 0;

    /**
     * 下行抖动
     */
    @Deprecated
    public int downLinkJitter = 0;

    /**
     * 最大下行带宽
     */
    @Deprecated
    public int downLinkBandWidth = 0;

    @Override
    public String toString() {
        // Prints all seven fields, including the deprecated ones.
        return "AlivcLiveNetworkQualityProbeResult{" +
                "rtt=" + rtt +
                ", upLinkLossRate=" + upLinkLossRate +
                ", upLinkJitter=" + upLinkJitter +
                ", upLinkBandWidth=" + upLinkBandWidth +
                ", downLinkLossRate=" + downLinkLossRate +
                ", downLinkJitter=" + downLinkJitter +
                ", downLinkBandWidth=" + downLinkBandWidth +
                '}';
    }
}
