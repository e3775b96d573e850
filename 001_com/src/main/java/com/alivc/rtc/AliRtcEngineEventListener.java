package com.alivc.rtc;

import android.graphics.Bitmap;

/**
 * Engine events (channel, publish, subscribe, network, errors). Every callback has an empty body;
 * an app overrides the ones it needs.
 */
public class AliRtcEngineEventListener {

    /**
     * The default ignores every result, failed joins included, so an app learns the outcome of a
     * join only by overriding this.
     */
    public void onJoinChannelResult(int errCode, String channelId, String userId, int elapsed) {
    }

    public void onLeaveChannelResult(int i, AliRtcEngine.AliRtcStats aliRtcStats) {
    }

    public void onPublishStreamByRtsUrlResult(String rtsPushUrl, int error) {
    }

    public void onStopPublishStreamByRtsUrlResult(String rtsPushUrl, int error) {
    }

    public void onSubscribeStreamByRtsUrlResult(String rtsUrl, int error) {
    }

    public void onStopSubscribeStreamByRtsUrlResult(String rtsUrl, int error) {
    }

    /**
     * The four publish-state callbacks share one shape: the old state, the new state, the time
     * since the previous state, and the channel.
     */
    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    /**
     * Subscribe-state callbacks add the remote userId before the same old, new, elapsed and
     * channel arguments.
     */
    public void onAudioSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onVideoSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onSubscribeStreamTypeChanged(String userId, AliRtcEngine.AliRtcVideoStreamType oldVideoStreamType, AliRtcEngine.AliRtcVideoStreamType newVideoStreamType, int elapseSinceLastState, String channel) {
    }

    public void onScreenShareSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
    }

    public void onOccurWarning(int i, String s) {
    }

    public void onOccurError(int i, String s) {
    }

    public void onPerformanceLow() {
    }

    /**
     * An override must keep this exact spelling. A differently spelled method compiles as a new
     * method that nothing calls.
     */
    public void onPermormanceRecovery() {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
    }

    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
    }

    public void onSnapshotComplete(String userId, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, Bitmap bitmap, boolean isSnapshotExist) {
    }

    /**
     * There are two transcoding callback pairs with the same arguments, with and without the
     * WithTaskId suffix. Overriding one pair does not receive what goes to the other.
     */
    public void onPublishLiveStreamStateChanged(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode error) {
    }

    public void onPublishTaskStateChanged(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus status) {
    }

    public void onPublishLiveStreamStateChangedWithTaskId(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode error) {
    }

    public void onPublishTaskStateChangedWithTaskId(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus status) {
    }

    public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType deviceType, AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType, String message) {
    }
}
