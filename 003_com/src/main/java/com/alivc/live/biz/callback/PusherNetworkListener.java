package com.alivc.live.biz.callback;

import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeResult;
import com.alivc.live.pusher.AlivcLivePusher;

/**
 * Network-side callbacks for a pusher, kept apart from PusherEventListener. The token-will-expire
 * and token-expired callbacks are separate, so a subclass can renew the push URL before
 * authentication fails rather than only after.
 */
public abstract class PusherNetworkListener {

    /**
     * 网络状况回调
     *
     * @param preStatus  上一个网络状态
     * @param currStatus 当前网络状态
     */
    public abstract void onNetworkQualityChanged(AlivcLiveNetworkQuality preStatus, AlivcLiveNetworkQuality currStatus);

    /**
     * 网络推流 URL 的 token 即将过期
     *
     * @param livePusher 触发网络状态回调的pusher
     */
    public abstract void onPushURLTokenWillExpire(AlivcLivePusher livePusher);

    /**
     * 推流认证失败的回调
     *
     * @param livePusher 触发网络状态回调的pusher
     */
    public abstract void onPushURLTokenExpired(AlivcLivePusher livePusher);

    /**
     * 网络质量探测结果回调
     *
     * @param livePusher
     * @param aliveRTCNetworkQuality
     */
    public abstract void onLastMileDetectResultWithQuality(AlivcLivePusher livePusher, AlivcLiveNetworkQuality aliveRTCNetworkQuality);

    /**
     * 网络质量和带宽探测结果回调
     *
     * @param livePusher
     * @param bandwidth
     * @param quality
     */
    public abstract void onLastMileDetectResultWithBandWidth(AlivcLivePusher livePusher, int bandwidth, AlivcLiveNetworkQualityProbeResult quality);


    /**
     * 连接状态变化
     *
     * @param livePusher
     * @param status
     * @param reason
     */
    public abstract void onConnectionStatusChange(AlivcLivePusher livePusher, AlivcLiveConnectionStatus status,
                                                  AlivcLiveConnectionStatusChangeReason reason);
}
