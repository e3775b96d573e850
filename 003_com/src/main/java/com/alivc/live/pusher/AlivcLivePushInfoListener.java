package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.biz.callback.PusherEventListener;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

/**
 * Alivc 直播状态回调类
 *
 */
@Visible
public abstract class AlivcLivePushInfoListener extends PusherEventListener {

    /**
     * 预览开始回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPreviewStarted(AlivcLivePusher livePusher);

    /**
     * 预览结束回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPreviewStopped(AlivcLivePusher livePusher);

    /**
     * 推流开始的回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPushStarted(AlivcLivePusher livePusher);

    /**
     * 暂停推流的回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPushPaused(AlivcLivePusher livePusher);

    /**
     * 恢复推流的回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPushResumed(AlivcLivePusher livePusher);

    /**
     * 结束推流的回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPushStopped(AlivcLivePusher livePusher);

    /**
     * 重新推流的回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onPushRestarted(AlivcLivePusher livePusher);


    /**
     * 首帧绘制回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onFirstFramePreviewed(AlivcLivePusher livePusher);

    /**
     * 第一帧推流成功回调
     *
     * @param livePusher 推流器对象
     */
    public abstract void onFirstFramePushed(AlivcLivePusher livePusher);


    /**
     * 丢帧回调
     *
     * @param livePusher 推流器对象
     * @param type       丢帧类型
     * @param count      丢帧个数
     */
    public abstract void onDropFrame(AlivcLivePusher livePusher, int type, int count);

    /**
     * 调整码率通知
     *
     * @param livePusher 推流器对象
     * @param curBitrate   当前码率
     * @param targetBitrate   目标码率
     */
    public abstract void onAdjustBitrate(AlivcLivePusher livePusher, int curBitrate, int targetBitrate);

    /**
     * 调整帧率通知
     *
     * @param livePusher 推流器对象
     * @param curFps     当前帧率
     * @param targetFps  目标帧率
     */
    public abstract void onAdjustFps(AlivcLivePusher livePusher, int curFps, int targetFps);

    /**
     * 推流统计信息
     *
     * @param livePusher 推流器对象
     * @param statusInfo 推流器状态信息
     */
    public abstract void onPushStatistics(AlivcLivePusher livePusher, AlivcLivePushStatsInfo statusInfo);


    /**
     * 连麦者和主播合屏代推结果通知
     * @param livePusher 推流器对象
     * @param result 合屏结果
     * @param reason 失败的原因说明
     */
    @Override
    public void onSetLiveMixTranscodingConfig(AlivcLivePusher livePusher, boolean result , String reason) {}


    /**
     * Unlike the abstract callbacks above, these hooks have empty default bodies, so subclasses
     * override only the events they care about and ignore the rest.
     */
    @Override
    public void onKickedOutByServer(AlivcLivePusher livePusher, AlivcLivePushKickedOutType kickedOutType) { }

    /**
     * Default ignores microphone volume updates; override to receive the reported level.
     */
    @Override
    public void onMicrophoneVolumeUpdate(AlivcLivePusher livePusher, int volume) {}

    /**
     * Local recording events carry the file path but no pusher reference, so a listener shared
     * across pushers cannot tell which one recorded.
     */
    @Override
    public void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String recordFilePath) {}

    /**
     * Publish-state callbacks report both the old and new state, so a listener can act on a
     * specific transition rather than only the final state.
     */
    @Override
    public void onAudioPublishStateChanged(AlivcLivePublishState oldState,  AlivcLivePublishState newState){}

    @Override
    public void onVideoPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState){}

    @Override
    public void onScreenSharePublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState){}

    /**
     * Default ignores changes to the local dual audio stream; enable reports whether it is now
     * being pushed.
     */
    @Override
    public  void onLocalDualAudioStreamPushState(AlivcLivePusher pusher, boolean enable) {}

    /**
     * The exist flag distinguishes a remote user entering (true) from leaving (false); the same
     * pattern applies to the stream callbacks below.
     */
    @Override
    public void onRemoteUserEnterRoom(AlivcLivePusher pusher, String userId, boolean exist){}

    @Override
    public void onRemoteUserAudioStream(AlivcLivePusher pusher, String userId, boolean exist){}

    /**
     * streamType tells which of the remote user's video streams changed, since one user may
     * publish more than one.
     */
    @Override
    public void onRemoteUserVideoStream(AlivcLivePusher pusher, String userId, AlivcLivePlayVideoStreamType streamType, boolean exist){}

}
