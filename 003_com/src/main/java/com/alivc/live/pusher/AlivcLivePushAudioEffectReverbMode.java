/*
 * Lists the reverb presets, each holding an integer code from 0 (off) to 8 that getValue returns.
 */
package com.alivc.live.pusher;

/**
 * @detail 混响类型，不支持变调
 */
@Visible
public enum AlivcLivePushAudioEffectReverbMode {
    /**
     * 关闭混响
     */
    REVERB_OFF(0),
    /**
     * 人声I型
     */
    REVERB_VOCAL_I(1),
    /**
     * 人声II型
     */
    REVERB_VOCAL_II(2),
    /**
     * 浴室
     */
    REVERB_BATHROOM(3),
    /**
     * 小房间（明亮）
     */
    REVERB_SMALL_ROOM_BRIGHT(4),
    /**
     * 小房间（深沉）
     */
    REVERB_SMALL_ROOM_DARK(5),
    /**
     * 中房间（中）
     */
    REVERB_MEDIUM_ROOM(6),
    /**
     * 大房间（中）
     */
    REVERB_LARGE_ROOM(7),
    /**
     * 教堂大厅
     */
    REVERB_CHURCH_HALL(8),
    /**
     * This lone semicolon ends the constant list, so a new preset can follow REVERB_CHURCH_HALL's
     * trailing comma without other edits.
     */
    ;

    /**
     * Codes match declaration order, so each value equals the constant's ordinal.
     */
    private final int value;

    AlivcLivePushAudioEffectReverbMode(int value)
    {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
