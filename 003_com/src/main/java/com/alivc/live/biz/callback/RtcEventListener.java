package com.alivc.live.biz.callback;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveSubscribeState;
import com.alivc.live.annotations.AlivcLiveUserOfflineReason;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushVideoFrame;

/**
 * 实时音视频事件监听器
 */
public abstract class RtcEventListener {

    /**
     * 远端用户离开
     */
    public abstract void onRemoteUserLeave(AlivcLiveUserOfflineReason reason);

    /**
     * 网络质量变化
     */
    public abstract void onNetworkQualityChanged(AlivcLiveNetworkQuality newQuality, AlivcLiveNetworkQuality oldQuality);

    /**
     * 静音
     */
    public abstract void onAudioMuted(boolean isMuted);

    /**
     * 视频静音
     */
    public abstract void onVideoMuted(boolean isMuted);

    /**
     * 开启视频
     */
    public abstract void onVideoEnabled(boolean isEnabled);

    /**
     * onDataChannelMessage
     */
    public abstract void onReceiveDataChannelMessage(byte[] data);

    /**
     * 音频订阅状态变化
     *
     * @param oldState old state
     * @param newState new state
     */
    public abstract void onAudioSubscribeStateChanged(AlivcLiveSubscribeState oldState, AlivcLiveSubscribeState newState);

    /**
     * 视频订阅状态变化
     *
     * @param oldState old state
     * @param newState new state
     */
    public abstract void onVideoSubscribeStateChanged(AlivcLiveSubscribeState oldState, AlivcLiveSubscribeState newState);

    /**
     * 屏幕共享，视频订阅状态变化
     */
    public abstract void onScreenShareSubscribeStateChanged(AlivcLiveSubscribeState oldState, AlivcLiveSubscribeState newState);

    /**
     * onAudioFrame
     */
    public abstract boolean onAudioFrame(AlivcLivePushAudioFrame frame);

    /**
     * onVideoFrame
     */
    public abstract boolean onVideoFrame(AlivcLivePushVideoFrame frame);
}
