/*
 * Local audio mute modes: DEFAULT (0) leaves the state as it is, MUTE_ALL silences both capture
 * and playback, and MUTE_ONLY_MIC silences capture only.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveMuteLocalAudioMode {
    /** 不改变状态。*/
    DEFAULT(0),
    /** 静音播放和采集。*/
    MUTE_ALL(1),
    /** 采集静音，播放有声音。*/
    MUTE_ONLY_MIC(2),
    /**16条播放音轨静音。*/
    MUTE_LOCAL_AUDIO_MAX(3);

    private final int value;

    AlivcLiveMuteLocalAudioMode(int value) {
        this.value = value;
    }
}
