package com.alivc.live.pusher;

/**
 * 音频场景模式
 */
@Visible
public enum AlivcAudioSceneModeEnum
{
    /**
     * 默认模式
     */
    AUDIO_SCENE_DEFAULT_MODE(1),
    /**
     * 语音通话模式
     * 1.使用传统通讯模式实现语音通话
     * 2.采样频率为16kHz 单声道 码率24kbps
     */
    AUDIO_SCENE_MEDIA_MODE(2),
    /**
     * 音乐模式
     * 适用于直播的高品质音质场景，采样频率为48kHz，单声道，码率为60kbps
     */
    AUDIO_SCENE_MUSIC_MODE(3),
    /**
     * 教育模式
     * 为教育行业用户提供更适合在集群环境下使用的场景方案
     */
    AUDIO_SCENE_EDUCATION_MODE(4),
    /**
     * 音频聊天室模式
     * 1.为单音频 PK 场景用户提供延时更低，性能更好的解决方案
     * 2.采样频率为48kHz 单声道 码率48kbps
     */
    AUDIO_SCENE_CHAT_ROOM_MODE(5),
    /**
     * KTV模式
     * 为 KTV 等娱乐场景的用户提供延时更低的解决方案
     */
    AUDIO_SCENE_KTV_ROOM_MODE(6),
    /**
     * The numbering starts at 1, not 0, and the trailing semicolon leaves room for new constants.
     */
    ;
    private final int mAudioSceneMode;

    AlivcAudioSceneModeEnum(int audioSceneMode)
    {
        mAudioSceneMode = audioSceneMode;
    }

    /**
     * Returns the numeric mode from 1 to 6, which is always one higher than the ordinal.
     */
    public int getAudioSceneMode()
    {
        return mAudioSceneMode;
    }
}
