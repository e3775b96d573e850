/*
 * Lists the voice-changing effects, each holding an integer code from 0 (off) to 7, in declaration
 * order, that getValue returns.
 */
package com.alivc.live.pusher;

/**
 * @detail 变声类型
 */
@Visible
public enum AlivcLivePushAudioEffectVoiceChangeMode {
    /**
     * 关闭变声
     */
    SOUND_EFFECT_OFF(0),
    /**
     * 老男人
     */
    SOUND_EFFECT_OLD_MAN(1),
    /**
     * 小男孩
     */
    SOUND_EFFECT_BABY_BOY(2),
    /**
     * 小女孩
     */
    SOUND_EFFECT_BABY_GIRL(3),
    /**
     * 机器人
     */
    SOUND_EFFECT_ROBOT(4),
    /**
     * 恶魔
     */
    SOUND_EFFECT_DEMON(5),
    /**
     * KTV
     */
    SOUND_EFFECT_KTV(6),
    /**
     * 回声
     */
    SOUND_EFFECT_ECHO(7),
    ;

    /**
     * SOUND_EFFECT_OFF is 0, and each later constant's code is one more than the one before it.
     */
    private final int value;

    AlivcLivePushAudioEffectVoiceChangeMode(int value)
    {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
