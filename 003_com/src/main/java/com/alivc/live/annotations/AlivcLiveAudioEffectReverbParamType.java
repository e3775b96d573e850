/*
 * Names the eight tunable reverb parameters, each keyed by an int code from 0 to 7 in declaration
 * order; the valid range for each parameter is given in its own comment.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioEffectReverbParamType {
    /** 设置混响房间大小，取值范围为 [0,1]。房间越大，混响越强。 */
    ROOM_SIZE(0),
    /** 设置初始反射延时长度，取值范围为 [0,200]。单位为毫秒。延时越大，房间感越明显。 */
    PRE_DELAY(1),
    /** 设置混响持续长度，取值范围为 [0,1]。混响持续越长，混响的延音感越强烈。 */
    REVERBERATION(2),
    /** 设置混响高频频率衰减程度，取值范围为 [0,1]。 */
    HF_DAMPING(3),
    /** 设置混响中低音效果，取值范围为 [0,96]，设置中低音频率，小于-200为无房间效果。 */
    TONE_LOW(4),
    /** 设置混响中高音效果，取值范围为 [0,1]，设置中高音频率，太小声音会发闷。 */
    TONE_HIGH(5),
    /** 设置混响的湿声与干声的输出增益比。 */
    DRY_GAIN(6),
    /** 设置混响深度，取值范围为 [-48,48]。 */
    WET_GAIN(7);

    /**
     * Parameter code, equal to the constant's ordinal.
     */
    private final int value;

    AlivcLiveAudioEffectReverbParamType(int value) {
        this.value = value;
    }
}
