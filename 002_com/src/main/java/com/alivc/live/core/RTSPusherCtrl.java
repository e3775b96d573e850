/*
 * Publishes the local stream over RTS. It sets the engine to the communication channel profile and
 * then calls publish with a config that carries the target URL; stopPublish calls unpublish.
 * Unlike RTMPPusherCtrl, there is no separate init step and no event listener. Only the large
 * camera track can carry video.
 */
package com.alivc.live.core;

import com.alivc.live.AliLiveConfig;
import com.alivc.live.utils.LiveRtcConvertor;
import com.alivc.live.utils.MircoUtil;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.SophonEngine;
import org.webrtc.utils.AlivcLog;

public class RTSPusherCtrl {
    private static final String TAG = RTSPusherCtrl.class.getSimpleName();

    private AliLiveEngineImpl mAliLiveEngine = null;
    private SophonEngine mSophonEngine = null;

    public RTSPusherCtrl(AliLiveEngineImpl alAliLiveEngineImpl , SophonEngine sophonEngine){
        mAliLiveEngine = alAliLiveEngineImpl ;
        mSophonEngine = sophonEngine;

        // Both references must be non-null, which MircoUtil.ASSERT checks.
        MircoUtil.ASSERT(mAliLiveEngine != null);
        MircoUtil.ASSERT(mSophonEngine != null);
    }


    /**
     * The channel profile is set before publish, the same order as in RTMPPusherCtrl.publishRTMP.
     */
    public void publishRTS(String url, AliLiveConfig liveConfig){
        AlivcLog.i(TAG , "[Inner]publishRTS");
        ALI_RTC_INTERFACE.AliPublishConfig aliPublishConfig = getRTSPublishConfig(url , liveConfig);

        mSophonEngine.SetChannelProfile(ALI_RTC_INTERFACE.AliRTCSDK_Channel_Profile.AliRTCSDK_Communication);

        mSophonEngine.publish(aliPublishConfig);
        AlivcLog.i(TAG , "[Inner][End]publishRTS");
    }

    /**
     * The large camera track follows !audioOnly, while small camera, screen share and super camera
     * stay off. Audio is on.
     */
    private ALI_RTC_INTERFACE.AliPublishConfig getRTSPublishConfig(String url, AliLiveConfig aliLiveConfig) {
        ALI_RTC_INTERFACE.AliPublishConfig aliPublishConfig = new ALI_RTC_INTERFACE.AliPublishConfig();

        boolean video_tracks[] = new boolean[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX.getValue()];
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraLarge.ordinal()] = !aliLiveConfig.audioOnly;
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSmall.ordinal()] = aliLiveConfig.audioOnly ? false : false;
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_ScreenShare.ordinal()] = false;
        video_tracks[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_CameraSuper.ordinal()] = false;

        aliPublishConfig.audio_track = true;
        aliPublishConfig.video_tracks = video_tracks;
        aliPublishConfig.swapWidthAndHeight = false;
        int[] target_track_profile_ = new int[ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type.AliRTCSDK_VideoSource_Type_MAX.getValue()];
        // Uses the same profile mapping as the RTMP builder: enabled slots get the push profile's
        // id, and the rest get 0.
        for (int i = 0; i < video_tracks.length; i++) {
            target_track_profile_[i] = 0;
            if (video_tracks[i]) {
                target_track_profile_[i] = LiveRtcConvertor.convertPushProfileToId(aliLiveConfig.videoPushProfile);
            }
        }

        // Every entry of the config's existing fps array gets the configured frame rate, including
        // the entries for disabled tracks.
        for (int i = 0; i < aliPublishConfig.fps.length; i++) {
            aliPublishConfig.fps[i] = aliLiveConfig.videoFPS;
        }
        aliPublishConfig.video_track_profile = target_track_profile_;
        // The target travels inside the config, because publish takes no URL argument.
        aliPublishConfig.publishUrl = url;

        return aliPublishConfig;
    }

    public void stopPublish() {
        mSophonEngine.unpublish();
    }
}
