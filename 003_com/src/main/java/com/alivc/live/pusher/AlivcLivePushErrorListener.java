package com.alivc.live.pusher;

/**
 * Alivc 直播错误回调类
 *
 */
@Visible
public abstract class AlivcLivePushErrorListener {

    /**
     * 系统错误回调
     *
     * @param livePusher 推流器对象
     * @param error    错误详细信息
     */
    public abstract void onSystemError(AlivcLivePusher livePusher, AlivcLivePushError error);

    /**
     * sdk错误回调
     * @param livePusher 推流器对象
     * @param error    错误详细信息
     */
    public abstract void onSDKError(AlivcLivePusher livePusher, AlivcLivePushError error);
}
