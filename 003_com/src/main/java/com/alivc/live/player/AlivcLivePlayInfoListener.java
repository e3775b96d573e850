/*
 * Receives playback events from the player it is handed to through setPlayInfoListener. Only
 * onError, onPlayStarted and onPlayStopped are abstract and must be implemented. Every other
 * callback, including those overridden from RtcEventListener, has an empty body, so a subclass
 * overrides just the events it cares about. The two frame callbacks return false unless a subclass
 * overrides them.
 */
package com.alivc.live.player;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveSubscribeState;
import com.alivc.live.annotations.AlivcLiveUserOfflineReason;
import com.alivc.live.biz.callback.RtcEventListener;
import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushVideoFrame;
import com.alivc.live.pusher.Visible;

@Visible
public abstract class AlivcLivePlayInfoListener extends RtcEventListener {
    /**
     * 错误回调，播放过程中出现的错误都会通过此回调通知调用处。
     *
     * @param error   错误类型，参看 {@link AlivcLivePlayError} 错误类型说明
     * @param message 错误提示信息
     */
    public abstract void onError(AlivcLivePlayError error, String message);

    /**
     * 播放器开始播放回调。
     */
    public abstract void onPlayStarted();

    /**
     * 播放器停止播放回调
     */
    public abstract void onPlayStopped();

    /**
     * 第一个音频帧数据到达回调
     */
    public void onFirstAudioFrameReceived() {

    }

    /**
     * 第一个音频帧解码完成回调
     */
    public void onFirstAudioFrameDecoded() {

    }

    /**
     * 第一个视频帧数据到达回调
     */
    public void onFirstVideoFrameReceived() {

    }

    /**
     * 第一个视频帧渲染完成回调，收到此回调说明已经开始渲染视频界面
     */
    public void onFirstVideoFrameDrawn() {

    }

    /**
     * 接收到 SEI 消息回调
     */
    public void onReceiveSEIMessage(int payLoadType, byte[] data) {

    }

    /**
     * 播放声音大小改变时回调
     */
    public void onPlayoutVolumeUpdate(int uid, boolean volume) {

    }

    /**
     * 播放视频分辨率发生改变回调
     * @param width 视频宽度
     * @param height 视频高度
     */
    public void onVideoResolutionChanged(int width, int height) {

    }

    /**
     * 播放器统计回调
     * @param playerStats 播放器统计指标
     */
    public void onPlayerStatistics(AlivcLivePlayerStatsInfo playerStats) {

    }

    /**
     * The RtcEventListener callbacks from here on get empty bodies, which makes each of them
     * optional for subclasses of this listener.
     */
    @Override
    public void onRemoteUserLeave(AlivcLiveUserOfflineReason reason) {

    }

    @Override
    public void onNetworkQualityChanged(AlivcLiveNetworkQuality downNetworkQuality, AlivcLiveNetworkQuality upNetworkQuality) {

    }

    @Override
    public void onAudioMuted(boolean audioMuted) {

    }

    @Override
    public void onVideoMuted(boolean videoMuted) {

    }

    @Override
    public void onVideoEnabled(boolean enabled) {

    }

    @Override
    public void onReceiveDataChannelMessage(byte[] bytes) {

    }

    /**
     * Both confirmState and currentState are ignored here, as they are in the video and
     * screen-share variants that follow.
     */
    @Override
    public void onAudioSubscribeStateChanged(AlivcLiveSubscribeState confirmState,
                                             AlivcLiveSubscribeState currentState) {
    }

    @Override
    public void onVideoSubscribeStateChanged(AlivcLiveSubscribeState confirmState,
                                             AlivcLiveSubscribeState currentState) {
    }

    @Override
    public void onScreenShareSubscribeStateChanged(AlivcLiveSubscribeState confirmState,
                                                   AlivcLiveSubscribeState currentState) {
    }

    /**
     * Returns false without reading the frame; a subclass that wants another result must override
     * this and onVideoFrame separately.
     */
    @Override
    public boolean onAudioFrame(AlivcLivePushAudioFrame audioFrame) {
        return false;
    }

    @Override
    public boolean onVideoFrame(AlivcLivePushVideoFrame videoFrame) {
        return false;
    }
}
