package com.alivc.rtc;

/**
 * Callbacks come from the native layer through a wrapper that drops the stream identifiers, so no
 * thread is promised here.
 */
public interface AliRTSPlayerEventListener {
    /**
     * rts player错误
     *
     * @param errCode 错误码
     * @param desc    描述
     */
    public void onPlayError(int errCode, String desc);

    /**
     * rts player 准备完成，即将开始播放
     */
    public void onPrepared();

    /**
     * Raised after the implementation has attached or refreshed the display view for the first
     * rendered stream.
     */
    public void onRenderingStart();

    /**
     * 远端用户信息通知
     *
     * @param userId 用户id
     * @param sNet   用户SEI信息数据
     * @param pts    该sei的时间戳，单位ms
     */
    public void onSEIMetaDataReceived(String userId, byte[] sNet, long pts);
}
