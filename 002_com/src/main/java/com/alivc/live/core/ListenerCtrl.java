/*
 * Adapts the RTC engine's single SophonEventListener callback object into five narrower listener
 * interfaces: channel, publish, subscribe, info and stats. A caller builds a ListenerCtrl with a
 * Context, hands the engine the object from getEventListener(), and can install or swap listeners
 * through the setters at any time. This works because each callback reads the listener field when
 * the event fires, not when the adapter is created. Every forwarding callback logs first, then
 * passes its arguments on unchanged if the matching listener is non-null, and drops the event
 * otherwise. Some engine callbacks are only logged, and the fetch callbacks answer the engine with
 * fixed values or with OS info built from the Context.
 */
package com.alivc.live.core;

import android.content.Context;

import com.alivc.live.utils.MircoUtil;
import com.alivc.live.utils.OsConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.alirtcInterface.AliUnPublisherInfo;
import org.webrtc.alirtcInterface.PublisherInfo;
import org.webrtc.alirtcInterface.SophonEventListener;
import org.webrtc.utils.AlivcLog;

/**
 * Holds at most one listener per category. Each setter overwrites the previous one, so only the
 * last registered listener of a kind receives events.
 */
public class ListenerCtrl {

    private static final String TAG = ListenerCtrl.class.getSimpleName();

    /**
     * Channel-level events. Kicks arrive here as onKickedFromChannel, translated from the engine's
     * onBye. Remote join and leave notifications carry the engine's array together with the
     * engine's own count, forwarded as given.
     */
    public interface OnChannelStatusListener {
        void onJoinChannelResult(int res);
        void onLeaveChannelResult(int res);
        void onChannelReleaseNotify();
        void onUplinkChannelMessage(int result, String request_id, String response_info);
        void onKickedFromChannel(int code);

        void onRemoteNewJoinChannel(
                AliParticipantInfo[] participantList,
                int participantCount);

        void onRemoteNewLeaveChannel(
                AliParticipantInfo[] participantList,
                int participantCount
        );
    }
    /**
     * A null value means channel events are logged and then dropped.
     */
    private OnChannelStatusListener mOnChannelStatusListener = null;

    /**
     * Replaces any earlier channel listener, and passing null stops channel forwarding. Events
     * already in flight read whichever value the field holds at that moment.
     */
    public void setOnChannelStatusListener(OnChannelStatusListener listener) {
        mOnChannelStatusListener = listener;
    }

    /**
     * Publish events: results of the local publish, republish and unpublish calls, keyed by uid,
     * plus remote publish and unpublish lists.
     */
    public interface OnPublishStatusListener {
        void onPublishResult(int res, String uid);
        void onRepublishResult(int res, String uid);
        void onUnpublishResult(int res, String uid);

        void onRemoteNewPublish(
                PublisherInfo[] publisherList,
                int publisherCount
        );

        void onRemoteNewUnpublish(
                AliUnPublisherInfo[] unpublisherList,
                int unpublisherCount
        );
    }

    private OnPublishStatusListener mOnPublishStatusListener = null;
    public void setOnPublishStatusListener(OnPublishStatusListener listener) {
        mOnPublishStatusListener = listener;
    }

    /**
     * The subscribe and resubscribe results carry the requested and the currently applied
     * subscribe config. They are fed from the engine's onSubscribeResult2 and onResubscribeResult2
     * callbacks.
     */
    public interface OnSubscribeStatusListener {
        void onUnsubscribeResult(int res, String uid);
        void onSubscribeResult(int res, String uid, ALI_RTC_INTERFACE.AliSubscribeConfig preConfig, ALI_RTC_INTERFACE.AliSubscribeConfig curConfig);
        void onResubscribeResult(int res, String uid, ALI_RTC_INTERFACE.AliSubscribeConfig preConfig, ALI_RTC_INTERFACE.AliSubscribeConfig curConfig);

        void onRemoteNewSubscribe(
                AliSubscriberInfo[] subscriberInfoList,
                int subscriberInfoCount);

        void onRemoteNewUnsubscribe(
                AliParticipantInfo[] participantList,
                int participantCount);

    }

    private OnSubscribeStatusListener mOnSubscribeStatusListener = null;
    public void setOnSubscribeStatusListener(OnSubscribeStatusListener listener) {
        mOnSubscribeStatusListener = listener;
    }

    /**
     * Read only by onCollectPlatformProfile, which builds the OS info string it returns to the
     * engine.
     */
    private Context mContext = null;

    public ListenerCtrl(Context context) {
        mContext = context;
    }

    /**
     * Returns the same adapter instance on every call. Listeners set later still take effect,
     * because the adapter looks up the outer fields on each event.
     */
    public SophonEventListener getEventListener() {

        return mSophonEventListener;
    }

