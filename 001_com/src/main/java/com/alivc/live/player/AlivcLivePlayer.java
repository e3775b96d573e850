/*
 * Defines the abstract player contract: configure with setupWithConfig, attach a listener and a
 * FrameLayout view, start and stop a URL, pause or resume audio and video separately, set volume,
 * take snapshots and destroy. Methods returning int report a status code to the caller, and the
 * wrapper subclass returns -1 when it has no backing instance.
 */
package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;

/**
 * 直播播放器类
 *
 */
@CalledByNative
public abstract class AlivcLivePlayer {
    /**
     * Being private, this no-argument constructor cannot be reached by subclasses declared in
     * other files, so each of them has to call the two-argument constructor.
     */
    private AlivcLivePlayer() {
    }

    /**
     * The body ignores both arguments, so each subclass must keep any context or mode it needs
     * itself.
     */
    public AlivcLivePlayer(Context context, AlivcLiveMode mode) {
    }

    /**
     * 设置播放配置项，包括画面显示模式/镜像等。
     *
     * @param config 参见AlivcLivePlayConfig
     */
    public abstract int setupWithConfig(AlivcLivePlayConfig config);

    /**
     * 设置播放信息回调
     *
     * @param playInfoListener SDK的播放事件回调
     */
    public abstract void setPlayInfoListener(AlivcLivePlayInfoListener playInfoListener);

    /**
     * 设置播放预览View
     *
     * @param frameLayout 播放画面所在的frameLayout
     */
    public abstract int setPlayView(FrameLayout frameLayout);

    /**
     * 开始播放
     *
     * @param url 播放用的URL地址
     */
    public abstract int startPlay(String url);

    /**
     * 停止播放
     */
    public abstract int stopPlay();

    /**
     * 暂停播放音频
     */
    public abstract void pauseAudioPlaying();

    /**
     * 恢复播放音频
     */
    public abstract void resumeAudioPlaying();

    /**
     * 暂停播放视频
     */
    public abstract void pauseVideoPlaying();

    /**
     * 恢复播放视频
     */
    public abstract void resumeVideoPlaying();

    /**
     * 设置拉流播放音量接口
     *
     * @param volume 音量值
     */
    public abstract int setPlayoutVolume(int volume);

    /**
     * 获取快照
     *
     * @param type     主流or辅流
     * @param listener 快照回调接口
     */
    public abstract void snapshot(AlivcLivePlayVideoStreamType type, AlivcSnapshotListener listener);

    /**
     * 获取唯一标识
     */
    public abstract String getPlayId();

    /**
     * 销毁实例对象
     */
    public abstract void destroy();

    /**
     * 获取当前播放器模式
     */
    public abstract AlivcLiveMode getMode();
}
