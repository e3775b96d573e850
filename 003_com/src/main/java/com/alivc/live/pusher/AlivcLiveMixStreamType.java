/*
 * Names the stream kinds used for mixing, each constant holding an integer code: 0 for
 * audio-video, 1 for pure audio and 2 for pure video.
 */
package com.alivc.live.pusher;

/**
 * mix 流类型
 */
@Visible
public enum AlivcLiveMixStreamType {
    /**
     * 音视频流
     */
    AUDIO_VIDEO(0),
    /**
     * 纯音频流
     */
    PURE_AUDIO(1),
    /**
     * 纯视频流
     */
    PURE_VIDEO(2);


    private final int value;

    AlivcLiveMixStreamType(int value){

        this.value = value;
    }
}
