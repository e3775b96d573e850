package com.alivc.rtc;

/**
 * Engine notifications (remote users and tracks, first frames, stats, accompaniment, records,
 * auth expiry). Every callback has an empty body; an app overrides the ones it needs.
 */
public class AliRtcEngineNotify {

    public void onRemoteUserOnLineNotify(String userId, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String userId, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    /**
     * Both tracks arrive in one call, so an override has to read each argument instead of assuming
     * which one changed.
     */
    public void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onFirstRemoteVideoFrameDrawn(String userId, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, int width, int height, int elapsed) {
    }

    public void onFirstLocalVideoFrameDrawn(int width, int height, int elapsed) {
    }

    public void onFirstVideoFrameReceived(String s, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, int i) {
    }

    public void onFirstVideoPacketSent(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int timeCost) {
    }

    public void onFirstAudioPacketSent(String s, int i) {
    }

    public void onFirstVideoPacketReceived(String s, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, int i) {
    }

    public void onFirstAudioPacketReceived(String s, int i) {
    }

    public void onFirstRemoteAudioDecoded(String s, int i) {
    }

    public void onBye(int i) {
    }

    public void onMediaExtensionMsgReceived(String uid, byte[] msg) {
    }

    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
    }

    /**
     * Mute and enable come through separate callbacks with opposite sense: isMute true means
     * muted, while isEnable true means enabled.
     */
    public void onUserAudioMuted(String uid, boolean isMute) {
    }

    public void onUserVideoMuted(String uid, boolean isMute) {
    }

    public void onUserVideoEnabled(String uid, boolean isEnable) {
    }

    public void onUserAudioInterruptedBegin(String uid) {
    }

    public void onUserAudioInterruptedEnded(String uid) {
    }

    public void onUserWillResignActive(String s) {
    }

    public void onUserWillBecomeActive(String s) {
    }

    public void onAudioAccompanyStateChanged(AliRtcEngine.AliRtcAudioAccompanyStateCode audioAccompanyState, AliRtcEngine.AliRtcAudioAccompanyErrorCode audioAccompanyErrorCode) {
    }

    public void onAudioFileInfo(AliRtcEngine.AliRtcAudioFileInfo audioFileInfo, AliRtcEngine.AliRtcAudioAccompanyErrorCode audioAccompanyErrorCode) {
    }

    public void onRemoteAudioAccompanyStarted(String userId) {
    }

    public void onRemoteAudioAccompanyFinished(String userId) {
    }

    public void onAudioEffectFinished(int effectId) {
    }

    public void onMediaRecordEvent(int event, String s) {
    }

    /**
     * Each stats callback passes the object straight to the override; the base body keeps no
     * reference to it.
     */
    public void onRtcLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats stats) {
    }

    public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) {
    }

    public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) {
    }

    public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats stats) {
    }

    public void onAudioFocusChange(int focusChange) {
    }

    public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType routing) {
    }

    public void onChannelRelayStateChanged(int state, int localReason, String toChannelName) {
    }

    public void onChannelRelayEvent(int result) {
    }

    public void onRemoteVideoChanged(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcVideoState videoState, AliRtcEngine.AliRtcVideoReason videoReason) {
    }

    /**
     * Both auth callbacks default to a no-op, so an app that has to renew its token must override
     * them. Nothing else in this class reacts.
     */
    public void onAuthInfoWillExpire() {
    }

    public void onAuthInfoExpired() {
    }

    public void onVideoResolutionChanged(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height) {
    }
}
