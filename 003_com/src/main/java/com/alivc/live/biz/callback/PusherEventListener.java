package com.alivc.live.biz.callback;

import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePusher;

/**
 * Callback contract for pusher-side events; every method is abstract, so a subclass must implement
 * all of them even when it only cares about one. Room entry, remote stream and publish-state
 * changes arrive here, while network events go to PusherNetworkListener.
 */
public abstract class PusherEventListener {

    /**
     * 混流转码配置结果
     *
     * @param livePusher pusher
     * @param success success
     * @param errorMsg errorMsg
     */
    public abstract void onSetLiveMixTranscodingConfig(AlivcLivePusher livePusher, boolean success, String errorMsg);

    /**
     * 当前用户被踢出房间
     */
    public abstract void onKickedOutByServer(AlivcLivePusher livePusher, AlivcLivePushKickedOutType kickedOutType);

    /**
     * onMicrophoneVolumeUpdate
     */
    public abstract void onMicrophoneVolumeUpdate(AlivcLivePusher livePusher, int volume);

    /**
     * onLocalRecordEvent
     */
    public abstract void onLocalRecordEvent(AlivcLiveRecordMediaEvent eventType, String filePath);


    /**
     * 本地音频发布状态变化
     *
     * @param oldState old state
     * @param newState new state
     */
    public abstract void onAudioPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState);

    /**
     * 本地视频发布状态变化
     *
     * @param oldState old state
     * @param newState new state
     */
    public abstract void onVideoPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState);

    /**
     * 屏幕共享发布状态变化
     */
    public abstract void onScreenSharePublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState);

    /**
     * 本地双流接口推流状态回调
     */
    public abstract void onLocalDualAudioStreamPushState(AlivcLivePusher livePusher, boolean push);
    /**
     * 远端加入房间
     *
     * @param livePusher livePusher
     * @param uid 远端用户uid
     * @param   bExit 是否已创建流
     */
    public abstract void onRemoteUserEnterRoom(AlivcLivePusher livePusher, String uid, boolean bExit);

    /**
     * 远端音频流通知，mute，unmute
     *
     * @param livePusher livePusher
     * @param uid 远端用户uid
     */
    public abstract void onRemoteUserAudioStream(AlivcLivePusher livePusher, String uid, boolean bMainStream);

    /**
     * 远端视频流通知，mute，unmute
     *
     * @param livePusher livePusher
     * @param uid 远端用户uid
     * @param   streamType 流类型
     */
    public abstract void onRemoteUserVideoStream(AlivcLivePusher livePusher, String uid, AlivcLivePlayVideoStreamType streamType, boolean bMuted);

}
