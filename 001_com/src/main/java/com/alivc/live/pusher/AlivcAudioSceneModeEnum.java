/*
 * Lists the audio capture scene modes, each tagged with a fixed integer code (1, 2 or 3) returned
 * by getAudioSceneMode.
 */
package com.alivc.live.pusher;

/**
 * @brief 声音采集场景
 */
@Visible
public enum AlivcAudioSceneModeEnum {

    AUDIO_SCENE_DEFAULT_MODE(1),//默认模式
    AUDIO_SCENE_MEDIA_MODE(2),  //媒体场景
    AUDIO_SCENE_MUSIC_MODE(3);  //音乐场景

    private final int mAudioSceneMode;

    AlivcAudioSceneModeEnum(int mode) {
        mAudioSceneMode = mode;
    }

    public int getAudioSceneMode() {
        return mAudioSceneMode;
    }
}
