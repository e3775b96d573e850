package com.alivc.live;

import com.alivc.live.bean.AliLiveLocalVideoStats;
import com.alivc.live.bean.AliLiveRemoteAudioStats;
import com.alivc.live.bean.AliLiveRemoteVideoStats;
import com.alivc.live.bean.AliLiveResult;
import com.alivc.live.bean.AliLiveStats;

/**
 * 阿里云直播相关的回调类定义。
 * Class definitions related to Alibaba Cloud live broadcasting callback.
 */
public class AliLiveCallback {
    /**
     * AliLiveCallback.AliLiveVideoPreProcessCallback类用于自定义视频前处理。
     * AliLiveCallback.AliLiveVideoPreProcessCallback class is used for custom video pre-processing.
     */
    public interface AliLiveVideoPreProcessCallback {
        /**
         * 纹理数据回调，返回处理后的纹理id
         * Texture data callback, returns the processed texture id
         */
        int onTexture(int textureId, int width, int height, int stride, int rotate);

        /**
         * 纹理销毁回调
         * Texture destroy callback
         */
        void onTextureDestroy();

        /**
         * 视频数据回调
         * Video data callback
         */
        void onVideoData(long dataY, long dataU, long dataV, AliLiveConstants.AliLiveImageFormat format, int width, int height,
                int strideY, int strideU, int strideV, int rotate);
    }

    /**
     * AliLiveCallback.StatusCallback类管理直播状态监听。
     * AliLiveCallback.StatusCallback class manages the live broadcast status monitoring.
     */
    public interface StatusCallback{
        /**
         * 错误回调
         * Error callback
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         * @param error 错误码
         *                   Error code
         */
        void onLiveSdkError(AliLiveEngine pusher,  AliLiveError error);

        /**
         * 警告回调
         * WARN-callback
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         * @param warning 警告码 
         *                     Warning code
         */
        void onLiveSdkWarning(AliLiveEngine pusher, int warning);

        /**
         * 预览开始回调。
         * Preview start callback.
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         */
        void onPreviewStarted(AliLiveEngine pusher);

        /**
         * 预览停止回调。
         * Preview stop callback.
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         */
        void onPreviewStopped(AliLiveEngine pusher);

        /**
         * 首帧预览画面回调。
         * Callback for the first previewed frame.
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         */
        void onFirstVideoFramePreviewed(AliLiveEngine pusher);

        /**
         * 直播推流开始回调。
         * The callback of starting live streaming.
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         */
        void onLivePushStarted(AliLiveEngine pusher);

        /**
         * 直播推流停止回调。
         * The stop callback of live streaming.
         * @param pusher AliLiveEngine 推流器对象。
         *                              AliLiveEngine pusher object.
         */
        void onLivePushStopped(AliLiveEngine pusher);

        /**
         * Audio焦点变化回调。
         * Audio the callback of focus change.
         * @param focus 焦点状态。
         *                      Focus status.
         */
        void onAudioFocusChanged(int focus);

        /**
         * 背景音状态变更回调
         * Background music status change callback
         * @param pusher AliLiveEngine 推流器对象。
         *                             AliLiveEngine pusher object.
         * @param stateCode 背景音状态码 参考AliLiveAudioPlayingStateCode
         *                  BGM state code, see AliLiveAudioPlayingStateCode
         * @param errorCode 背景音错误码 参考AliLiveAudioPlayingErrorCode
         *                  BGM error code, see AliLiveAudioPlayingErrorCode
         */
        void onBGMStateChanged(AliLiveEngine pusher, AliLiveConstants.AliLiveAudioPlayingStateCode stateCode, AliLiveConstants.AliLiveAudioPlayingErrorCode errorCode);
    }

    /**
     * AliLiveCallback.StatsCallback类管理直播统计监听。
     * AliLiveCallback.StatsCallback class manages the live broadcast statistics monitoring.
     */
    public interface StatsCallback{


        /**
         * 总的（SDK和网络）统计数据回调
         * the callback of total statistics data (SDK and network)
         * @param aliLiveStats 将统计数据通过 AliLiveStats 类返回。
         *                     The statistical data returned through AliLiveStats class.
         */
        void onLiveTotalStats(AliLiveStats aliLiveStats);

        /**
         * 视频推流的统计数据回调
         * video streaming callback statistical data
         * @param aliLiveLocalVideoStats 将统计数据通过 AliLiveLocalVideoStats 类返回。
         *                               The statistical data returned through AliLiveLocalVideoStats class
         */
        void onLiveLocalVideoStats(AliLiveLocalVideoStats aliLiveLocalVideoStats);

        /**
         * 远端视频质量的回调
         * callback video quality of the remote user
         * @param aliLiveRemoteVideoStats 将统计数据通过 AliLiveRemoteVideoStats 类返回。
         *                                 The statistical data returned through AliLiveRemoteVideoStats class
         */
        void onLiveRemoteVideoStats(AliLiveRemoteVideoStats aliLiveRemoteVideoStats);


        /**
         * 远端音频质量回调
         * callback audio quality of the remote user
         * @param aliLiveRemoteAudioStats 将统计数据通过 AliLiveRemoteAudioStats 类返回。
         *                                The statistical data returned through AliLiveRemoteAudioStats class
         */
        void onLiveRemoteAudioStats(AliLiveRemoteAudioStats aliLiveRemoteAudioStats);
    }

    /**
     * AliLiveCallback.NetworkCallback类管理直播网络状态监听。
     * AliLiveCallback.NetworkCallback class manages the live broadcast network status monitoring.
     */
    public interface NetworkCallback{
        /**
         * 推流网络状态变化回调
         * Network-state change callback for stream pushing
         * @param aliLiveNetworkStatus 网络状态
         *                             Network-state
         */
        void onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus aliLiveNetworkStatus);

        /*网络差回调*/
        void onNetworkPoor();

        /*网络连接恢复回调*/
        void onConnectRecovery();

        /*重连开始回调*/
        void onReconnectStart();

        /*连接断开回调*/
        void onConnectionLost();

        /**
        * 重连结果回调
        * reconnect-result callback
        * */
        void onReconnectStatus(boolean success);
    }

    /**
     * AliLiveCallback.RtsCallback类管理直播相关回调。
     * AliLiveCallback.RtsCallback class manages the live broadcast related callbacks.
     */
    public interface RtsCallback {
        /**
         * 用户订阅结果
         * 用于rts音视频拉取
         * User subscription Results.
         * It is used to Pull rts audio and video.
         * @param aliLiveResult Result
         * @param uid
         */
        void onSubscribeResult(AliLiveResult aliLiveResult, String uid);


        /**
         * 用户取消订阅结果
         * 用于rts音视频拉取
         * The result of user subscription cancellation.
         * It is used to Pull rts audio and video.
         * @param aliLiveResult Result
         * @param uid
         */
        void onUnSubscribeResult(AliLiveResult aliLiveResult, String uid);

        /**
         * 首包回调
         * The first packet received callback
         * @param uid
         */
        void onFirstPacketReceivedWithUid(String uid);


        /**
         * 订阅首帧video渲染
         * first frame video rendering for subscriber
         * @param uid 流用户id
         * @param aliLiveVideoTrack 流类型 AliLiveVideoTrackCamera AliLiveVideoTrackScreen AliLiveVideoTrackBoth
         */
        void onFirstRemoteVideoFrameDrawn(String uid, AliLiveConstants.AliLiveVideoTrack aliLiveVideoTrack);
    }
}
