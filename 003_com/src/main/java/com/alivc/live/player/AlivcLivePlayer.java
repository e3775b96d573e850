package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;

/**
 * 播放器接口
 */
@CalledByNative
public abstract class AlivcLivePlayer {

    /**
     * Never called. Subclasses must use the public constructor.
     */
    private AlivcLivePlayer() {
    }

    /**
     * Ignores its arguments. It exists so subclasses such as AlivcLivePlayerImpl can pass them up.
     */
    public AlivcLivePlayer(Context context, AlivcLiveMode mode) {
    }

    /**
     * 播放器设置
     *
     * @param config 播放器配置
     * @return 0 设置成功，-1 设置失败
     */
    public abstract int setupWithConfig(AlivcLivePlayConfig config);

    /**
     * 设置事件监听器
     *
     * @param infoListener {@link AlivcLivePlayInfoListener} 监听器
     */
    public abstract void setPlayInfoListener(AlivcLivePlayInfoListener infoListener);

    /**
     * 设置播放 View
     *
     * @param playView View 对象。
     * @return 0: 设置成功，-1：设置失败
     */
    public abstract int setPlayView(FrameLayout playView);

    /**
     * 开始播放
     *
     * @param url 播放url。
     * @return 0: 设置成功，-1：设置失败
     */
    public abstract int startPlay(String url);

    /**
     * 停止拉流
     *
     * @return 0: 停止拉流，-1：停止拉流失败
     */
    public abstract int stopPlay();

    /**
     * 停止播放音频
     */
    public abstract void pauseAudioPlaying();

    /**
     * 恢复播放音频
     */
    public abstract void resumeAudioPlaying();

    /**
     * 停止播放视频
     */
    public abstract void pauseVideoPlaying();

    /**
     * 恢复播放器视频
     */
    public abstract void resumeVideoPlaying();

    /**
     * 设置播放器音量
     *
     * @param volume 音量
     * @return 0: 设置音量成功，-1: 设置失败
     */
    public abstract int setPlayoutVolume(int volume);

    /**
     * 截屏
     *
     * @param mode 视频流类型
     * @param listener 收到截屏回调函数
     */
    public abstract void snapshot(AlivcLivePlayVideoStreamType mode, AlivcSnapshotListener listener);

    /**
     * 获取本地的 User ID。
     * @return 本地userID
     */
    public abstract String getUserId();

    /**
     * 释放播放器资源。
     */
    public abstract void destroy();

    /**
     * Live mode this player runs in.
     */
    public abstract AlivcLiveMode getMode();

}
