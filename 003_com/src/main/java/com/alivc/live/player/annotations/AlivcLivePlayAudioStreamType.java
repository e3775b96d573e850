/*
 * Enumerates the audio streams a player can subscribe to as bit flags, where STREAM_BOTH is the OR
 * of the microphone and dual flags. combineAudioStreamTypes ORs two values and maps the result
 * back to a constant.
 */
package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * @detail 音频播放流类型
 */
@Visible
public enum AlivcLivePlayAudioStreamType {
    /**
     * 不订阅任何流
     */
    STREAM_NONE(0),
    /**
     * 订阅麦克风流
     */
    STREAM_MIC(0x0001),
    /**
     * 订阅双流
     */
    STREAM_DUAL(0x0010),
    /**
     * 订阅插入流和麦克风流
     */
    STREAM_BOTH((STREAM_MIC.getValue() | STREAM_DUAL.getValue()));

    private final int value;

    /**
     * 合并两种流类型，没有对应类型时返回 STREAM_MIC
     */
    public static AlivcLivePlayAudioStreamType combineAudioStreamTypes(AlivcLivePlayAudioStreamType first,
            AlivcLivePlayAudioStreamType second) {
        // Example: STREAM_MIC (0x0001) with STREAM_DUAL (0x0010) gives 0x0011, which matches
        // STREAM_BOTH.
        int value = first.getValue() | second.getValue();

        for (AlivcLivePlayAudioStreamType type : AlivcLivePlayAudioStreamType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        // With the four flags shown, every OR of two of them equals some constant.
        return STREAM_MIC;
    }

    AlivcLivePlayAudioStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
