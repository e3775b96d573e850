package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.biz.callback.PusherNetworkListener;

/**
 * 推流网络状态事件监听器
 *
 */
@Visible
public abstract class AlivcLivePushNetworkListener extends PusherNetworkListener {
    /**
     * 网络质量回调。
     *
     * @param oldQuality - 上一次的网络质量
     * @param newQuality - 当前网络质量
     */
    @Override
    public void onNetworkQualityChanged(AlivcLiveNetworkQuality oldQuality, AlivcLiveNetworkQuality newQuality) {
    }

    /**
     * 网络状况差的通知
     *
     * @param pusher - 回调的Pusher
     */
    public abstract void onNetworkPoor(AlivcLivePusher pusher);

    /**
     * 网络状况从差恢复过来之后的通知
     *
     * @param pusher - 回调的Pusher
     */
    public abstract void onNetworkRecovery(AlivcLivePusher pusher);

    /**
     * 开始重连时的提示
     *
     * @param pusher - 回调的Pusher
     */
    public abstract void onReconnectStart(AlivcLivePusher pusher);

    /**
     * 网络连接断开时的提示
     *
     * @param pusher - 回调的Pusher
     */
    public abstract void onConnectionLost(AlivcLivePusher pusher);

    /**
     * 重连失败的提示
     *
     * @param pusher - 回调的Pusher
     */
    public abstract void onReconnectFail(AlivcLivePusher pusher);

    /**
     * 重新连接成功的提示
     *
     * @param pusher - 回调的Pusher
     */
    public abstract void onReconnectSucceed(AlivcLivePusher pusher);

    /**
     * 发送数据超时，没有推送任何音频或视频数据。
     *
     * @param pusher - 推流Pusher
     */
    public abstract void onSendDataTimeout(AlivcLivePusher pusher);

    /**
     * 直播推流连接失败。
     *
     * @param pusher - 推流Pusher
     */
    public abstract void onConnectFail(AlivcLivePusher pusher);

    /**
     * 鉴权过期，回调请求新的推流地址
     *
     * @param pusher -推流Pusher
     * @return 返回鉴权过期后，新的推流地址。
     */
    public abstract String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    /**
     * 推流鉴权 token 即将过期，请在收到此回调时重新获取有效的 push URL 进行推流。
     *
     * @param pusher 推流Pusher
     */
    @Override
    public void onPushURLTokenWillExpire(AlivcLivePusher pusher) {

    }

    /**
     * 推流鉴权 token 已经过期，请重新获取 push URL 重新推流。
     *
     * @param pusher 推流Pusher
     */
    @Override
    public void onPushURLTokenExpired(AlivcLivePusher pusher) {

    }

    /**
     * 发送消息
     *
     * @param pusher 推流Pusher
     */
    public abstract void onSendMessage(AlivcLivePusher pusher);

    /**
     * 丢包
     *
     * @param pusher 推流Pusher
     */
    public abstract void onPacketsLost(AlivcLivePusher pusher);

    /**
     * 网络探测结果回调，展示网络质量
     *
     * @param pusher 推流Pusher
     * @param quality 网络质量
     */
    @Override
    public void onLastMileDetectResultWithQuality(AlivcLivePusher pusher, AlivcLiveNetworkQuality quality) { };

    /**
     * 探测结果回调
     *
     * @param pusher 推流Pusher
     * @param speedMbpsOfLastmile 返回上行探测结果
     * @param alivcNetworkQualityProbeResult 返回raw探测结果
     */
    @Override
    public void onLastMileDetectResultWithBandWidth(AlivcLivePusher pusher, int speedMbpsOfLastmile, AlivcLiveNetworkQualityProbeResult alivcNetworkQualityProbeResult) {
    };

    /**
     * 连接状态回调。
     *
     * @param pusher 推流Pusher
     * @param newStatus 当前网络状态
     * @param reason 网络状态变化原因
     */
    @Override
    public void onConnectionStatusChange(AlivcLivePusher pusher,AlivcLiveConnectionStatus newStatus, AlivcLiveConnectionStatusChangeReason reason){};

}
