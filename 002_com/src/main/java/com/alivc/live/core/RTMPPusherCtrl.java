/*
 * Pushes the local stream over RTMP through the engine. publishRTMP switches the engine to the
 * RTMP live channel profile, initialises RTMP publishing from the converted config, and then
 * starts the publish with the track settings from getRtmpPublishConfig. stopPublish stops and then
 * uninitialises, in reverse order. Engine events are copied field by field into
 * AliLivePusherCallbackData and handed to the listener given at construction. The integer codes on
 * the callback interface name those events: the negative group covers status notices such as
 * start, stop, network changes and reconnects, and the positive group covers errors.
 */
package com.alivc.live.core;

import com.alivc.live.AliLiveConfig;
import com.alivc.live.bean.AliLivePusherCallbackData;
import com.alivc.live.utils.LiveRtcConvertor;
import com.alivc.live.utils.MircoUtil;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliPusherCallbackData;
import org.webrtc.alirtcInterface.AliRtmpConfig;
import org.webrtc.alirtcInterface.SophonEngine;
import org.webrtc.utils.AlivcLog;

public class RTMPPusherCtrl {

    /**
     * Receives pusher events. event is one of the constants below, and data carries six
     * event-specific parameters.
     */
    public interface OnLiveRTMPPushDataCallback {

        /**
         * The status codes are consecutive negative values, one apart, in declaration order.
         */
        public static final int ALILIVE_RTMP_PUSH_STARTED = -268236543;
        public static final int ALILIVE_RTMP_PUSH_STOPED = -268236542;
        public static final int ALILIVE_RTMP_NETWORK_POOR = -268236541;
        public static final int ALILIVE_RTMP_NETWORK_RECOVERY = -268236540;
        public static final int ALILIVE_RTMP_RECONNECT_START = -268236539;
        public static final int ALILIVE_RTMP_RECONNECT_SUCCESS = -268236538;
        public static final int ALILIVE_RTMP_DROP_FRAME = -268236537;
        public static final int ALILIVE_RTMP_SENDED_FIRST_AV = -268236536;
        public static final int ALILIVE_RTMP_SENDED_SEI = -268236535;
        public static final int ALILIVE_RTMP_CONNECTION_LOST = -268236534;

        /**
         * The error codes are positive. From ALILIVE_RTMP_INVALID_STATE onward they run
         * consecutively, one apart.
         */
        public static final int ALILIVE_RTMP_OOM = 805374209;
        public static final int ALILIVE_RTMP_INVALID_STATE = 805439745;
        public static final int ALILIVE_RTMP_SETUPURL_ERROR = 805439746;
        public static final int ALILIVE_RTMP_CONNECT_ERROR = 805439747;
        public static final int ALILIVE_RTMP_CONNECT_STREAM_ERROR = 805439748;
        public static final int ALILIVE_RTMP_INVALID_URL = 805439749;
        public static final int ALILIVE_RTMP_RECONNECT_FAIL = 805439750;
        public static final int ALILIVE_RTMP_SEND_DATA_TIMEOUT = 805439751;

        void onDataCallback(int event , AliLivePusherCallbackData data);

    }

    private static final String TAG = RTMPPusherCtrl.class.getSimpleName();

    private AliLiveEngineImpl mAliLiveEngine = null;
    private SophonEngine mSophonEngine = null;
    private OnLiveRTMPPushDataCallback mOnLiveRTMPPushDataCallback = null;


    /**
     * Both engine references must be non-null, which MircoUtil.ASSERT checks. The callback may be
     * null, and then events are only logged.
     */
    public RTMPPusherCtrl(AliLiveEngineImpl alAliLiveEngineImpl , SophonEngine sophonEngine ,OnLiveRTMPPushDataCallback onLiveRTMPPushDataCallback){
        mAliLiveEngine = alAliLiveEngineImpl ;
        mSophonEngine = sophonEngine;
        mOnLiveRTMPPushDataCallback = onLiveRTMPPushDataCallback;
        MircoUtil.ASSERT(mAliLiveEngine != null);
        MircoUtil.ASSERT(mSophonEngine != null);
    }

