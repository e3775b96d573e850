/*
 * Plain data holder for one remote user's per-track video figures: decode and render frame rates,
 * freeze figure, and frame size.
 */
package com.alivc.live.bean;

import com.alivc.live.AliLiveConstants;

/**
 * 远端用户分层视频流数据统计
 */
public class AliLiveRemoteVideoStats {

    /**
     * The remote user these figures belong to.
     */
    public String userId;

    /**
     * 视频track，包括主流、辅流和屏幕分享 {@link AliLiveConstants.AliLiveVideoTrack}
     */
    public AliLiveConstants.AliLiveVideoTrack track;

    /**
     * 接收并解码的视频流帧率，单位为fps
     */
    public int decodeFps;

    /**
     * 远端视频渲染帧率，单位为fps
     */
    public int renderFps;

    /**
     * 卡顿率，单位为%，
     */
    public int frozenTimes;

    /**
     * 视频宽度
     */
    public int width;

    /**
     * 视频高度
     */
    public int height;
}
