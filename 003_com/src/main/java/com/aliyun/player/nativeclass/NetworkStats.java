/*
 * Plain holder for one network snapshot: video and audio download speed in kbps, average RTT in
 * milliseconds, packet loss as a percentage, and a NetworkLevel grade. Fields start at 0 or
 * Network_UNKNOW, and toString prints all five on one line.
 */
package com.aliyun.player.nativeclass;

public class NetworkStats {
    /**
     * 视频实时下载速度
     */
    public double videoDownloadSpeedKbps = 0;

    /**
     * 音频实时下载速度
     */
    public double audioDownloadSpeedKbps = 0;
    /**
     * 平均RTT
     */
    public int rttMs = 0;

    /**
     * 平均丢包率
     */
    public int packetLossRatePercentage = 0;

    /**
     * 网络级别 Network_UNKNOW = -1,Network_EXCELLENT = 0,Network_GOOD = 1,Network_POOR = 2,Network_BAD = 3,Network_VERY_BAD = 4,Network_DISCONNECTED = 5
     */
    NetworkLevel networkLevel = NetworkLevel.Network_UNKNOW;

    @Override
    public String toString() {
        return "NetworkStats{" +
                "videoDownloadSpeedKbps=" + videoDownloadSpeedKbps +
                ", audioDownloadSpeedKbps=" + audioDownloadSpeedKbps +
                ", rttMs=" + rttMs +
                ", packetLossRatePercentage=" + packetLossRatePercentage +
                ", netWorkLevel=" + networkLevel +
                '}';
    }

    /**
     * Each level carries an int code from -1 for Network_UNKNOW to 5 for disconnected, and a
     * higher code names a worse network; getValue returns the code, and there is no reverse
     * lookup.
     */
    public enum NetworkLevel {
        // 未知
        Network_UNKNOW(-1),
        // 网络极好
        Network_EXCELLENT(0),
        //网络较好
        Network_GOOD(1),
        // 网络略差
        Network_POOR(2),
        //  网络较差
        Network_BAD(3),
        //  网络很差
        Network_VERY_BAD(4),
        // 网络断开
        Network_DISCONNECTED(5);

        private int mValue;

        NetworkLevel(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

}
