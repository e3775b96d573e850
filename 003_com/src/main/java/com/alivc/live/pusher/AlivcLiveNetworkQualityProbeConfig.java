/*
 * Configures a network quality probe with a flag for each direction and an expected bandwidth in
 * kbps for each. The bandwidths default to 1000, and probing is off by default in both directions.
 */
package com.alivc.live.pusher;

/**
 * 网络探测配置类
 */
@Visible
public class AlivcLiveNetworkQualityProbeConfig {
    /**
     * 是否进行上行探测
     */
    public boolean probeUpLink = false;

    /**
     * 是否进行下行探测
     */
    @Deprecated
    public boolean probeDownLink = false;

    /**
     * 上行探测带宽期望值，单位 kbps
     */
    public int upLinkBandWidth = 1000;

    /**
     * 下行探测带宽期望值，单位 kbps
     */
    @Deprecated
    public int downLinkBandWidth = 1000;

    @Override
    public String toString() {
        // The deprecated downlink fields are still printed alongside the uplink ones.
        return "AlivcLiveNetworkQualityProbeConfig{" +
                "probeUpLink=" + probeUpLink +
                ", probeDownLink=" + probeDownLink +
                ", upLinkBandWidth=" + upLinkBandWidth +
                ", downLinkBandWidth=" + downLinkBandWidth +
                '}';
    }
}
