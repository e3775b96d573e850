package com.alivc.live.pusher;

/**
 * 混音播放回调
 */
@Visible
public abstract class AlivcLivePushBGMListener {
    /**
     * 开始播放音频文件
     */
    public abstract void onStarted();

    /**
     * 音频文件播放已停止
     */
    public abstract void onStopped();

    /**
     * 音频文件播放已暂停
     */
    public abstract void onPaused();

    /**
     * 音频文件播放已恢复
     */
    public abstract void onResumed();

    /**
     * 音频文件播放进度回调，间隔500ms
     * @param progress 	当前播放位置，单位：毫秒
     * @param duration 	总长度，单位：毫秒
     */
    public abstract void onProgress(long progress, long duration);

    /**
     * 音频文件播放结束
     */
    public abstract void onCompleted();

    /**
     * 音频文件播放下载超时
     *
     */
    public abstract void onDownloadTimeout();

    /**
     * 音频文件播放打开失败
     */
    public abstract void onOpenFailed();
}
