package com.alivc.live.pusher;

/**
 * @brief 背景音监听事件接口
 */
@Visible
public interface AlivcLivePushBGMListener {
    /**
     * @brief 播放背景音乐开始事件回调
     */
    void onStarted();
    /**
     * @brief 播放背景音事件回调，背景音播放停止。<br/>
     */
    void onStopped();
    /**
     * @brief 播放背景音事件回调，背景音播放暂停。<br/>
     */
    void onPaused();
    /**
     * @brief 播放背景音事件回调，背景音播放恢复。<br/>
     */
    void onResumed();

    /**
     * @brief 播放背景音事件回调 <br/>
     * @param curPosition  当前播放位置 <br/>
     * @param duration 总时长 <br/>
     */
    void onProgress(long curPosition, long duration);

    /**
     * @brief 播放背景音事件回调，背景音播放结束。<br/>
     */
    void onCompleted();
    /**
     * @brief 音乐下载超时 <br/>
     */
    void onDownloadTimeout();
    /**
     * @brief 音乐打开失败 <br/>
     */
    void onOpenFailed();
}
