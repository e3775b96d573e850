package com.alivc.live.bean;

/**
 * 类LiveStats包含了本地与远端用户之间发送、接收的全局音视频数据统计。
 */
public class AliLiveStats {
    /**
     * 累计通话时长，单位为秒，累计值
     */
    public long callDuration;
    /* 发送描述
     */
    /**
     * 发送的所有码率，单位为kbps（千比特/秒）
     */
    public long sentKbitrate;

    /* 接收描述
     */
    /**
     * 接收的总码率，单位为kbps
     */
    public long rcvdKbitrate;
    /**
     * 发送的所有字节数，单位为byte
     */
    public long sentBytes;
    /**
     * 接收的总字节数,单位为byte
     */
    public long rcvdBytes;
    /**
     * CPU使用率,百分比
     */
    public float cpuUsage;

    /**
     * 推流视频上行码率
     */
    public long videoSentKbitrate;
    /**
     * 拉流视频下行码率
     */
    public long videoRcvdKbitrate;
}
