/*
 * Package-private set of callbacks a push session reports through. They cover preview and push
 * lifecycle, statistics, mix-transcoding results, errors and connection state, network quality,
 * first packets sent, microphone volume, local recording, screen frame state, background music
 * playback, remote users and auth expiry. It declares 35 methods and no defaults, so an
 * implementer must supply all of them.
 */
package com.alivc.live.pusher.rtc;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.rtc.AliRtcEngine;

interface PushEventListener {
    void onPreviewStarted();
    void onFirstFramePreviewed();
    void onPushStarted();
    void onPushPaused();
    void onPushResumed();
    void onPushStopped();
    /**
     * Delivers the engine's overall statistics and the local audio and local video statistics
     * together in one call.
     */
    void onPushStatistics(AliRtcEngine.AliRtcStats rtcStats, AliRtcEngine.AliRtcLocalAudioStats rtcLocalAudioStats, AliRtcEngine.AliRtcLocalVideoStats rtcLocalVideoStats);
    void onLiveMixTranscodingStateChanged(String userId, int errorCode, int warningCode);
    void onUpdateLiveMixTranscodingConfig(boolean result, String message);
    void onBye(int subCode);
    void onError(int error, String message);
    void onSystemError(AlivcLivePushError error);
    void onNetworkPoor();
    void onRtcConnectionStatusFailed(AliRtcEngine.AliRtcConnectionStatusChangeReason reason);
    void onConnectFail(int error, String message);
    void onConnectRecovery();
    void onReconnectStart();
    void onReconnectSuccess();
    /**
     * The peer quality comes first and the user quality second.
     */
    void onNetworkQualityChange(AlivcLiveNetworkQuality peerQuality, AlivcLiveNetworkQuality userQuality);
    void onFirstAudioPacketSent(int spend);
    void onFirstVideoPacketSent(int spend);
    void onMicrophoneVolumeUpdate(int volume);
    void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String path);
    void onScreenFramePushState(boolean valid);
    void onBGMStarted();
    void onBGMStopped();
    void onBGMPaused();
    void onBGMResumed();
    void onBGMProgress(long progress, long duration);
    void onBGMCompleted();
    void onBGMOpenFailed();
    void onRemoteUserEnterRoom(String userId, boolean hasAudioTrack);
    void onRemoteUserVideoStreamState(String userId, AlivcLivePlayVideoStreamType streamType, boolean hasVideoStream);
    void onAuthInfoWillExpire();
    void onAuthInfoExpired();
}
