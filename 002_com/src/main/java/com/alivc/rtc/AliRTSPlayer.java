package com.alivc.rtc;

import android.content.Context;

/**
 * Public entry point for an RTS player; instances come only from create, which always returns the
 * package-private implementation.
 */
public abstract class AliRTSPlayer {
    /**
     * Builds a new player each call; context must be non-null because its application context is
     * taken during construction, and extras is handed unchanged to the native layer.
     */
    public static AliRTSPlayer create(Context context, String extras) {
        return new AliRTSPlayerImpl(context, extras);
    }
    /**
     * rts player配置参数
     */
    public static class AliRTSPlayerConfig {
        /**
         * rts url
         */
        public String rtsUrl;
    }

    /**
     * rts player设置回调
     *
     * @param listener 回调
     */
    public abstract void setPlayerEventListener(AliRTSPlayerEventListener listener);

    /**
     * rts player 渲染视图设置
     *
     * @param aliVideoCanvas 渲染参数设置，主要设置surface相关参数
     * @return 0:调用成功；非0:调用失败
     */
    public abstract int setPlayerCanvas(VideoCanvas.AliVideoCanvas aliVideoCanvas);

    /**
     * rts player start
     *
     * @param config 输入参数
     * @return 0:调用成功；非0:调用失败
     */
    public abstract int start(AliRTSPlayerConfig config);

    /**
     * rts player pause
     *
     * @return 0:调用成功；非0:调用失败
     */
    public abstract int pause();

    /**
     * rts player resume
     *
     * @return 0:调用成功；非0:调用失败
     */
    public abstract int resume();

    /**
     * rts player stop
     *
     * @return 0:调用成功；非0:调用失败
     */
    public abstract int stop();

    /**
     * rts player destroy
     *
     */
    public abstract void destroy();


    /**
     * 设置播放音量
     * @param volume 音量的大小
     * @return 0:调用成功；非0:调用失败
     */
    public abstract int setVolume(int volume);

    /**
     * 暂停/恢复远端音频流
     *
     * @param muted true 静音音频<br/>false 不静音音频
     * @return 0: 方法调用成功；非0:调用失败
     */
    public abstract int muteRemoteAudio(boolean muted);


    /**
     * 暂停/恢复远端视频流
     *
     * @param muted true 静音视频<br/>false 不静音视频
     * @return 0: 方法调用成功；非0:调用失败
     */
    public abstract int muteRemoteVideo(boolean muted);
}
