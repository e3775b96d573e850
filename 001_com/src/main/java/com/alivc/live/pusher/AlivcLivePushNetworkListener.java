package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;

/**
 * Network state and push URL auth callbacks; every method is abstract, so an implementer must
 * supply each one.
 */
@Visible
public interface AlivcLivePushNetworkListener {


    /**
     *当当前网络较差时，SDK会采取一系列的策略，如降码率、降分辨率、降帧率，即便使用最小档位推流依然不理想时，会回调该事件
     */
    void onNetworkPoor(AlivcLivePusher pusher);

    /**
     * 当网络从差换到好的状态之后，会收到该回调，之后开始提高分辨率 帧率等等。
     */
    void onNetworkRecovery(AlivcLivePusher pusher);

    /**
     * 网络重连回调。
     * @param pusher
     */
    void onReconnectStart(AlivcLivePusher pusher);
    /**
     * 网络连接断开。
     * @param pusher
     */
    void onConnectionLost(AlivcLivePusher pusher);

    /**
     * 重连失败。
     * @param pusher
     */
    void onReconnectFail(AlivcLivePusher pusher);
    /**
     * 重连成功。
     * @param pusher
     */
    void onReconnectSucceed(AlivcLivePusher pusher);

    /**
     * 发包超时。
     * @param pusher
     */
    void onSendDataTimeout(AlivcLivePusher pusher);

    /**
     * 连接推流服务器失败。
     */
    void onConnectFail(AlivcLivePusher pusher);

    /**
     * Gives the previous and current quality but not the pusher, so with several pushers the
     * listener cannot tell which one changed.
     */
    void onNetworkQualityChanged(AlivcLiveNetworkQuality before, AlivcLiveNetworkQuality now);

    /**
     * 推流鉴权过期回调
     * @param pusher
     * @return
     */
    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    /**
     *  推流URL鉴权即将过期
     * @param pusher
     */
    void onPushURLTokenWillExpire(AlivcLivePusher pusher);

    /**
     *  推流URL鉴权过期
     * @param pusher
     */
    void onPushURLTokenExpired(AlivcLivePusher pusher);

    /**
     * 发送SEI消息回调
     * @param pusher
     */
    void onSendMessage(AlivcLivePusher pusher);

    /**
     * 丢包回调
     * @param pusher
     */
    void onPacketsLost(AlivcLivePusher pusher);
}
