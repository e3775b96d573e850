package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

/**
 * Receives pusher lifecycle, frame, bitrate and room events; every method is abstract, so an
 * implementer must supply each one.
 */
@Visible
public interface AlivcLivePushInfoListener {

    /**
     * 本地预览开始
     * @param pusher 推流对象
     */
    void onPreviewStarted(AlivcLivePusher pusher);

    /**
     * 本地预览停止时调用
     * @param pusher 推流对象
     */
    void onPreviewStopped(AlivcLivePusher pusher);

    /**
     * 直播推流开始
     * @param pusher 推流对象
     */
    void onPushStarted(AlivcLivePusher pusher);

    /**
     * 直播推流暂停
     * @param pusher 推流对象
     */
    void onPushPaused(AlivcLivePusher pusher);

    /**
     * 直播推流恢复
     * @param pusher 推流对象
     */
    void onPushResumed(AlivcLivePusher pusher);

    /**
     * 直播推流停止
     * @param pusher 推流对象
     */
    void onPushStopped(AlivcLivePusher pusher);


    /**
     * 直播推流重启
     * @param pusher 推流对象
     */
    void onPushRestarted(AlivcLivePusher pusher);


    /**
     * 第一帧预览回调
     * @param pusher 推流对象
     */
    void onFirstFramePreviewed(AlivcLivePusher pusher);

    /**
     * 第一帧推流回调
     * @param pusher 推流对象
     */
    void onFirstFramePushed(AlivcLivePusher pusher);

    /**
     * 丢帧通知
     * @param pusher 推流对象
     * @param dropCount 实时丢帧数
     * @param totalDropCount 总的丢帧数
     */
    void onDropFrame(AlivcLivePusher pusher,int dropCount,int totalDropCount);

    /**
     * 自适应调整码率回调
     * @param pusher 推流对象
     * @param currentVideoBitrate 当前视频码率
     * @param targetVideoBitrate 目标视频码率
     */
    void onAdjustBitrate(AlivcLivePusher pusher, int currentVideoBitrate, int targetVideoBitrate);

    /**
     * 自适应调整帧率回调
     * @param pusher 推流对象
     * @param currentFps 当前帧率
     * @param targetFps 目标帧率
     */
    void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps);

    /**
     * 推流统计数据回调
     * @param pusher
     * @param alivcLivePushStatsInfo
     */
    void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo alivcLivePushStatsInfo);

    /**
     * 混流通知。仅在连麦中使用
     * @param pusher 推流对象
     * @param isMixSuccess
     * @param message
     */
    void onSetLiveMixTranscodingConfig(AlivcLivePusher pusher, boolean isMixSuccess, String message);

    /**
     * 被踢掉事件。会话过期/账号更新导致会被踢掉
     * @param pusher 推流对象
     * @param pushKickType
     */
    void onKickedOutByServer(AlivcLivePusher pusher, AlivcLivePushKickedOutType pushKickType);

    /**
     * 麦克风音量更新回调
     * @param pusher 推流对象
     * @param volume 麦克风音量数值
     */
    void onMicrophoneVolumeUpdate(AlivcLivePusher pusher, int volume);

    /**
     * 本地录制事件回调
     */
    void onLocalRecordEvent(AlivcLiveRecordMediaEvent eventType, String recordPath);

    /**
     *    屏幕分享音频帧推流状态
     */
    void onScreenFramePushState(AlivcLivePusher pusher, boolean state);

    /**
     * 远方用户进入房间通知
     */
    void onRemoteUserEnterRoom(AlivcLivePusher pusher,  String userId, boolean isSuccess);

    /**
     * Reports a remote user's video stream of the given type being switched on or off; enable is
     * the new state.
     */
    void onRemoteUserVideoStream(AlivcLivePusher pusher, String userId, AlivcLivePlayVideoStreamType videoStreamType, boolean enable);

}
