package com.alivc.live.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;

import com.alivc.live.AliLiveBeautyManager;
import com.alivc.live.AliLiveCallback;
import com.alivc.live.AliLiveConfig;
import com.alivc.live.AliLiveConstants;
import com.alivc.live.AliLiveEngine;
import com.alivc.live.AliLiveError;
import com.alivc.live.AliLiveRTMPConfig;
import com.alivc.live.AliLiveRenderView;
import com.alivc.live.bean.AliLiveLocalVideoStats;
import com.alivc.live.bean.AliLivePusherCallbackData;
import com.alivc.live.bean.AliLiveResult;
import com.alivc.live.event.LiveEventReporter;
import com.alivc.live.utils.LiveRtcConvertor;
import com.alivc.live.utils.MircoUtil;
import com.alivc.live.utils.NetWatchdog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.ali.ContextUtils;
import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.alirtcInterface.AliUnPublisherInfo;
import org.webrtc.alirtcInterface.ErrorCodeEnum;
import org.webrtc.alirtcInterface.PublisherInfo;
import org.webrtc.alirtcInterface.SophonEngine;
import org.webrtc.utils.AlivcLog;

/**
 * Holds one native engine instance plus helper controllers. When that instance is null, most
 * int-returning wrappers below return -1, but setDeviceOrientationMode, setCameraZoom,
 * setLogDirPath and the three audio-effect setters return 0. The AliLiveError-returning methods
 * return an error object or null, so callers must check return values rather than expect
 * exceptions.
 */
public class AliLiveEngineImpl extends AliLiveEngine {
    private static final String TAG = AliLiveEngineImpl.class.getSimpleName();
    /**
     * Holds the context exactly as the caller passed it. The constructor hands
     * getApplicationContext() to the native layer and to ListenerCtrl, while render views,
     * PreviewCtrl, NetWatchdog, LiveEventReporter and the AudioManager lookup use this one.
     */
    private Context mContext = null;

    /**
     * Created eagerly so getBeautyManager never returns null. The constructor attaches a
     * BasicBeauty backend to it only when custom video pre-processing is off.
     */
    private AliLiveBeautyManager mBeautyManger = new AliLiveBeautyManager();

    /**
     * The constructor builds these controllers. DisplayWindowCtrl and PreviewCtrl receive
     * mSophonEngineInstance as it is at that moment, so they receive null if engine creation
     * failed.
     */
    private DisplayWindowCtrl mDisplayWindowCtrl = null;
    private RemoteParticipantCtrl mRemoteParticipantCtrl = null;
    private ListenerCtrl mListenerCtrl = null;
    private RTSPusherCtrl mRtsPusherCtrl = null;
    private RTMPPusherCtrl mRtmpPusherCtrl = null;
    private PreviewCtrl mPreviewCtrl = null;
    private LiveContext mLiveContext = null;
    private LiveEventReporter mLiveEventReporter = null;
    private NetWatchdog mNetWatchDog = null;

    /**
     * Maps each URL passed to subscribeStream to its subscription. notifyRemoteNewPublish gives an
     * entry its PublisherInfo, and that info's call_id is how callbacks that report call ids are
     * mapped back to the URL. Entries are removed only in onUnsubscribeResult.
     */
    private Map<String, RemoteSubscribeConfig> mRemoteSubscribeConfigs = new HashMap<>();
    /**
     * Stays null if SophonEngine.create throws, and destroy sets it back to null. Most methods
     * check it before use.
     */
    private SophonEngine mSophonEngineInstance = null;
    /**
     * setClientConfig fetches the remote client config through this object on a background thread;
     * destroy calls stop() on it.
     */
    private GetClientConfigRequest mGetClientConfigRequest = new GetClientConfigRequest();

    /**
     * Guards mPreProcessCallback. setVidePreProcessDelegate waits while a detect or texture
     * observer callback holds the lock, so the callback is never swapped in the middle of a frame.
     */
    private final Object lock = new Object();
    private AliLiveCallback.AliLiveVideoPreProcessCallback mPreProcessCallback = null;
    /**
     * Set once in the constructor from customPreProcessMode. When true, startPreview registers the
     * detect and texture observers instead of reapplying beauty, and the observers forward frames
     * only while it is true.
     */
    private boolean videoPreProcessEnable = false;
    /**
     * Time of the last onConnectionLost raised by a network switch or an ICE heartbeat timeout; it
     * starts at construction time. Those paths report again only when more than 3000 ms have
     * passed since this time.
     */
    private long networkStatusChangeTime = System.currentTimeMillis();
    /**
     * Previous network type, stored as an enum value. Because it starts at NoNetwork, the first
     * WiFi or WWAN notification after startWatch never counts as a switch. onNetDisconnected does
     * not update it.
     */
    private int lastNetworkStatus = AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusNoNetwork.getValue();
    // -1: none, 0: RTMP, 1: RTS
    private int streamType = -1;

