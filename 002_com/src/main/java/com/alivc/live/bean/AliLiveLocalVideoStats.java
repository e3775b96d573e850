package com.alivc.live.bean;

import com.alivc.live.AliLiveConstants;

/**
 * 类LocalVideoStats包含了本地用户视频编码发送的统计信息。
 */
public class AliLiveLocalVideoStats {

    /**
     * 视频track类型，区分是预览流，推流（可能有多个）
     */
    public AliLiveConstants.AliLiveVideoTrack track;
    /**
     * 推流编码帧率，单位为fps（帧/秒）
     */
    public int encodeFps;
    /**
     * 实际发送帧率，单位为fps（帧/秒），目前此属性暂时无效
     */
    public int sentFps;
    /**
     * 发送的码率，单位为kbps（千比特/秒）
     */
    public int sentBitrate;
}
