package org.webrtc.alirtcInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the callback base class of the native RTC engine (older RTC interface): the engine
 * calls these methods; here SophonEngine (the stand-in) does. Every method has an empty body or
 * returns a plain default, so a subclass overrides only what it handles.
 */
public abstract class SophonEventListener {
    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onGslbResult(int result) {
    }

    public void onChannelReleaseNotify() {
    }

    public void onBye(int code) {
    }

    public void onUplinkChannelMessage(int result, String requestId, String responseInfo) {
    }

    public void onPublishResult(int result, String callId) {
    }

    public void onRepublishResult(int result, String callId) {
    }

    public void onUnpublishResult(int result, String callId) {
    }

    public void onUnsubscribeResult(int result, String callId) {
    }

    public void onParticipantJoinNotify(AliParticipantInfo[] participantList, int participantCount) {
    }

    public void onParticipantLeaveNotify(AliParticipantInfo[] participantList, int participantCount) {
    }

    public void onParticipantPublishNotify(PublisherInfo[] publisherList, int publisherCount) {
    }

    public void onParticipantUnpublishNotify(AliUnPublisherInfo[] unpublisherList, int publisherCount) {
    }

    public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscriberList, int feedCount) {
    }

    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantList, int feedCount) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] statusInfoList, int count) {
    }

    public void onAliRtcStats(ALI_RTC_INTERFACE.AliRtcStats stats) {
    }

    public void onAliRtcLocalVideoStats(ALI_RTC_INTERFACE.AliRTCLocalVideoStats stats) {
    }

    public void onAliRtcRemoteVideoStats(ALI_RTC_INTERFACE.AliRTCRemoteVideoStats stats) {
    }

    public void onAliRtcRemoteAudioStats(ALI_RTC_INTERFACE.AliRTCRemoteAudioStats stats) {
    }

    public void onSubscribeResult2(int result, String callId, ALI_RTC_INTERFACE.AliSubscribeConfig requestConfig,
                                   ALI_RTC_INTERFACE.AliSubscribeConfig currentConfig) {
    }

    public void onResubscribeResult2(int result, String callId, ALI_RTC_INTERFACE.AliSubscribeConfig requestConfig,
                                     ALI_RTC_INTERFACE.AliSubscribeConfig currentConfig) {
    }

    public void onConnectionChange(int mediaConnectionType) {
    }

    public void onConnectionStatusChange(int minConnectionStatus, int mediaConnectionType) {
    }

    public void onCollectStats(String callId, HashMap connectionStatus) {
    }

    public void onTransportStatusChange(String callId, ALI_RTC_INTERFACE.TransportType transportType,
                                        ALI_RTC_INTERFACE.TransportStatus transportStatus) {
    }

    public void onNetworkQualityChange(ArrayList<ALI_RTC_INTERFACE.AliTransportInfo> networkQuality) {
    }

    public void onNetworkQualityProbeTest(ALI_RTC_INTERFACE.TransportStatus transportStatus) {
    }

    public void onWarning(int warn, String msg) {
    }

    public void onError(int error, String msg) {
    }

    public void onLogMessage(String level) {
    }

    public void onMessage(String atTime, String from, String data) {
    }

    public void onAudioPlayingStateChanged(ALI_RTC_INTERFACE.AliAudioPlayingStatusConfig playingStatusConfig, int errorCode) {
    }

    public void onAudioFocusChanged(int focusChange) {
    }

    public String onCollectPlatformProfile() {
        return null;
    }

    public String onFetchPerformanceInfo() {
        return null;
    }

    public boolean onFetchAudioPermissionInfo() {
        return false;
    }

    public String onFetchAudioDeviceInfo() {
        return null;
    }

    public int onFetchDeviceOrientation() {
        return 0;
    }

    public boolean onFetchFileWritePermissionInfo() {
        return false;
    }

    public void onWindowRenderReady(String callId, int videoType) {
    }

    public void onUpdateRoleNotify(ALI_RTC_INTERFACE.AliRTCSDK_Client_Role oldRole, ALI_RTC_INTERFACE.AliRTCSDK_Client_Role newRole) {
    }

    public void onFirstFramereceived(String callId, String userId, String streamLabel, int type) {
    }

    public void onFirstPacketSent(String callId, String userId, String streamLabel, int type) {
    }

    public void onFirstPacketReceived(String callId, String streamLabel, String trackLabel, int timestamp) {
    }

    public void onMediaRecordEvent(int event, String path) {
    }

    public void onLiveStreamingTrackAdded(String userId, String liveAccessId, String stopTime) {
    }

    public void OnLiveStreamingSignalingResult(int result) {
    }

    public void onMediaExtensionMsgReceived(String callId, byte[] msg) {
    }

    public void onLiveStatusReport(ALI_RTC_INTERFACE.LiveReportType reportType, int reportValue, Map<String, String> paramMap) {
    }
}