    /**
     * The channel profile and the RTMP init must come before startRtmpPublish. The return code of
     * startRtmpPublish is only logged and is not returned to the caller.
     */
    public void publishRTMP(String url, AliLiveConfig liveConfig){
        ALI_RTC_INTERFACE.AliPublishConfig aliPublishConfig = getRtmpPublishConfig(liveConfig);
        mSophonEngine.SetChannelProfile(ALI_RTC_INTERFACE.AliRTCSDK_Channel_Profile.AliRTCSDK_RTMP_Live);

        AliRtmpConfig aliRtmpConfig = LiveRtcConvertor.convertLiveRtmpConfig(liveConfig , liveConfig.rtmpConfig);
        mSophonEngine.initRtmpPublishWithConfig(aliRtmpConfig);

        // Every event is logged first. If a listener exists, param1 to param6 are then copied into
        // a new AliLivePusherCallbackData for that event.
        int ret = mSophonEngine.startRtmpPublish(url, aliPublishConfig , new ALI_RTC_INTERFACE.OnRtmpPusherDataCallback() {
            @Override
            public void onDataCallback(int event, AliPusherCallbackData data) {
                AlivcLog.d(TAG , "OnRtmpPusherDataCallback  event id  = "+ event +" , data =  "+ data);
                if(mOnLiveRTMPPushDataCallback != null){

                    AliLivePusherCallbackData  aliLivePusherCallbackData = new AliLivePusherCallbackData();
                    aliLivePusherCallbackData.param1 = data.param1 ;
                    aliLivePusherCallbackData.param2 = data.param2 ;
                    aliLivePusherCallbackData.param3 = data.param3 ;
                    aliLivePusherCallbackData.param4 = data.param4 ;
                    aliLivePusherCallbackData.param5 = data.param5 ;
                    aliLivePusherCallbackData.param6 = data.param6 ;
                    mOnLiveRTMPPushDataCallback.onDataCallback(event , aliLivePusherCallbackData);
                }
            }
        });

        AlivcLog.d(TAG , "startRtmpPublish ret = "+ ret);
    }

    /**
     * Builds a per-source track table sized by the enum's MAX value and indexed by ordinal. Audio
     * is on, the large and small camera tracks follow !audioOnly, and screen share and super
     * camera are off.
     */
    private ALI_RTC_INTERFACE.AliPublishConfig getRtmpPublishConfig(AliLiveConfig mLiveConfig) {
        ALI_RTC_INTERFACE.AliPublishConfig aliPublishConfig = new ALI_RTC_INTERFACE.AliPublishConfig();

        boolean video_tracks[] = new boolean[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX.getValue()];
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge.ordinal()] = !mLiveConfig.audioOnly;
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSmall.ordinal()] = !mLiveConfig.audioOnly;
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_ScreenShare.ordinal()] = false;
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSuper.ordinal()] = false;


        aliPublishConfig.audio_track = true;
        aliPublishConfig.video_tracks = video_tracks;
        aliPublishConfig.swapWidthAndHeight = false;

        int[] target_track_profile_ = new int[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX.getValue()];
        // Each enabled track gets the id of the configured push profile, and every other slot gets
        // 0. For example, audioOnly=false gives both camera slots the same id, while
        // audioOnly=true leaves the whole array at 0.
        for (int i = 0; i < video_tracks.length; i++) {
            target_track_profile_[i] = 0;
            if (video_tracks[i]) {
                target_track_profile_[i] = LiveRtcConvertor.convertPushProfileToId(mLiveConfig.videoPushProfile);
            }
        }

        aliPublishConfig.video_track_profile = target_track_profile_;

        return aliPublishConfig;
    }

    /**
     * Stop comes before unInit, the reverse of the init-then-start order in publishRTMP.
     */
    public void stopPublish() {
        mSophonEngine.stopRtmpPublish();
        mSophonEngine.unInitRtmpPublish();
    }
}
