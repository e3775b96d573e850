/*
 * Groups the video encoding settings for a push as public Serializable fields; unset numbers stay
 * 0, and resolution and gop stay null.
 */
package com.alivc.live.pusher;

import java.io.Serializable;

/**
 * 直播推流的视频参数
 *
 */
@Visible
public class AlivcLivePushVideoConfig implements Serializable {
    /** 推流的视频分辨率 */
    public AlivcResolutionEnum resolution = null;
    /** 视频编码的起始码率 */
    public int initialBitrate = 0;
    /** 目标码率 */
    public int targetBitrate = 0;
    /** 最小码率 */
    public int minBitrate = 0;
    /** 视频编码的帧率 */
    public int fps = 0;
    /** 关键帧间隔 */
    public AlivcVideoEncodeGopEnum gop = null;

    /**
     * Prints all six settings; a default object reads resolution=null, initialBitrate=0 and so on,
     * through gop=null.
     */
    @Override
    public String toString() {
        return "AlivcLivePushVideoConfig{" +
                "resolution=" + resolution +
                ", initialBitrate=" + initialBitrate +
                ", targetBitrate=" + targetBitrate +
                ", minBitrate=" + minBitrate +
                ", fps=" + fps +
                ", gop=" + gop +
                '}';
    }
}
