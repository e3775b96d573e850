package com.alivc.live.pusher;

/**
 * Audio frame observer data return
 */
@Visible
public abstract class AlivcLivePushAudioFrameListener {

    /**
     * 音频帧数据采集回调
     *
     * @param audioFrame 音频帧数据
     * @return 是否需要处理音频数据，如果需要修改音频数据，返回 true ;不需要修改，返回 false
     */
    public boolean onCapturedAudioFrame(AlivcLivePushAudioFrame audioFrame) {
        // The default implementation declines to modify the frame. Override it and return true to
        // have your changes applied.
        return false;
    }

    /**
     * 音频数据处理回调
     *
     * @param audioFrame 音频帧数据
     * @return 是否需要处理音频数据，如果需要修改音频数据，返回 true ;不需要修改，返回 false
     */
    public boolean onProcessCapturedAudioFrame(AlivcLivePushAudioFrame audioFrame) {
        // By default the processed frame passes through unchanged.
        return false;
    }

    /**
     * 音频数据发布回调
     *
     * @param audioFrame 音频帧数据
     * @return 是否需要处理音频数据，如果需要修改音频数据，返回 true ;不需要修改，返回 false
     */
    public boolean onPublishAudioFrame(AlivcLivePushAudioFrame audioFrame) {
        // By default the published frame is left as it is.
        return false;
    }

    /**
     * 通话音回调
     * 这里只用于回调收到的每一路远端流的数据。
     * 通话音的监听，默认不开启，可以通过 setAudioFrameObserverPlaybackEnabled(true); 打开
     *
     * @param audioFrame 音频帧数据
     * @return 是否需要处理音频数据，如果需要修改音频数据，返回 true ;不需要修改，返回 false
     */
    public boolean onPlaybackAudioFrame(AlivcLivePushAudioFrame audioFrame) {
        // This is called only after playback observation is enabled. By default it makes no
        // change.
        return false;
    }

    /**
     * 混音回调
     * 这里只用于播放场景
     * 混音的监听，默认不开启，可以通过 setAudioFrameObserverMixedAllEnabled(true); 打开
     *
     * @param audioFrame 音频帧数据
     * @return 是否需要处理音频数据，如果需要修改音频数据，返回 true ;不需要修改，返回 false
     */
    public boolean onMixedAllAudioFrame(AlivcLivePushAudioFrame audioFrame) {
        // This is called only after mixed-all observation is enabled. By default it makes no
        // change.
        return false;
    }

}