    private OnInfoListener mOnInfoListener = null;
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    private OnStatsListener mOnStatsListener = null;
    public void setOnStatsListener(OnStatsListener listener) {
        mOnStatsListener = listener;
    }

    /**
     * An anonymous subclass of the engine's callback type. As an inner class it reads the outer
     * mOn*Listener fields directly, so no re-registration with the engine is needed after a setter
     * call.
     */
    private SophonEventListener mSophonEventListener = new SophonEventListener() {

        @Override
        public void onJoinChannelResult(int result) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " result = " + result);
            // This is the only callback here that calls the superclass implementation. It does so
            // after logging and before forwarding the result to the channel listener.
            super.onJoinChannelResult(result);
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onJoinChannelResult(result);
            }
        }

        @Override
        public void onPublishResult(int result, String uid) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " result = " + result + " , callId = " + uid);
            if(mOnPublishStatusListener != null) {
                mOnPublishStatusListener.onPublishResult(result, uid);
            }
        }

        @Override
        public void onGslbResult(int result) {
            // Element 1 of a fresh Throwable's stack trace is the caller of this method. So this
            // log line names the method that dispatched the event rather than onGslbResult, and
            // the result code is not logged. The same tracing pattern recurs in the other log-only
            // callbacks below.
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onLeaveChannelResult(int result) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " result = " + result);
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onLeaveChannelResult(result);
            }
        }

        @Override
        public void onRepublishResult(int result, String uid) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " result = " + result + " , callId = " + uid);
            if (mOnPublishStatusListener != null) {
                mOnPublishStatusListener.onRepublishResult(result, uid);
            }
        }

        @Override
        public void onUnpublishResult(int result, String uid) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " result = " + result + " , callId = " + uid);
            if (mOnPublishStatusListener != null) {
                mOnPublishStatusListener.onUnpublishResult(result, uid);
            }
        }

        @Override
        public void onUnsubscribeResult(int result, String uid) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " ，" + " result: "
                    + result + " callID: " + uid);
            if (mOnSubscribeStatusListener != null) {
                mOnSubscribeStatusListener.onUnsubscribeResult(result, uid);
            }
        }

        @Override
        public void onParticipantJoinNotify(
                AliParticipantInfo[] participantList,
                int participantCount
        ) {
            // participantCount is forwarded exactly as the engine gave it, not recomputed from the
            // array. For example, an array of 3 with a count of 2 reaches the listener as count 2.
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " " + ", feedCount  = " + participantCount);
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onRemoteNewJoinChannel(participantList, participantCount);
            }
        }

        @Override
        public void onParticipantLeaveNotify(
                AliParticipantInfo[] participantList,
                int participantCount
        ) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " " + ", feedCount  = " + participantCount);
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onRemoteNewLeaveChannel(participantList, participantCount);
            }
        }

        @Override
        public void onParticipantPublishNotify(PublisherInfo[] publisherList, int publisherCount) {
            // Remote publishers go to the publish listener, not the channel listener, even though
            // they concern other participants.
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " " + ", publisherCount = " + publisherCount);
            if (mOnPublishStatusListener != null) {
                mOnPublishStatusListener.onRemoteNewPublish(publisherList, publisherCount);
            }
        }

        @Override
        public void onParticipantUnpublishNotify(
                AliUnPublisherInfo[] unpublisherList,
                int publisherCount
        ) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " " + ", publisherCount = " + publisherCount);
            if (mOnPublishStatusListener != null) {
                // The engine's publisherCount parameter is passed on as the listener's
                // unpublisherCount argument.
                mOnPublishStatusListener.onRemoteNewUnpublish(unpublisherList, publisherCount);
            }
        }

        @Override
        public void onParticipantSubscribeNotify(
                AliSubscriberInfo[] subcribeinfoList,
                int feedCount
        ) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " " + ", feedCount = " + feedCount);
            if (mOnSubscribeStatusListener != null) {
                // The engine names this value feedCount; the listener receives it as
                // subscriberInfoCount.
                mOnSubscribeStatusListener.onRemoteNewSubscribe(subcribeinfoList, feedCount);
            }
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantList, int feedCount) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " " + ", feedCount = " + feedCount);
            if (mOnSubscribeStatusListener != null) {
                mOnSubscribeStatusListener.onRemoteNewUnsubscribe(participantList, feedCount);
            }
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] status_info_list, int count) {
            // Participant status updates are only traced, never forwarded.
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onAliRtcStats(ALI_RTC_INTERFACE.AliRtcStats aliRtcStats) {
            // The stats object's string form is appended to the log, as in the local video stats
            // callback. The remote audio and video stats callbacks log without it.
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName()+aliRtcStats);
            if (mOnStatsListener != null) {
                mOnStatsListener.onAliRtcStats(aliRtcStats);
            }
        }

        @Override
        public void onAliRtcLocalVideoStats(ALI_RTC_INTERFACE.AliRTCLocalVideoStats aliRtcStats) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName()+aliRtcStats);
            if (mOnStatsListener != null) {
                mOnStatsListener.onAliRtcLocalVideoStats(aliRtcStats);
            }
        }

        @Override
        public void onAliRtcRemoteVideoStats(ALI_RTC_INTERFACE.AliRTCRemoteVideoStats aliRtcStats) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            if (mOnStatsListener != null) {
                mOnStatsListener.onAliRtcRemoteVideoStats(aliRtcStats);
            }
        }

        @Override
        public void onAliRtcRemoteAudioStats(ALI_RTC_INTERFACE.AliRTCRemoteAudioStats aliRtcStats) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            if (mOnStatsListener != null) {
                mOnStatsListener.onAliRtcRemoteAudioStats(aliRtcStats);
            }
        }

        // The engine's "2" variants carry both the requested and the current video config. They
        // map onto the listener's plain onSubscribeResult and onResubscribeResult.
        @Override
        public void onSubscribeResult2(int result,
                                       String callID,
                                       ALI_RTC_INTERFACE.AliSubscribeConfig requestVideoConfig,
                                       ALI_RTC_INTERFACE.AliSubscribeConfig currentVideoConfig
        ) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " ，" + " result: "
                    + result + " callID: " + callID + "reqConfig: " + requestVideoConfig + "curConfig: " +currentVideoConfig);
            if (mOnSubscribeStatusListener != null) {
                mOnSubscribeStatusListener.onSubscribeResult(result, callID, requestVideoConfig, currentVideoConfig);
            }
        }

        @Override
        public void onResubscribeResult2(int result,
                                         String callID,
                                         ALI_RTC_INTERFACE.AliSubscribeConfig requestVideoConfig,
                                         ALI_RTC_INTERFACE.AliSubscribeConfig currentVideoConfig
        ) {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " ，" + " result: "
                    + result + " callID: " + callID + "reqConfig: " + requestVideoConfig + "curConfig: " +currentVideoConfig);
            if (mOnSubscribeStatusListener != null) {
                mOnSubscribeStatusListener.onResubscribeResult(result, callID, requestVideoConfig, currentVideoConfig);
            }
        }

        @Override
        public void onChannelReleaseNotify() {
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__());
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onChannelReleaseNotify();
            }
        }


        // Connection type and status changes, collected stats, transport status and network
        // quality are only traced, never forwarded.
        @Override
        public void onConnectionChange(int media_connection_type) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onConnectionStatusChange(int min_connection_status, int media_connection_type) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onCollectStats(String callId, HashMap connection_status) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onWarning(int warn,String msg) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            // Warnings and errors both go to the info listener with code and message intact. The
            // log line itself omits them.
            if (mOnInfoListener != null) {
                mOnInfoListener.onWarning(warn, msg);
            }
        }

        @Override
        public void onError(int error,String msg) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            if (mOnInfoListener != null) {
                mOnInfoListener.onError(error, msg);
            }
        }

        @Override
        public void onTransportStatusChange(String callId, ALI_RTC_INTERFACE.TransportType transType, ALI_RTC_INTERFACE.TransportStatus transStatus) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onNetworkQualityChange(ArrayList<ALI_RTC_INTERFACE.AliTransportInfo> network_quality) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onLogMessage(String level) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onMessage(String attime, String from, String data) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onBye(int code) {
            // The bye code is surfaced to the channel listener as a kick from the channel.
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " , code = " + code);
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onKickedFromChannel(code);
            }
        }

        @Override
        public void onNetworkQualityProbeTest(ALI_RTC_INTERFACE.TransportStatus transportStatus) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onAudioPlayingStateChanged(ALI_RTC_INTERFACE.AliAudioPlayingStatusConfig playingStatusConfig, int errorCode) {
            // Forwarded without any log line, unlike the other forwarding callbacks.
            if (mOnInfoListener != null) {
                mOnInfoListener.onAudioPlayingStateChanged(playingStatusConfig, errorCode);
            }
        }

        @Override
        public void onUplinkChannelMessage(int result, String request_id, String response_info) {
            // request_id is logged under the label contentType and response_info under content.
            // All three values reach the channel listener unchanged.
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() + " result = " + result + " , contentType = " + request_id + " , content = " + response_info);
            if (mOnChannelStatusListener != null) {
                mOnChannelStatusListener.onUplinkChannelMessage(result, request_id, response_info);
            }
        }

        @Override
        public String onCollectPlatformProfile() {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());

            // Returns to the engine the OS description built from the Context supplied at
            // construction.
            return OsConstants.getOsInfo(mContext);
        }

        @Override
        public String onFetchPerformanceInfo() {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            // Answers the engine with null; no performance data is gathered here.
            return null;
        }

        @Override
        public boolean onFetchAudioPermissionInfo() {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            // Reports audio permission as granted on every call, without querying the system.
            return true;
        }

        @Override
        public String onFetchAudioDeviceInfo() {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            // Answers with null; no audio device description is supplied.
            return null;
        }

        @Override
        public void onWindowRenderReady(String callId,int videoType) {
            // The engine's render-ready event becomes onFirstVideoFrameDraw, with videoType passed
            // as the listener's endpointType.
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            if (mOnInfoListener != null) {
                mOnInfoListener.onFirstVideoFrameDraw(callId, videoType);
            }
        }

        @Override
        public void onUpdateRoleNotify(ALI_RTC_INTERFACE.AliRTCSDK_Client_Role old_Role, ALI_RTC_INTERFACE.AliRTCSDK_Client_Role new_Role) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onFirstFramereceived(String uid, String userId, String streamLabel, int type) {
            // First frame received and first packet sent are only traced. Only first packet
            // received, below, reaches the info listener.
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onFirstPacketSent(String uid, String userId, String streamLabel, int type) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onFirstPacketReceived(String uid, String userId, String streamLabel, int type) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            if (mOnInfoListener != null) {
                mOnInfoListener.onFirstPacketReceived(uid, userId, streamLabel, type);
            }
        }

        @Override
        public int onFetchDeviceOrientation() {
            // Always reports orientation 0, and this is the one fetch callback that does not log.
            return 0;
        }

        @Override
        public void onMediaRecordEvent(int event, String path) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onLiveStreamingTrackAdded(String userId, String liveAccessId, String stopTime) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void OnLiveStreamingSignalingResult(int res) {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public boolean onFetchFileWritePermissionInfo() {
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
            // Reports file write permission as granted on every call.
            return true;
        }

        @Override
        public void onMediaExtensionMsgReceived(String uid, byte[] msg) {
            // Media extension messages are traced only; the byte payload is neither logged nor
            // forwarded.
            AlivcLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
        }

        @Override
        public void onLiveStatusReport(ALI_RTC_INTERFACE.LiveReportType reportType, int reportValue, Map<String, String> paramMap) {
            // reportValue is logged as eventId and forwarded unchanged, with reportType and
            // paramMap, as onEventReport.
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() +  " reportType = " + reportType + " eventId = " + reportValue + " , status = " + paramMap);
            if (mOnInfoListener != null) {
                mOnInfoListener.onEventReport(reportType, reportValue, paramMap);
            }
        }

        @Override
        public void onAudioFocusChanged(int focusChange) {
            // The focus change value is forwarded as received, without interpretation.
            AlivcLog.d(TAG, MircoUtil.__FUNCTION__() +  " focusChange = " + focusChange);
            if (mOnInfoListener != null) {
                mOnInfoListener.onAudioFocusChanged(focusChange);
            }
        }
    };

    /**
     * Per-stream and device-level information events. The uid and endpointType arguments come from
     * the engine's callId and videoType or type values.
     */
    public interface OnInfoListener {

        void onFirstVideoFrameDraw(String uid, int endpointType);

        void onFirstPacketReceived(String uid, String userId, String streamLabel, int endpointType);

        void onError(int error,String msg);

        void onWarning(int warn, String msg);

        void onEventReport(ALI_RTC_INTERFACE.LiveReportType reportType, int reportValue, Map<String, String> paramMap);

        void onAudioFocusChanged(int focusChange);

        void onAudioPlayingStateChanged(ALI_RTC_INTERFACE.AliAudioPlayingStatusConfig playingStatusConfig, int errorCode);
    }

    /**
     * Periodic engine statistics. Each method receives the engine's stats object directly, with no
     * copying or aggregation.
     */
    public interface OnStatsListener {
        void onAliRtcStats(ALI_RTC_INTERFACE.AliRtcStats aliRtcStats);
        void onAliRtcLocalVideoStats(ALI_RTC_INTERFACE.AliRTCLocalVideoStats aliRTCLocalVideoStatsList);
        void onAliRtcRemoteVideoStats(ALI_RTC_INTERFACE.AliRTCRemoteVideoStats aliRTCRemoteVideoStatsList);
        void onAliRtcRemoteAudioStats(ALI_RTC_INTERFACE.AliRTCRemoteAudioStats aliRTCRemoteAudioStatsList);
    }

}