    /**
     * Order matters here. The config is normalized before LiveContext stores it. The listener
     * controller exists before the engine is created with its event listener. The engine exists
     * before the controllers, beauty backend, listeners, client-config fetch and channel join that
     * use it. A null context or config throws IllegalArgumentException before any field is
     * assigned.
     */
    public AliLiveEngineImpl(Context context, AliLiveConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config should not be null");
        }
        mContext = context;
        // Gives the RTC library's static ContextUtils the application context before the engine is
        // created further down.
        ContextUtils.initialize(context.getApplicationContext());
        AlivcLog.d(TAG, config.toString());
        // Only the copy is used from here on. factorLiveConfig clamps it and LiveContext keeps it,
        // so later reads of mLiveConfig see the normalized values.
        AliLiveConfig aliLiveConfig = config.copy();
        factorLiveConfig(aliLiveConfig);
        mNetWatchDog = new NetWatchdog(mContext);
        // Network changes always go to the network callback when one is set. For RTS sessions, a
        // switch between WiFi and cellular is also raised as onConnectionLost.
        mNetWatchDog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onChangeTo4G() {
                if (mOutNetworkCallback != null) {
                    mOutNetworkCallback.onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusWWAN);
                }
                // Example: the previous status was WiFi, streamType is 1 after an artc push or
                // subscribe, and the last report was 5000 ms ago. changed is true and 5000 > 3000,
                // so onConnectionLost fires and the timer restarts. A switch back 1000 ms later is
                // reported only as a status change.
                long delta = System.currentTimeMillis() - networkStatusChangeTime;
                boolean changed = (lastNetworkStatus == AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusWiFi.getValue());
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__()+" changed "+changed);
                // RTMP pushes (streamType 0) never take this path; their connection loss arrives
                // through onLiveRTMPPushDataCallback. The callback null check is repeated because
                // the status change above is sent whether or not this report is made.
                if (changed && delta > 3000 && streamType == 1 && mOutNetworkCallback != null) {
                    logd(TAG, TAG + MircoUtil.__FUNCTION__() + "_onConnectionLost");
                    mOutNetworkCallback.onConnectionLost();
                    networkStatusChangeTime = System.currentTimeMillis();
                }
                // Updated after the check so the comparison above sees the type from before this
                // change. It is updated even when no report was made.
                lastNetworkStatus = AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusWWAN.getValue();
            }

            @Override
            public void onChangeToWifi() {
                // Same as onChangeTo4G with WiFi and WWAN swapped: a switch from cellular to WiFi
                // on an RTS session is reported as connection lost, under the same 3000 ms
                // throttle.
                if (mOutNetworkCallback != null) {
                    mOutNetworkCallback.onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusWiFi);
                }
                long delta = System.currentTimeMillis() - networkStatusChangeTime;
                boolean changed = (lastNetworkStatus == AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusWWAN.getValue());
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__()+" changed "+changed);
                if (changed && delta > 3000 && streamType == 1 && mOutNetworkCallback != null) {
                    logd(TAG, TAG + MircoUtil.__FUNCTION__() + "_onConnectionLost");
                    mOutNetworkCallback.onConnectionLost();
                    networkStatusChangeTime = System.currentTimeMillis();
                }
                lastNetworkStatus = AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusWiFi.getValue();
            }

            @Override
            public void onNetDisconnected() {
                // Only reports NoNetwork. lastNetworkStatus keeps the previous type, so WiFi, then
                // disconnect, then cellular still counts as a switch in onChangeTo4G.
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                if (mOutNetworkCallback != null) {
                    mOutNetworkCallback.onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus.AliLiveNetworkStatusNoNetwork);
                }
            }
        });
        // Watching starts before the engine exists. Until setNetworkCallback is called,
        // mOutNetworkCallback is null and streamType is -1, so early changes only update
        // lastNetworkStatus.
        mNetWatchDog.startWatch();
        mLiveContext = new LiveContext(aliLiveConfig);
        // The reporter receives this instance. Actions, events and errors throughout the class are
        // sent through it, and only onEventReport checks it for null.
        mLiveEventReporter = new LiveEventReporter(mContext, this);

        // Created before the engine because its event listener is passed to SophonEngine.create.
        // The per-topic listeners are attached to it later in initListeners.
        mListenerCtrl = new ListenerCtrl(context.getApplicationContext());

        String extras = "";
        JSONObject extraJson = new JSONObject();
        try {
            // config EncodeDecodeMode
            if (aliLiveConfig.enableVideoEncoderHWAcceleration) {
                // Each of the four combinations of the encoder and decoder flags selects its own
                // string. Example: hardware encoding on and hardware decoding off selects
                // CODEC_TYPE_HARDWARE_ENCODER_SOFTWARE_DECODER.
                extraJson.put("user_specified_codec_type",
                        aliLiveConfig.enableVideoDecoderHWAcceleration ? "CODEC_TYPE_HARDWARE_ENCODER_HARDWARE_DECODER" : "CODEC_TYPE_HARDWARE_ENCODER_SOFTWARE_DECODER");
            } else {
                extraJson.put("user_specified_codec_type",
                        aliLiveConfig.enableVideoDecoderHWAcceleration ? "CODEC_TYPE_SOFTWARE_ENCODER_HARDWARE_DECODER" : "CODEC_TYPE_SOFTWARE_ENCODER_SOFTWARE_DECODER");
            }
            // config Account
            extraJson.put("user_specified_account_id", aliLiveConfig.accountId);

            //config video GopSize
            extraJson.put("live_video_gop_size", aliLiveConfig.videoGopSize.getValue());
            extraJson.put("video_live_enabled", "true");
            extraJson.put("grtn_without_room_server", "true");
            // These two stream labels are the same strings that onFirstPacketReceived compares
            // incoming track labels against.
            extraJson.put("camera_large_stream_label", "rts video");
            extraJson.put("audio_stream_label", "rts audio");


            // getPackageInfo can throw NameNotFoundException. The catch below then leaves
            // log_dir_path out, while every key put before it stays in the JSON.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            // Builds the log directory from the package name under external storage; for example,
            // package a.b gives /sdcard/Android/data/a.b/files.
            String backup_log_path = "/sdcard/Android/data/"+packageInfo.packageName+"/files";

            extraJson.put("log_dir_path", backup_log_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        extras = extraJson.toString();

        try {
            // If creation throws, the exception is printed and mSophonEngineInstance stays null.
            // Construction continues, and the controllers below receive null.
            mSophonEngineInstance = SophonEngine.create(context.getApplicationContext(), extras, mListenerCtrl.getEventListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDisplayWindowCtrl = new DisplayWindowCtrl(mSophonEngineInstance);
        mRemoteParticipantCtrl = new RemoteParticipantCtrl();
        mPreviewCtrl = new PreviewCtrl(mContext, mSophonEngineInstance, mLiveContext, mDisplayWindowCtrl);

        // bit 0 of customPreProcessMode enables custom video pre-processing
        videoPreProcessEnable = ((mLiveContext.mLiveConfig.customPreProcessMode & AliLiveConfig.CUSTOM_MODE_VIDEO_PREPROCESS) == AliLiveConfig.CUSTOM_MODE_VIDEO_PREPROCESS);
        //beauty
        if (!videoPreProcessEnable) {
            // BasicBeauty is built on the engine instance and attached only when custom
            // pre-processing is off. With pre-processing on, frames go to mPreProcessCallback
            // through the observers that startPreview registers.
            BasicBeauty basicBeauty = new BasicBeauty(mSophonEngineInstance);
            mBeautyManger.setBasicBeauty(basicBeauty);
        }

        // Listeners are attached before the join, so the channel state handlers are in place when
        // joinChannel runs. setClientConfig returns at once because its fetch runs on its own
        // thread.
        initListeners();
        setClientConfig();
        joinChannel();
    }

    /**
     * Clamps videoFPS to 10..30 and replaces non-positive RTMP values with defaults, writing into
     * the passed object. Examples: videoFPS 5 becomes 10, 60 becomes 30, 24 stays.
     * autoReconnectRetryCount 0 becomes 5, a retry interval of -1 becomes 1000, and init, min and
     * target bitrates of 0 become 1000, 600 and 1500. Positive values are kept as given, and a
     * null rtmpConfig skips the RTMP part entirely.
     */
    private void factorLiveConfig(AliLiveConfig aliLiveConfig) {
        if (aliLiveConfig.videoFPS < 10) {
            aliLiveConfig.videoFPS = 10;
        } else if (aliLiveConfig.videoFPS > 30) {
            aliLiveConfig.videoFPS = 30;
        }
        if (aliLiveConfig.rtmpConfig == null) {
            return;
        }
        AliLiveRTMPConfig rtmpConfig = aliLiveConfig.rtmpConfig;
        if (rtmpConfig.autoReconnectRetryCount <= 0) {
            rtmpConfig.autoReconnectRetryCount = 5;
        }
        if (rtmpConfig.autoReconnectRetryInterval <= 0) {
            rtmpConfig.autoReconnectRetryInterval = 1000;
        }
        if (rtmpConfig.videoInitBitrate <= 0) {
            rtmpConfig.videoInitBitrate = 1000;
        }
        if (rtmpConfig.videoMinBitrate <= 0) {
            rtmpConfig.videoMinBitrate = 600;
        }
        if (rtmpConfig.videoTargetBitrate <= 0) {
            rtmpConfig.videoTargetBitrate = 1500;
        }
    }

    /**
     * Attaches five listener groups to ListenerCtrl: channel, publish, subscribe, info and stats.
     * Each translates engine results into LiveContext state, LiveEventReporter events and the
     * caller's callbacks.
     */
    private void initListeners() {
        mListenerCtrl.setOnChannelStatusListener(new ListenerCtrl.OnChannelStatusListener() {
            @Override
            public void onJoinChannelResult(int result) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // Only 0 marks the channel joined; any non-zero join result returns it to idle.
                if (0 == result) {
                    mLiveContext.mChannelState = LiveContext.ChannelState.channelJoined;
                } else {
                    mLiveContext.mChannelState = LiveContext.ChannelState.idle;
                }
            }

            @Override
            public void onLeaveChannelResult(int result) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // A failed leave keeps the state that was set before, such as channelLeaving from
                // destroy.
                if (0 == result) {
                    mLiveContext.mChannelState = LiveContext.ChannelState.idle;
                }
            }

            @Override
            public void onChannelReleaseNotify() {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // A release notice resets the state to idle unconditionally, so destroy will not
                // call leaveChannel afterwards.
                mLiveContext.mChannelState = LiveContext.ChannelState.idle;
            }

            @Override
            public void onUplinkChannelMessage(int result, String cid, String content) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
            }

            @Override
            public void onKickedFromChannel(int reason) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
            }

            @Override
            public void onRemoteNewJoinChannel(AliParticipantInfo[] participantInfos, int participantCount) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
            }

            @Override
            public void onRemoteNewLeaveChannel(AliParticipantInfo[] participantList, int feedCount) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // participantCount is not consulted; the array length bounds the loop.
                if (participantList == null) {
                    return;
                }
                for (int i = 0, len = participantList.length; i < len; i++) {
                    AliParticipantInfo participantInfo = participantList[i];
                    // Every subscription whose stored publisher user_id matches a leaving
                    // participant triggers unsubscribe by that user id. The map entry is not
                    // removed here, so iterating keySet does not modify it; removal happens later
                    // in onUnsubscribeResult.
                    for (String url : mRemoteSubscribeConfigs.keySet()) {
                        PublisherInfo publisherInfo = mRemoteSubscribeConfigs.get(url).publisherInfo;
                        if (publisherInfo != null && publisherInfo.user_id != null) {
                            if (publisherInfo.user_id.equals(participantInfo.user_id)) {
                                mSophonEngineInstance.unsubscribe(participantInfo.user_id);
                            }
                        }
                    }
                }
            }
        });
        mListenerCtrl.setOnPublishStatusListener(new ListenerCtrl.OnPublishStatusListener() {
            @Override
            public void onPublishResult(int result, String url) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // For RTS, this result is the outcome of the push. 0 moves the state to published
                // and fires onLivePushStarted; any other value returns the state to idle and
                // raises a PushError.
                if (result == 0) {
                    startPublishSuccess();
                } else {
                    startPublishFailed(result);
                }
            }

            @Override
            public void onRepublishResult(int result, String url) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // A republish is handled exactly like a first publish.
                if (result == 0) {
                    startPublishSuccess();
                } else {
                    startPublishFailed(result);
                }
            }

            @Override
            public void onUnpublishResult(int result, String url) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                if (result == 0) {
                    stopPublishSuccess();
                } else {
                    stopPublishFailed(result);
                }
                // On failure the caller receives an explicit StopPushError here. stopPublishFailed
                // itself only sends the report event and leaves the publish state unchanged.
                if (result != 0 && mOutStatusCallback != null) {
                    AliLiveError error = new AliLiveError(AliLiveError.AliLiveSdkErrorCodeStopPushError, "result code :" + result);
                    mOutStatusCallback.onLiveSdkError(AliLiveEngineImpl.this, error);
                }
            }

            @Override
            public void onRemoteNewPublish(PublisherInfo[] publisherInfos, int publisherCount) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // Publishers are matched against subscribed URLs, and subscribe requests are
                // issued, in notifyRemoteNewPublish.
                notifyRemoteNewPublish(publisherInfos, publisherCount);
            }

            @Override
            public void onRemoteNewUnpublish(AliUnPublisherInfo[] unPublisherInfos, int unPublisherCount) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                notifyRemoteNewUnPublish(unPublisherInfos, unPublisherCount);
            }
        });
        mListenerCtrl.setOnSubscribeStatusListener(new ListenerCtrl.OnSubscribeStatusListener() { //注册订阅回调接口
            @Override
            public void onSubscribeResult(int result, String url, ALI_RTC_INTERFACE.AliSubscribeConfig requestConfig, ALI_RTC_INTERFACE.AliSubscribeConfig curConfig) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // For the report event, 16909063 counts as success alongside 0.
                // notifySubscribeResult below still treats only 0 as success and turns 16909063
                // into a RemotePushStreamStop error.
                if (result == 16909063 || result == 0) {
                    Map<String, String> param = new HashMap<>();
                    param.put("url", url);
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "subscribeSuccess", param);
                } else {
                    Map<String, String> param = new HashMap<>();
                    param.put("errCode", "" + result);
                    param.put("errMsg", "");
                    param.put("url", url);
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.error, "subscribeFailed", param);
                }
                notifySubscribeResult(result, url, curConfig);
            }

            @Override
            public void onResubscribeResult(int result, String url, ALI_RTC_INTERFACE.AliSubscribeConfig requestConfig, ALI_RTC_INTERFACE.AliSubscribeConfig curConfig) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // A resubscribe reaches the caller the same way as a subscribe, but no report
                // event is sent.
                notifySubscribeResult(result, url, curConfig);
            }

            @Override
            public void onRemoteNewSubscribe(AliSubscriberInfo[] subcribeinfoList, int feedCount) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
            }

            @Override
            public void onRemoteNewUnsubscribe(AliParticipantInfo[] participantList, int feedCount) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
            }


            @Override
            public void onUnsubscribeResult(int result, String url) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // The url argument is compared with PublisherInfo.call_id, so here it carries a
                // call id. subscribeUrl is the subscribe URL looked up for the caller.
                String subscribeUrl = null;
                // Matches are collected first and removed afterwards, because removing from a
                // HashMap while iterating its keySet throws ConcurrentModificationException.
                List<String> targetRemoveUrls = new ArrayList();
                for (String remoteUrl : mRemoteSubscribeConfigs.keySet()) {
                    PublisherInfo publisherInfo = mRemoteSubscribeConfigs.get(remoteUrl).publisherInfo;
                    if (publisherInfo != null && publisherInfo.call_id != null) {
                        if (publisherInfo.call_id.equals(url)) {
                            targetRemoveUrls.add(remoteUrl);
                        }
                    }
                }
                for (String theUrl : targetRemoveUrls) {
                    mRemoteSubscribeConfigs.remove(theUrl);
                    // If several entries share the call id, subscribeUrl ends as the last one
                    // removed. If none match, it stays null and the caller receives a null URL.
                    subscribeUrl = theUrl;
                }
                // The participant registered in notifySubscribeResult is removed by call id
                // whatever the result code.
                mRemoteParticipantCtrl.removeByCallId(url);
                // Both 0 and 268435461 are reported as unSubscribeSuccess. notifyUnSubscribeResult
                // then gives 268435461 a failed status with RemotePushStreamStop.
                if (result == 0 || result == 268435461) {
                    Map<String, String> param = new HashMap<>();
                    param.put("url", url);
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "unSubscribeSuccess", param);
                } else {
                    Map<String, String> param = new HashMap<>();
                    param.put("errCode", "" + result);
                    param.put("errMsg", "");
                    param.put("url", url);
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.error, "unSubscribeFailed", param);
                }
                notifyUnSubscribeResult(result, subscribeUrl);
            }
        });

        mListenerCtrl.setOnInfoListener(new ListenerCtrl.OnInfoListener() {
            @Override
            public void onFirstVideoFrameDraw(String uid, int videoType) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // An empty uid marks the first frame of the local preview. Any other uid is a
                // remote call id, forwarded only when it belongs to a participant registered by a
                // successful subscribe.
                if (TextUtils.isEmpty(uid)) {
                    if (mOutStatusCallback != null) {
                        mOutStatusCallback.onFirstVideoFramePreviewed(AliLiveEngineImpl.this);
                    }
                } else {
                    RemoteParticipantCtrl.RemoteParticipantInfo info = mRemoteParticipantCtrl.findByCallId(uid);
                    if (info != null) {
                        if (mOutRtsCallback != null) {
                            mOutRtsCallback.onFirstRemoteVideoFrameDrawn(uid, LiveRtcConvertor.convertVideoTrackType(videoType));
                        }
                    }
                }
            }

            @Override
            public void onFirstPacketReceived(String callId, String streamInfo, String trackLabel, int packetTimestamp) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                // The remote participant is looked up by stream label, not call id, and the caller
                // receives that participant's call id. Packets from streams with no registered
                // participant produce no callback.
                RemoteParticipantCtrl.RemoteParticipantInfo info = mRemoteParticipantCtrl.findByStreamLabel(streamInfo);
                if (info != null) {
                    AliLiveConstants.AliLiveVideoTrack videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackNo;
                    AliLiveConstants.AliLiveAudioTrack audioTrack = AliLiveConstants.AliLiveAudioTrack.AliLiveAudioTrackNo;
                    if ("rts audio".equals(trackLabel)) {
                        audioTrack = AliLiveConstants.AliLiveAudioTrack.AliLiveAudioTrackMic;
                    } else {
                        if ("rts video".equals(trackLabel) || "sophon_video_camera_small".equals(trackLabel)) {
                            videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackCamera;
                        } else if ("sophon_video_screen_share".equals(trackLabel)) {
                            videoTrack = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackScreen;
                        }
                    }
                    if (mOutRtsCallback != null) {
                        mOutRtsCallback.onFirstPacketReceivedWithUid(info.getCallId());
                    }
                }
            }

            @Override
            public void onError(int error, String message) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " " + error);
                // Error 268435461 is dropped entirely: no report event and no callback.
                if (error == 268435461) {
                    return;
                }
                Map<String, String> param = new HashMap<>();
                param.put("errCode", error + "");
                param.put("errMsg", message);
                mLiveEventReporter.sendEvent(LiveEventReporter.Topic.error, "alirtcError", param);
                // An ICE heartbeat timeout becomes onConnectionLost, under the same 3000 ms
                // throttle as the network switch handlers and for any stream type, and never
                // reaches onLiveSdkError. Every other error goes through notifyErrorCallback.
                if (error == ErrorCodeEnum.ERR_ICE_CONNECTION_HEARTBEAT_TIMEOUT) {
                    long delta = System.currentTimeMillis() - networkStatusChangeTime;
                    if (mOutNetworkCallback != null) {
                        if (delta > 3000) {
                            logd(TAG, TAG + MircoUtil.__FUNCTION__() + "_onConnectionLost");
                            mOutNetworkCallback.onConnectionLost();
                            networkStatusChangeTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    notifyErrorCallback(error, message);
                }
            }

            @Override
            public void onWarning(int warn, String message) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                if (mOutStatusCallback != null) {
                    mOutStatusCallback.onLiveSdkWarning(AliLiveEngineImpl.this, warn);
                }
            }

            @Override
            public void onEventReport(ALI_RTC_INTERFACE.LiveReportType reportType, int errCode, Map<String, String> reportInfos) {
                if (mLiveEventReporter != null) {
                    // RTS reports are forwarded unchanged under the alirtc topic, with the code as
                    // the event name; RTMP reports go to the rtmpReport topic.
                    if (reportType == ALI_RTC_INTERFACE.LiveReportType.RTS_REPORT) {
                        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.alirtc, errCode + "", reportInfos);
                    } else if (reportType == ALI_RTC_INTERFACE.LiveReportType.RTMP_REPORT) {
                        // For RTMP stats (code 100018) with a stats callback set, the JSON under
                        // rtmplocalvideostatusinfo is parsed into camera-track local video stats
                        // using sent_bitrate, sent_fps and encode_fps. A parse error is only
                        // logged.
                        int RTMP_STATS_COLLECT = 100018;
                        if (mOutLiveStatsCallback != null) {
                            if (errCode == RTMP_STATS_COLLECT) {
                                String local_video_status_key = "rtmplocalvideostatusinfo";
                                String local_video_json_value = reportInfos.get(local_video_status_key);
                                if (local_video_json_value != null) {
                                    try {
                                        JSONObject obj = new JSONObject(local_video_json_value);
                                        AliLiveLocalVideoStats local_stats = new AliLiveLocalVideoStats();
                                        local_stats.track = AliLiveConstants.AliLiveVideoTrack.AliLiveVideoTrackCamera;
                                        local_stats.sentBitrate = obj.getInt("sent_bitrate");
                                        local_stats.sentFps = obj.getInt("sent_fps");
                                        local_stats.encodeFps = obj.getInt("encode_fps");
                                        mOutLiveStatsCallback.onLiveLocalVideoStats(local_stats);
                                    } catch (JSONException e) {
                                        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " Invalid json string:" + local_video_json_value);
                                    }
                                }
                                // The raw JSON key is removed from the engine's map before the map
                                // is forwarded, even when parsing failed, so that rtmpReport does
                                // not carry it. Without a stats callback the key stays in the map.
                                reportInfos.remove(local_video_status_key);
                            }
                        }
                        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.rtmpReport, errCode + "", reportInfos);
                    }
                }
            }

            @Override
            public void onAudioFocusChanged(int flag) {
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
                if (mOutStatusCallback != null)
                    mOutStatusCallback.onAudioFocusChanged(flag);
            }

            @Override
            public void onAudioPlayingStateChanged(ALI_RTC_INTERFACE.AliAudioPlayingStatusConfig playingStatusConfig, int errorCode) {
                if (mOutStatusCallback != null) {
                    // Only an error value of -100 maps to AliLiveAudioPlayingOpenFailed; every
                    // other error value is reported as no error.
                    AliLiveConstants.AliLiveAudioPlayingStateCode status = LiveRtcConvertor.convertType(playingStatusConfig.audioPlayingStatus);
                    AliLiveConstants.AliLiveAudioPlayingErrorCode error = AliLiveConstants.AliLiveAudioPlayingErrorCode.AliLiveAudioPlayingNoError;
                    if (playingStatusConfig.audioPlayingError.getValue() == -100) {
                        error = AliLiveConstants.AliLiveAudioPlayingErrorCode.AliLiveAudioPlayingOpenFailed;
                    }
                    mOutStatusCallback.onBGMStateChanged(AliLiveEngineImpl.this, status, error);
                }
            }
        });

        mListenerCtrl.setOnStatsListener(new ListenerCtrl.OnStatsListener() {
            @Override
            public void onAliRtcStats(ALI_RTC_INTERFACE.AliRtcStats aliRtcStats) {
                // Each kind of stats is converted by LiveRtcConvertor and forwarded only when a
                // stats callback is set; otherwise it is discarded.
                if (mOutLiveStatsCallback != null) {
                    mOutLiveStatsCallback.onLiveTotalStats(LiveRtcConvertor.convertRtcStats(aliRtcStats));
                }
            }

            @Override
            public void onAliRtcLocalVideoStats(ALI_RTC_INTERFACE.AliRTCLocalVideoStats aliRtcStats) {
                if (mOutLiveStatsCallback != null) {
                    mOutLiveStatsCallback.onLiveLocalVideoStats(LiveRtcConvertor.convertLocalVideoStats(aliRtcStats));
                }
            }

            @Override
            public void onAliRtcRemoteVideoStats(ALI_RTC_INTERFACE.AliRTCRemoteVideoStats aliRtcStats) {
                if (mOutLiveStatsCallback != null) {
                    mOutLiveStatsCallback.onLiveRemoteVideoStats(LiveRtcConvertor.convertRemoteVideoStats(aliRtcStats));
                }

            }

            @Override
            public void onAliRtcRemoteAudioStats(ALI_RTC_INTERFACE.AliRTCRemoteAudioStats aliRtcStats) {
                if (mOutLiveStatsCallback != null) {
                    mOutLiveStatsCallback.onLiveRemoteAudioStats(LiveRtcConvertor.convertRemoteAudioStats(aliRtcStats));
                }
            }
        });
    }

    /**
     * Reports stopPushFailed with the currently stored URL. It does not touch mPublishState, which
     * stays publishStopping if stopPushInner set it.
     */
    private void stopPublishFailed(int result) {
        Map<String, String> param = new HashMap<>();
        param.put("errCode", "" + result);
        param.put("errMsg", "");
        param.put("url", getPublishUrl());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.error, "stopPushFailed", param);
    }

    /**
     * Shared by the RTS unpublish result and the RTMP PUSH_STOPED event. The publish URL is not
     * cleared, so getPublishUrl still returns the last pushed URL after a stop.
     */
    private void stopPublishSuccess() {
        Map<String, String> param = new HashMap<>();
        param.put("url", getPublishUrl());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "stopPushSuccess", param);
        mLiveContext.mPublishState = LiveContext.PublishState.idle;
        if (mOutStatusCallback != null) {
            mOutStatusCallback.onLivePushStopped(AliLiveEngineImpl.this);
        }
    }

    /**
     * The state is reset to idle before the callback, so isPublishing is already false when the
     * caller's onLiveSdkError runs.
     */
    private void startPublishFailed(int result) {
        mLiveContext.mPublishState = LiveContext.PublishState.idle;
        Map<String, String> param = new HashMap<>();
        param.put("errCode", "" + result);
        param.put("errMsg", "");
        param.put("url", getPublishUrl());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.error, "startPushFailed", param);
        if (mOutStatusCallback != null) {
            AliLiveError error = new AliLiveError(AliLiveError.AliLiveSdkErrorCodePushError, "result code :" + result);
            mOutStatusCallback.onLiveSdkError(AliLiveEngineImpl.this, error);
        }
    }

    /**
     * Shared by RTS publish and republish results and the RTMP PUSH_STARTED event. The state
     * becomes published before onLivePushStarted, so isPublishing is true inside that callback.
     */
    private void startPublishSuccess() {
        Map<String, String> param = new HashMap<>();
        param.put("url", getPublishUrl());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "startPushSuccess", param);
        mLiveContext.mPublishState = LiveContext.PublishState.published;
        if (mOutStatusCallback != null) {
            mOutStatusCallback.onLivePushStarted(AliLiveEngineImpl.this);
        }
    }

    /**
     * Handles only publishers whose pull_url equals a key in mRemoteSubscribeConfigs and skips the
     * rest. The matched config stores the PublisherInfo, then a subscribe request is built from
     * its stream and track labels. publisherCount must not exceed the array length.
     */
    private void notifyRemoteNewPublish(PublisherInfo[] publisherInfos, int publisherCount) {
        for (int i = 0; i < publisherCount; i++) {
            PublisherInfo info = publisherInfos[i];
            RemoteSubscribeConfig remoteSubscribeConfig = mRemoteSubscribeConfigs.get(info.pull_url);
            if (remoteSubscribeConfig != null) {
                remoteSubscribeConfig.publisherInfo = info;
            } else {
                continue;
            }
            // config.video_track_labels is assigned the same array object as
            // info.video_track_labels. Blanking a label below therefore also changes the
            // PublisherInfo just stored in the config.
            ALI_RTC_INTERFACE.AliSubscribeConfig config = new ALI_RTC_INTERFACE.AliSubscribeConfig();
            config.stream_label = info.stream_label;
            config.video_track_labels = info.video_track_labels;
            config.audio_track_label = info.audio_track_label;
            // Example: preferCameraMaster is true and both the CameraLarge and CameraSmall labels
            // are set, so the small label is blanked and only the large track is requested. If
            // only the small label is set, nothing is blanked and the small track is subscribed.
            boolean isContainCameraMasterTrack = !TextUtils.isEmpty(info.video_track_labels[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge.getValue()]);
            boolean isContainCameraSlaveTrack = !TextUtils.isEmpty(info.video_track_labels[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSmall.getValue()]);
            //如果流同时包含主流和辅流，找到主流或辅流订阅
            if (isContainCameraMasterTrack && remoteSubscribeConfig.preferCameraMaster) {
                config.video_track_labels[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSmall.getValue()] = "";

            }
            if (isContainCameraSlaveTrack && !remoteSubscribeConfig.preferCameraMaster) {
                config.video_track_labels[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge.getValue()] = "";
            }
            // The request is keyed by user_id, which is also what onRemoteNewLeaveChannel matches
            // when it unsubscribes a leaving participant.
            mSophonEngineInstance.subscribe(info.user_id, config);
        }
    }

    private void notifyRemoteNewUnPublish(AliUnPublisherInfo[] unPublisherInfos, int unPublisherCount) {
    }

    /**
     * The status is success only for 0. For 268435461, which the report event counts as success,
     * the caller gets a failed status with RemotePushStreamStop. url is the subscribe URL found in
     * onUnsubscribeResult and can be null.
     */
    private void notifyUnSubscribeResult(int result, String url) {
        if (mOutRtsCallback != null) {
            AliLiveResult liveResult = new AliLiveResult();
            liveResult.statusCode = result == 0 ? AliLiveConstants.AliLiveResultStatusType.AliLiveResultStatusTypeSuccess : AliLiveConstants.AliLiveResultStatusType.AliLiveResultStatusTypeFailed;
            if (result == 268435461) {
                liveResult.error = AliLiveError.RemotePushStreamStop;
            }
            mOutRtsCallback.onUnSubscribeResult(liveResult, url);
        }
    }

    /**
     * Maps the call id back to a subscribe URL through the stored PublisherInfo entries, stopping
     * at the first match. On success it registers a RemoteParticipantInfo. That registration is
     * what lets renderRemoteStreamWithView find the stream by URL and lets the first-frame and
     * first-packet handlers recognize it.
     */
    private void notifySubscribeResult(int result, String url, ALI_RTC_INTERFACE.AliSubscribeConfig curConfig) {
        String subscribeUrl = null;
        for (String remoteUrl : mRemoteSubscribeConfigs.keySet()) {
            PublisherInfo publisherInfo = mRemoteSubscribeConfigs.get(remoteUrl).publisherInfo;
            if (publisherInfo != null && publisherInfo.call_id != null) {
                if (publisherInfo.call_id.equals(url)) {
                    subscribeUrl = remoteUrl;
                    break;
                }
            }
        }
        // The participant's labels come from curConfig rather than from the publisher's info.
        // pull_url is null when no subscription matched the call id.
        if (result == 0) {
            PublisherInfo publisherInfo = new PublisherInfo();
            publisherInfo.call_id = url;
            publisherInfo.audio_track_label = curConfig.audio_track_label;
            publisherInfo.video_track_labels = curConfig.video_track_labels;
            publisherInfo.stream_label = curConfig.stream_label;
            publisherInfo.pull_url = subscribeUrl;
            RemoteParticipantCtrl.RemoteParticipantInfo participantInfo = new RemoteParticipantCtrl.RemoteParticipantInfo(publisherInfo);
            mRemoteParticipantCtrl.addRemoteParticipantInfo(participantInfo);
        }
        if (mOutRtsCallback != null) {
            AliLiveResult liveResult = new AliLiveResult();
            liveResult.statusCode = result == 0 ? AliLiveConstants.AliLiveResultStatusType.AliLiveResultStatusTypeSuccess : AliLiveConstants.AliLiveResultStatusType.AliLiveResultStatusTypeFailed;
            // 16909063 yields a failed status with RemotePushStreamStop; other non-zero codes give
            // a failed status with no error object set here.
            if (result == 16909063) {
                liveResult.error = AliLiveError.RemotePushStreamStop;
            }
            mOutRtsCallback.onSubscribeResult(liveResult, subscribeUrl);
        }
    }


    /**
     * Joins with fixed auth fields in cdn mode right after construction, then sets the RTMP live
     * channel profile. subscribeStream later switches the profile to communication for artc URLs.
     * The join return value is only logged; the outcome updates mChannelState through
     * onJoinChannelResult.
     */
    private void joinChannel() {
        ALI_RTC_INTERFACE.AuthInfo info = new ALI_RTC_INTERFACE.AuthInfo();
        info.channel = "cdn_room";
        info.user_id = "cdn_userid";
        info.appid = "cdn_app";
        info.nonce = "cdn_nonce";
        info.timestamp = 12345;
        info.token = "cdn_token";

        String[] glsb = new String[1];
        glsb[0] = "cdn_gslb";

        info.gslb = glsb;

        if (mSophonEngineInstance != null) {
            // The state is set to joining before the call. Any result delivered through
            // onJoinChannelResult then overwrites joining; setting it afterwards could overwrite
            // that result instead.
            mLiveContext.mChannelState = LiveContext.ChannelState.channelJoining;
            int ret = mSophonEngineInstance.joinChannel(info, "cdn");
            mSophonEngineInstance.SetChannelProfile(ALI_RTC_INTERFACE.AliRTCSDK_Channel_Profile.AliRTCSDK_RTMP_Live);
            AlivcLog.d(TAG, "joinChannel ret = " + ret);
        }
    }

    /**
     * Runs the config fetch on a new thread so the request does not block construction. An empty
     * result is ignored, and the engine field is checked for null when the fetch completes.
     */
    private void setClientConfig() {
        Thread setConfThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String config = mGetClientConfigRequest.requestConfig();
                if (TextUtils.isEmpty(config)) {
                    return;
                } else {
                    if (mSophonEngineInstance != null) {
                        mSophonEngineInstance.setAvConf(config);
                    }
                }
            }
        });
        setConfThread.start();
    }


    static {
        try {

            // The native libraries load once, when the class is initialized. Any Throwable,
            // including UnsatisfiedLinkError, is swallowed here, so class initialization itself
            // does not fail on a load error.
            System.loadLibrary("wukong_ua");
            System.loadLibrary("fdk-aac");
            System.loadLibrary("live-fdkaac");
        } catch (Throwable ignor) {

        }
    }

    /**
     * Creates a render view on the caller's context. onTop goes to setZOrderMediaOverlay, which
     * places this view's surface above other media surfaces in the window.
     */
    public AliLiveRenderView createRenderView(boolean onTop) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        AliLiveRenderView renderView = new AliLiveRenderView(mContext);
        renderView.setZOrderMediaOverlay(onTop);
        return renderView;
    }

    /**
     * The startPreview action is reported before the audio-only check, so it is reported even when
     * AudioOnlyMode is returned. With pre-processing on, the texture and detect observers are
     * registered even if the preview failed; otherwise the beauty manager's current enable type is
     * reapplied. mCameraOn records only whether PreviewCtrl returned no error.
     */
    @Override
    public AliLiveError startPreview(AliLiveRenderView remoteView) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "startPreview", null);
        if (mLiveContext.mLiveConfig.audioOnly) {
            return AliLiveError.AudioOnlyMode;
        }
        if (mPreviewCtrl != null) {
            AliLiveError aliLiveError = mPreviewCtrl.startPreview(remoteView);
            if (videoPreProcessEnable) {
                mSophonEngineInstance.RegisterTexturePreObserver("", mTextureObserver);
                mSophonEngineInstance.RegisterPreprocessVideoObserver(mDetectObserver);
            } else {
                getBeautyManager().enable(getBeautyManager().getEnableType());
            }
            if (aliLiveError == null && mOutStatusCallback != null) {
                mOutStatusCallback.onPreviewStarted(AliLiveEngineImpl.this);
            }
            mLiveContext.mCameraOn = aliLiveError == null;
            logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " end");
            return aliLiveError;
        }
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " end");
        return null;
    }

    @Override
    public AliLiveError setPreviewMode(AliLiveConstants.AliLiveRenderMode renderMode, AliLiveConstants.AliLiveRenderMirrorMode mirrorMode) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return AliLiveError.AudioOnlyMode;
        }
        if (mPreviewCtrl != null) {
            return mPreviewCtrl.setPreviewMode(renderMode, mirrorMode);
        }
        return null;
    }

    /**
     * Unlike startPreview, audio-only mode returns before the stopPreview action is reported.
     * mCameraOn is cleared even when PreviewCtrl returns an error, and the observers are
     * unregistered whenever pre-processing is on.
     */
    @Override
    public AliLiveError stopPreview() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return AliLiveError.AudioOnlyMode;
        }
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "stopPreview", null);
        if (mPreviewCtrl != null) {
            AliLiveError aliLiveError = mPreviewCtrl.stopPreview();
            if (videoPreProcessEnable) {
                mSophonEngineInstance.UnRegisterTexturePreObserver("");
                mSophonEngineInstance.UnRegisterPreprocessVideoObserver();
            }
            if (aliLiveError == null && mOutStatusCallback != null) {
                mOutStatusCallback.onPreviewStopped(AliLiveEngineImpl.this);
            }
            mLiveContext.mCameraOn = false;
            logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " end");
            return aliLiveError;
        }
        return null;
    }

    /**
     * Maps portrait to 0, landscape left to 90, landscape right to 270 and auto to adaptive. The
     * result goes to the engine on every call, and the method returns 0 whether or not an engine
     * exists.
     */
    @Override
    public int setDeviceOrientationMode(AliLiveConstants.AliLiveOrientationMode orientation) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mSophonEngineInstance != null) {
            ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode ret = ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode.Ali_RTC_Device_Orientation_0;
            switch (orientation) {

                case AliLiveOrientationModePortrait:
                    ret = ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode.Ali_RTC_Device_Orientation_0;
                    break;
                case AliLiveOrientationModeLandscapeLeft:
                    ret = ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode.Ali_RTC_Device_Orientation_90;
                    break;
                case AliLiveOrientationModeLandscapeRight:
                    ret = ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode.Ali_RTC_Device_Orientation_270;
                    break;
                case AliLiveOrientationModeAuto:
                    ret = ALI_RTC_INTERFACE.Ali_RTC_Device_Orientation_Mode.Ali_RTC_Device_Orientation_Adaptive;
                    break;
            }
            mSophonEngineInstance.setDeviceOrientationMode(ret);
        }
        return 0;
    }

    /**
     * Pause state shared by pausePush and resumePush. beautyEnableType holds the beauty mode to
     * restore on resume and is null when no mode is saved.
     */
    private boolean isPausePush = false;
    private AliLiveBeautyManager.EnableType beautyEnableType = null;

    /**
     * Does nothing without a configured pauseImage or when already paused. Otherwise it saves the
     * current beauty mode and switches beauty off, copies the bitmap's pixels into a heap buffer
     * and passes them with the bitmap's size to the engine before pausePushImage. isPausePush is
     * set even when the engine is null.
     */
    @Override
    public void pausePush() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        Bitmap pauseImage = mLiveContext.mLiveConfig.pauseImage;
        if (pauseImage == null) {
            return;
        }
        if (isPausePush) {
            return;
        }
        isPausePush = true;
        beautyEnableType = getBeautyManager().getEnableType();
        getBeautyManager().enable(AliLiveBeautyManager.EnableType.Off);
        if (mSophonEngineInstance != null) {
            int width = pauseImage.getWidth();
            int height = pauseImage.getHeight();
            // getByteCount sizes the buffer exactly; for example, a 720x1280 ARGB_8888 bitmap
            // gives 720*1280*4 = 3,686,400 bytes. copyPixelsToBuffer writes in the bitmap's own
            // pixel layout, and array() returns the buffer's backing array without another copy.
            int bytes = pauseImage.getByteCount();
            ByteBuffer buffer = ByteBuffer.allocate(bytes);
            pauseImage.copyPixelsToBuffer(buffer);
            byte[] rgba = buffer.array();
            mSophonEngineInstance.setPauseImage(rgba, width, height);
            mSophonEngineInstance.pausePushImage();
        }
    }

    /**
     * Calls pauseResume only while a pause is active and the engine exists; called when not
     * paused, it only clears the flag. The saved beauty mode is restored once and then cleared, so
     * a later resume does not apply it again.
     */
    @Override
    public void resumePush() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (isPausePush && mSophonEngineInstance != null) {
            mSophonEngineInstance.pauseResume();
        }
        isPausePush = false;
        if (beautyEnableType != null) {
            getBeautyManager().enable(beautyEnableType);
            beautyEnableType = null;
        }
    }

    /**
     * The mute action is reported before the engine check. The change reaches the engine only
     * while isPublishing is true; outside a push the call returns 0 without changing local audio.
     */
    @Override
    public int setMute(boolean mute) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, mute ? "mute" : "unmute", null);
        if (mSophonEngineInstance == null) {
            return -1;
        }
        if (isPublishing()) {
            mSophonEngineInstance.enableLocalAudio(!mute);
        }
        return 0;
    }

    @Override
    public AliLiveError startPush(String url) {
        AliLiveError errorSend = null;
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mSophonEngineInstance == null) {
            return new AliLiveError(AliLiveError.AliLiveSdkErrorCodeInvalidState, "sophon engine is null");
        }
        setPublishUrl(url);
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "startPush", null);
        mLiveEventReporter.refreshPushId();
        if (TextUtils.isEmpty(url)) {
            errorSend = AliLiveError.PublishUrlIsEmpty;
        } else if (url.toLowerCase().startsWith("rtmp://")) {
            // The RTMP controller gets onLiveRTMPPushDataCallback, which turns its reconnect,
            // network and start/stop events into reports and callbacks. The state is publishing
            // before publishRTMP runs.
            mRtmpPusherCtrl = new RTMPPusherCtrl(this, mSophonEngineInstance, onLiveRTMPPushDataCallback);
            streamType = 0;
            mLiveContext.mPublishState = LiveContext.PublishState.publishing;
            mRtmpPusherCtrl.publishRTMP(url, mLiveContext.mLiveConfig);
            logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " end");
        } else if (url.toLowerCase().startsWith("artc://")) {
            // stopPushInner checks mRtsPusherCtrl, set here, before the RTMP controller when
            // stopping.
            mRtsPusherCtrl = new RTSPusherCtrl(this, mSophonEngineInstance);
            streamType = 1;
            // An empty or null accountId returns an error and leaves the publish state as it was.
            if (TextUtils.isEmpty(mLiveContext.mLiveConfig.accountId)) {
                errorSend = AliLiveError.AccountIdIsEmpty;
            } else {
                mLiveContext.mPublishState = LiveContext.PublishState.publishing;
                mRtsPusherCtrl.publishRTS(url, mLiveContext.mLiveConfig);
                logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " end");
            }
        } else {
            AlivcLog.e(TAG, "not support url : " + url);
            mLiveContext.mPublishState = LiveContext.PublishState.idle;
            setPublishUrl(null);
            errorSend = AliLiveError.ProtocolNotSupport;
        }
        return errorSend;
    }

    /**
     * Dispatches RTMP push events by code. Reconnect and network codes are reported and forwarded
     * to the network callback. PUSH_STARTED and PUSH_STOPED reuse the same success handlers as RTS
     * publishing. The listed error codes are reported as rtmpError and mapped through
     * notifyErrorCallback. Any other code is ignored.
     */
    private RTMPPusherCtrl.OnLiveRTMPPushDataCallback onLiveRTMPPushDataCallback = new RTMPPusherCtrl.OnLiveRTMPPushDataCallback() {
        @Override
        public void onDataCallback(int errCode, AliLivePusherCallbackData data) {
            switch (errCode) {
                case ALILIVE_RTMP_RECONNECT_START: {
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "reconnectStart", null);
                    if (mOutNetworkCallback != null) {
                        mOutNetworkCallback.onReconnectStart();
                    }
                    break;
                }
                case ALILIVE_RTMP_RECONNECT_SUCCESS: {
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "reconnectSuccess", null);
                    if (mOutNetworkCallback != null) {
                        mOutNetworkCallback.onReconnectStatus(true);
                    }
                    break;
                }
                case ALILIVE_RTMP_RECONNECT_FAIL: {
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "reconnectionFail", null);
                    if (mOutNetworkCallback != null) {
                        mOutNetworkCallback.onReconnectStatus(false);
                    }
                    break;
                }
                case ALILIVE_RTMP_CONNECTION_LOST: {
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "connectionLost", null);
                    if (mOutNetworkCallback != null) {
                        mOutNetworkCallback.onConnectionLost();
                    }
                    break;
                }
                case ALILIVE_RTMP_NETWORK_POOR: {
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "networkPoor", null);
                    if (mOutNetworkCallback != null) {
                        mOutNetworkCallback.onNetworkPoor();
                    }
                    break;
                }
                case ALILIVE_RTMP_NETWORK_RECOVERY: {
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.event, "networkRecovery", null);
                    if (mOutNetworkCallback != null) {
                        mOutNetworkCallback.onConnectRecovery();
                    }
                    break;
                }

                // 流开始/停止事件
                case ALILIVE_RTMP_PUSH_STARTED: {
                    startPublishSuccess();
                    break;
                }
                case ALILIVE_RTMP_PUSH_STOPED: {
                    stopPublishSuccess();
                    break;
                }
                // 错误信息，抛给用户
                case ALILIVE_RTMP_INVALID_STATE:
                case ALILIVE_RTMP_SETUPURL_ERROR:
                case ALILIVE_RTMP_CONNECT_ERROR:
                case ALILIVE_RTMP_CONNECT_STREAM_ERROR:
                case ALILIVE_RTMP_INVALID_URL:
                case ALILIVE_RTMP_SEND_DATA_TIMEOUT: {
                    // data.toString() is the message in both the report and the caller's error, so
                    // data must be non-null for these codes.
                    Map<String, String> param = new HashMap<>();
                    param.put("errCode", "" + errCode);
                    param.put("errMsg", data.toString());
                    mLiveEventReporter.sendEvent(LiveEventReporter.Topic.error, "rtmpError", param);
                    notifyErrorCallback(errCode, data.toString());
                    break;
                }
                default: {
                }
            }
        }
    };

    /**
     * Returns the URL of the last startPush, or null after an unsupported URL. It is kept after
     * stopPush, and every push report event attaches it.
     */
    public String getPublishUrl() {
        return mLiveContext.mPublishUrl;
    }

    private void setPublishUrl(String url) {
        mLiveContext.mPublishUrl = url;
    }

    /**
     * Returns copy() of the stored config. The stored config holds the values clamped by
     * factorLiveConfig plus later updates such as cameraPosition, zoom and autoFocus.
     */
    public AliLiveConfig getAliLiveConfig() {
        return mLiveContext.mLiveConfig.copy();
    }

    public boolean isCameraOn() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        return mLiveContext.mCameraOn;
    }

    public boolean isAudioOnly() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        return mLiveContext.mLiveConfig.audioOnly;
    }

    /**
     * Always returns null. The stop outcome arrives later through stopPublishSuccess or
     * stopPublishFailed.
     */
    @Override
    public AliLiveError stopPush() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "stopPush", null);
        stopPushInner();
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__() + " end");
        return null;
    }

    /**
     * Stops the RTS controller if one exists, otherwise the RTMP controller. It sets the state to
     * publishStopping and clears the controller reference, so a second call finds nothing to stop.
     * Returns true only when the engine is null.
     */
    private boolean stopPushInner() {
        boolean interrupt = false;
        if (mSophonEngineInstance == null) {
            interrupt = true;
        } else if (mRtsPusherCtrl != null) {
            mLiveContext.mPublishState = LiveContext.PublishState.publishStopping;
            mRtsPusherCtrl.stopPublish();
            mRtsPusherCtrl = null;
        } else if (mRtmpPusherCtrl != null) {
            mLiveContext.mPublishState = LiveContext.PublishState.publishStopping;
            mRtmpPusherCtrl.stopPublish();
            mRtmpPusherCtrl = null;
        }
        return interrupt;
    }

    /**
     * Counts both the requested and the confirmed state, so it is true from startPush until a stop
     * succeeds or a start fails. publishStopping counts as not publishing.
     */
    @Override
    public boolean isPublishing() {
        return mLiveContext.mPublishState == LiveContext.PublishState.publishing || mLiveContext.mPublishState == LiveContext.PublishState.published;
    }

    @Override
    public AliLiveError subscribeStream(String url) {
        AliLiveError aliLiveError = null;
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        Map<String, String> param = new HashMap<>();
        param.put("url", url);
        param.put("subid", UUID.randomUUID().toString());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "subscribe", param);
        if (TextUtils.isEmpty(url)) {
            return AliLiveError.SubscribeUrlIsEmpty;
        }
        RemoteSubscribeConfig remoteSubscribeConfig = mRemoteSubscribeConfigs.get(url);
        if (remoteSubscribeConfig == null) {
            remoteSubscribeConfig = new RemoteSubscribeConfig();
            remoteSubscribeConfig.url = url;
            remoteSubscribeConfig.preferCameraMaster = true;
            mRemoteSubscribeConfigs.put(url, remoteSubscribeConfig);
        } else {
            remoteSubscribeConfig.preferCameraMaster = true;
        }

        if (url.toLowerCase().startsWith("artc://")) {
            streamType = 1;
            if (mSophonEngineInstance != null) {
                mSophonEngineInstance.SetChannelProfile(ALI_RTC_INTERFACE.AliRTCSDK_Channel_Profile.AliRTCSDK_Communication);
                mSophonEngineInstance.notifyRemotePublishExternal(url);
            } else {
                aliLiveError = AliLiveError.SubscribeFail;
            }
        } else {
            aliLiveError = AliLiveError.ProtocolNotSupport;
        }
        return aliLiveError;
    }

    /**
     * Only asks the engine to drop the remote URL; the map entry and the participant are removed
     * later in onUnsubscribeResult. Returns null even when the engine is null; only an empty URL
     * is an error.
     */
    @Override
    public AliLiveError unSubscribeStream(String url) {
        AliLiveError aliLiveError = null;
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        Map<String, String> param = new HashMap<>();
        param.put("url", url);
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "unsubscribe", param);
        if (TextUtils.isEmpty(url)) {
            aliLiveError = AliLiveError.UnsubscribeUrlIsEmpty;
        } else {
            if (mSophonEngineInstance != null) {
                mSophonEngineInstance.notifyRemoteLeaveExternal(url);
            }
        }
        return aliLiveError;
    }

    /**
     * Uses auto render mode and front-only mirroring. The four-argument overload turns front-only
     * mirroring into no mirroring for remote views.
     */
    @Override
    public int renderRemoteStreamWithView(AliLiveRenderView remoteView, String url) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        return renderRemoteStreamWithView(remoteView, url, AliLiveConstants.AliLiveRenderMode.AliLiveRenderModeAuto, AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeOnlyFront);
    }

    /**
     * The URL must belong to a participant registered by a successful subscribe, otherwise -1 is
     * returned. Any window already bound to the large camera source is removed first, so a repeat
     * call rebinds the stream and a null view only detaches it. Mirroring is on only for
     * AllEnabled, and remote audio is enabled when a view is attached.
     */
    @Override
    public int renderRemoteStreamWithView(AliLiveRenderView remoteView, String url, AliLiveConstants.AliLiveRenderMode renderMode, AliLiveConstants.AliLiveRenderMirrorMode mirrorMode) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        RemoteParticipantCtrl.RemoteParticipantInfo info = mRemoteParticipantCtrl.findByUrl(url);
        if (info == null) {
            return -1;
        }
        String callId = info.getCallId();
        mRemoteParticipantCtrl.setRenderView(callId, remoteView);
        ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type videoSourceType = ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge;
        mDisplayWindowCtrl.removeRemote(callId, videoSourceType);

        if (remoteView != null) {
            mDisplayWindowCtrl.addRemote(callId, mRemoteParticipantCtrl.getRenderView(callId, videoSourceType.getValue()), videoSourceType,
                    renderMode, mirrorMode == AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeAllEnabled);
            mSophonEngineInstance.enableRemoteAudio(callId, true);
        }
        return 0;
    }

    /**
     * The report records the position before the switch. After switchCramer, the position is read
     * back from the engine and stored in the config, then the preview is refreshed.
     * getCurrentCameraPosition in the report runs before the engine null check and falls back to
     * the config value.
     */
    public AliLiveError switchCamera() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return AliLiveError.AudioOnlyMode;
        }
        Map<String, String> param = new HashMap<>();
        param.put("isFrontCamera", getCurrentCameraPosition() == AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront ? "true" : "false");
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "switchCamera", param);
        if (mSophonEngineInstance == null) {
            return AliLiveError.EngineNotReady;
        }
        mSophonEngineInstance.switchCramer();
        mLiveContext.mLiveConfig.cameraPosition = getCurrentCameraPosition();
        mPreviewCtrl.updatePreview();
        return null;
    }

    /**
     * The action is reported before the engine check, and the report does not say which state was
     * requested.
     */
    public int enableSpeakerphone(boolean isEnable) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        mLiveEventReporter.sendEvent(LiveEventReporter.Topic.action, "switchSpeakerphone", null);
        if (mSophonEngineInstance != null) {
            mSophonEngineInstance.selectSpeakePhone(isEnable);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Reads the system AudioManager rather than the engine, so it returns the device's
     * speakerphone state.
     */
    @Override
    public boolean isEnableSpeakerphone() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isSpeakerphoneOn();
        }
        return false;
    }

    /**
     * The engine's return code is passed through; -1 means there is no engine.
     */
    @Override
    public int setRecordingVolume(int volume) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        int ret = -1;
        if (mSophonEngineInstance != null) {
            ret = mSophonEngineInstance.setRecordingVolume(volume);
        }
        return ret;
    }

    @Override
    public int setPlayoutVolume(int volume) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        int ret = -1;
        if (mSophonEngineInstance != null) {
            ret = mSophonEngineInstance.setPlayoutVolume(volume);
        }
        return ret;
    }

    public int setCameraZoom(float zoom, boolean autoFocus) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return -1;
        }
        // Zoom and auto focus are stored in the config even when the engine is missing, so they are
        // kept for later use; auto focus reaches the camera when it is next opened.
        mLiveContext.mLiveConfig.zoom = zoom;
        mLiveContext.mLiveConfig.autoFocus = autoFocus;
        if (mSophonEngineInstance != null) {
            mSophonEngineInstance.setCameraZoom(zoom);
        }
        return 0;
    }

    public boolean isCameraFocusPointSupported() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return false;
        }
        if (mSophonEngineInstance != null) {
            return mSophonEngineInstance.isCameraSupportFocusPoint();
        }
        return false;
    }

    public boolean isCameraExposurePointSupported() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return false;
        }
        if (mSophonEngineInstance != null) {
            return mSophonEngineInstance.isCameraSupportExposurePoint();
        }
        return false;
    }

    /**
     * point must be non-null. x and y go to the engine unchanged, and the engine's return value is
     * passed through.
     */
    public int setCameraFocusPoint(AliLivePoint point) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return -1;
        }
        if (mSophonEngineInstance != null) {
            return mSophonEngineInstance.setCameraFocusPoint(point.x, point.y);
        }
        return -1;
    }

    public int setCameraExposurePoint(AliLivePoint point) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return -1;
        }
        if (mSophonEngineInstance != null) {
            return mSophonEngineInstance.setCameraExposurePoint(point.x, point.y);
        }
        return -1;
    }

    /**
     * Audio-only mode always reports the front camera. Otherwise the engine's capture type is
     * converted; the config's value is used only when there is no engine.
     */
    public AliLiveConstants.AliLiveCameraPosition getCurrentCameraPosition() {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mLiveContext.mLiveConfig.audioOnly) {
            return AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront;
        }
        if (mSophonEngineInstance != null) {
            return LiveRtcConvertor.convertCaptureType(mSophonEngineInstance.getCaptureType());
        } else {
            return mLiveContext.mLiveConfig.cameraPosition;
        }
    }

    private AliLiveCallback.StatsCallback mOutLiveStatsCallback = null;

    /**
     * 设置 Stats 回调监听器
     *
     * @param statsCallback 监听器
     */
    @Override
    public void setStatsCallback(AliLiveCallback.StatsCallback statsCallback) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        // A null value stops stats delivery and also turns off the RTMP local video stats parsing
        // in onEventReport.
        mOutLiveStatsCallback = statsCallback;
    }

    private AliLiveCallback.RtsCallback mOutRtsCallback = null;

    /**
     * 设置 Rts 回调监听器
     *
     * @param rtsCallback 监听器
     */
    @Override
    public void setRtsCallback(AliLiveCallback.RtsCallback rtsCallback) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        // Receives subscribe and unsubscribe results plus the first remote frame and packet
        // events; null silences them.
        mOutRtsCallback = rtsCallback;
    }

    private AliLiveCallback.StatusCallback mOutStatusCallback = null;

    /**
     * 设置 Status 回调监听
     *
     * @param statusCallback 监听器
     */
    @Override
    public void setStatusCallback(AliLiveCallback.StatusCallback statusCallback) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        // Receives push start and stop, preview start and stop, errors, warnings, audio focus and
        // BGM state; null silences them.
        mOutStatusCallback = statusCallback;
    }

    private AliLiveCallback.NetworkCallback mOutNetworkCallback = null;

    /**
     * 设置 Network 回调监听器
     *
     * @param networkCallback 监听器
     */
    public void setNetworkCallback(AliLiveCallback.NetworkCallback networkCallback) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        // Receives network status, reconnect and connection-lost events from the watchdog, ICE
        // timeouts and the RTMP push. networkStatusChangeTime is reset only when this callback is
        // non-null.
        mOutNetworkCallback = networkCallback;
    }

    /**
     * 销毁对象
     */
    @Override
    public void destroy() {
        // Order: stop watching the network, leave the channel unless it is already idle, stop any
        // push, release beauty, destroy the engine and null it, then shut down the reporter and
        // the config request. Afterwards most engine-backed calls return -1 or an error because
        // mSophonEngineInstance is null.
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        //destroy watchdog
        mNetWatchDog.stopWatch();
        if (mSophonEngineInstance != null) {
            // channelLeaving is set before leaveChannel so onLeaveChannelResult can move it to
            // idle; a non-zero leave result leaves it at channelLeaving.
            if (mLiveContext.mChannelState != LiveContext.ChannelState.idle) {
                mLiveContext.mChannelState = LiveContext.ChannelState.channelLeaving;
                mSophonEngineInstance.leaveChannel();
            }
        }
        // Runs before the engine is destroyed because the pusher controllers were built with that
        // engine instance.
        stopPushInner();
        mBeautyManger.destroy();
        if (mSophonEngineInstance != null) {
            mSophonEngineInstance.destory();
        }
        mSophonEngineInstance = null;
        mLiveEventReporter.destory();
        mGetClientConfigRequest.stop();
    }

    /**
     * 设置log文件夹路径
     *
     * @param logDirPath log文件夹路径
     */
    @Override
    public int setLogDirPath(String logDirPath) {
        // Returns 0 when there is no engine, unlike most wrappers here, which return -1.
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mSophonEngineInstance != null) {
            return mSophonEngineInstance.setLogDirPath(logDirPath);
        }
        return 0;
    }


    /**
     * 设置log输入等级
     *
     * @param level 输入log等级
     */
    @Override
    public void setLogLevel(AliLiveConstants.AliLiveLogLevel level) {
        logd(TAG, TAG + "_" + MircoUtil.__FUNCTION__());
        if (mSophonEngineInstance != null) {
            // The level is converted by LiveRtcConvertor; without an engine the call is ignored.
            mSophonEngineInstance.changeLogLevel(LiveRtcConvertor.convertLogLevel(level));
        }
    }

    /**
     * 获取美颜类
     */
    @Override
    public AliLiveBeautyManager getBeautyManager() {
        return mBeautyManger;
    }

    /**
     * 开启耳返
     *
     * @param enable true打开耳返，false关闭耳返
     * @return 0成功，其他失败
     */
    @Override
    public int enableEarBack(boolean enable) {
        // Logs the request and the engine's result, which is returned as is; -1 is returned only
        // when there is no engine.
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]enableEarBack:enable:" + enable);
            final int ret = mSophonEngineInstance.EnableEarBack(enable);
            AlivcLog.i(TAG, "[API][End][Result]enableEarBack:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 设置耳返音量接口-全双工功能
     *
     * @param volume 音量值
     */
    @Override
    public int setEarBackVolume(int volume) {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]setEarBackVolume:volume:" + volume);
            final int ret = mSophonEngineInstance.SetEarBackVolume(volume);
            AlivcLog.i(TAG, "[API][End][Result]setEarBackVolume:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 播放背景音乐
     *
     * @param path    音频文件路径
     * @param loop    是否反复循环
     * @param publish 是否推流， true- 推流，false-不推流
     * @return 0成功，其他失败
     */
    @Override
    public int playBGM(String path, boolean loop, boolean publish) {
        // loop selects -1 loop cycles, otherwise 1. publish is inverted before it is passed as the
        // second argument, and the third argument is always false.
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]playBGM:path:" + path + "&&publish:" + publish + "&&loop:" + loop);
            int loopCycles = 1;
            if (loop) {
                loopCycles = -1;
            }
            final int ret = mSophonEngineInstance.startAudioAccompany(path, !publish, false, loopCycles);
            AlivcLog.i(TAG, "[API][End][Result]playBGM:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 停止播放背景音乐
     *
     * @return 0成功，其他失败
     */
    @Override
    public int stopBGM() {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]stopBGM");
            final int ret = mSophonEngineInstance.stopAudioAccompany();
            AlivcLog.i(TAG, "[API][End][Result]stopBGM:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 暂停播放背景音乐
     *
     * @return 0成功，其他失败
     */
    @Override
    public int pauseBGM() {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]pauseBGM");
            final int ret = mSophonEngineInstance.PauseAudioMixing();
            AlivcLog.i(TAG, "[API][End][Result]pauseBGM:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 恢复播放背景音乐
     *
     * @return 0成功，其他失败
     */
    @Override
    public int resumeBGM() {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]resumeBGM");
            final int ret = mSophonEngineInstance.ResumeAudioMixing();
            AlivcLog.i(TAG, "[API][End][Result]resumeBGM:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 设置背景音乐音量
     *
     * @param volume 音量值
     */
    @Override
    public int setBGMVolume(int volume) {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]setBGMVolume:volume:" + volume);
            final int ret = mSophonEngineInstance.setAudioAccompanyVolume(volume);
            AlivcLog.i(TAG, "[API][End][Result]setBGMVolume:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 背景音乐时长
     */
    @Override
    public int getBGMDuration() {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]getBGMDuration");
            // The engine returns a long that is narrowed to int, so values beyond
            // Integer.MAX_VALUE wrap; for example, 3,000,000,000 becomes -1,294,967,296.
            final long ret = mSophonEngineInstance.GetAudioAccompanyDuration();
            AlivcLog.i(TAG, "[API][End][Result]getBGMDuration:" + ret);
            return (int) ret;
        } else {
            return -1;
        }
    }

    /**
     * 获取背景音乐当前播放进度
     */
    @Override
    public int getBGMCurrentPosition() {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]getBGMCurrentPosition");
            // Narrowed to int in the same way as getBGMDuration.
            final long ret = mSophonEngineInstance.GetAudioAccompanyCurrentPosition();
            AlivcLog.i(TAG, "[API][End][Result]getBGMCurrentPosition:" + ret);
            return (int) ret;
        } else {
            return -1;
        }
    }

    /**
     * 设置当前播放的起始点
     *
     * @param pos 毫秒值
     */
    @Override
    public int setBGMPosition(int pos) {
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]setBGMPosition");
            // pos is passed through unchanged, and the engine's code is returned.
            final int ret = mSophonEngineInstance.SetAudioAccompanyPosition(pos);
            AlivcLog.i(TAG, "[API][End][Result]setBGMPosition:" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 设置音调
     *
     * @param pitch 麦克风输入声音的音调
     */
    @Override
    public int setPicthValue(float pitch) {
        // Returns 0, not -1, when there is no engine.
        int ret = 0;
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]setPicthValue:value:" + pitch);
            ret = mSophonEngineInstance.setAudioEffectPitchValue(pitch);
            AlivcLog.i(TAG, "[API][End][Result]setPicthValue:" + ret);
        }
        return ret;
    }

    /**
     * 设置混响模式
     *
     * @param reverbMode 混响模式
     * @return 0成功，其他失败
     */
    @Override
    public int setReverbMode(AliLiveConstants.AliLiveReverbMode reverbMode) {
        int ret = 0;
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]setReverbMode:mode:" + reverbMode);
            // Converts by position: it takes the constant at index reverbMode.getValue() in the
            // engine's enum, so both enums must keep matching order. A value outside that enum's
            // range throws ArrayIndexOutOfBoundsException.
            ret = mSophonEngineInstance.setAudioEffectReverbMode(ALI_RTC_INTERFACE.AliRTCSDK_AudioEffect_Reverb_Mode.values()[reverbMode.getValue()]);
            AlivcLog.i(TAG, "[API][End][Result]setReverbMode:" + ret);
        }
        return ret;
    }

    /**
     * 设置变声模式
     *
     * @param voiceChangerMode 变声模式
     * @return 0成功，其他失败
     */
    @Override
    public int setVoiceChangerMode(AliLiveConstants.AliLiveVoiceChangerMode voiceChangerMode) {
        int ret = 0;
        if (mSophonEngineInstance != null) {
            AlivcLog.i(TAG, "[API]setVoiceChangerMode:mode:" + voiceChangerMode);
            // Converts by position in the same way as setReverbMode. A voice changer value past
            // the end of the engine's enum throws ArrayIndexOutOfBoundsException.
            ret = mSophonEngineInstance.setAudioEffectVoiceChangerMode(ALI_RTC_INTERFACE.AliRTCSDK_AudioEffect_Voice_Changer_Mode.values()[voiceChangerMode.getValue()]);
            AlivcLog.i(TAG, "[API][End][Result]setVoiceChangerMode:" + ret);
        }
        return ret;
    }

    @Override
    public void setVidePreProcessDelegate(AliLiveCallback.AliLiveVideoPreProcessCallback callback) {
        // Can be called at any time, including while frames are flowing. With a null callback, the
        // texture observer returns the original texture and the detect observer stops forwarding
        // frames.
        synchronized (lock) {
            mPreProcessCallback = callback;
        }
    }


    /**
     * Receives raw frames: the Y, U and V plane addresses as longs, plus strides and rotation.
     * format is converted to the public image format enum, tick is not forwarded, and the method
     * always returns 0.
     */
    ALI_RTC_INTERFACE.AliDetectObserver mDetectObserver = new ALI_RTC_INTERFACE.AliDetectObserver() {
        @Override
        public long onData(long dataFrameY, long dataFrameU, long dataFrameV, ALI_RTC_INTERFACE.AliRTCImageFormat format, int width, int height, int strideY, int strideU, int strideV, int rotation, long tick) {
            if (videoPreProcessEnable) {
                synchronized (lock) {
                    if (mPreProcessCallback != null) {
                        mPreProcessCallback.onVideoData(dataFrameY, dataFrameU, dataFrameV,
                                AliLiveConstants.AliLiveImageFormat.GetAliRTCImageFormat(format.getValue()),
                                width, height, strideY, strideU, strideV, rotation);
                    }
                }
            }
            return 0;
        }
    };


    ALI_RTC_INTERFACE.AliTextureObserver mTextureObserver = new ALI_RTC_INTERFACE.AliTextureObserver() {
        @Override
        public void onTextureCreate(String streamLabel, long obj) {
        }

        // Returns the texture id the callback gives back. When pre-processing is off or no
        // callback is set, it returns the input id unchanged.
        @Override
        public int onTexture(String streamLabel, int textureId, int width, int height, int stride, int rotation, long tick) {
            if (videoPreProcessEnable) {
                synchronized (lock) {
                    if (mPreProcessCallback != null) {
                        return mPreProcessCallback.onTexture(textureId, width, height, stride, rotation);
                    }
                }
            }
            return textureId;
        }

        @Override
        public void onTextureDestroy(String streamLabel) {
            // Forwarded only while pre-processing is on and a callback is set; the stream label is
            // not passed on.
            if (videoPreProcessEnable) {
                synchronized (lock) {
                    if (mPreProcessCallback != null) {
                        mPreProcessCallback.onTextureDestroy();
                    }
                }
            }
        }
    };

    /**
     * Translates engine and RTMP push error codes into the public SDK error codes, passing the
     * message through unchanged. Any code not listed becomes AliLiveSdkErrorCodeInner, and two
     * different codes both map to InvalidState. Example: 17040388 becomes
     * AliLiveSdkErrorCodeMicOpenFail, and an unlisted code falls to the default.
     */
    private void notifyErrorCallback(int error, String message) {
        int finalErrorCode = AliLiveError.AliLiveSdkErrorCodeInner;
        switch (error) {
            case 16974340:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeInvalidState;
                break;
            case 17039620:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeCameraOpenFail;
                break;
            case 17039622:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeCameraInterrupt;
                break;
            case 17040388:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeMicOpenFail;
                break;
            case 17040389:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeSpeakerOpenFail;
                break;
            case 17040390:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeMicInterrupt;
                break;
            case 17040391:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeSpeakerInterrupt;
                break;
            case 17040392:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeMicAuthFail;
                break;
            case 17040393:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeMicNotAvailable;
                break;
            case 17040400:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeSpeakerNotAvailable;
                break;


            case 805439745:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeInvalidState;
                break;
            case 805439746:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeRtmpPushSetUpUrlError;
                break;
            case 805439747:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeRtmpPushConnectError;
                break;
            case 805439748:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeRtmpPushStreamError;
                break;
            case 805439749:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodePushInvalidAddress;
                break;
            case 805439751:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeRtmpPushDataTimeout;
                break;
            default:
                finalErrorCode = AliLiveError.AliLiveSdkErrorCodeInner;
                break;
        }
        if (mOutStatusCallback != null) {
            AliLiveError error2 = new AliLiveError(finalErrorCode, message);
            mOutStatusCallback.onLiveSdkError(AliLiveEngineImpl.this, error2);
        }
    }

    /**
     * Prefixes every debug line with the SDK version in the form [Local-version], followed by the
     * tag and function name that callers put into log.
     */
    private static void logd(String tag, String log) {
        AlivcLog.d(tag, "[Local-" + getSdkVersion() + "] " + log);
    }
}
