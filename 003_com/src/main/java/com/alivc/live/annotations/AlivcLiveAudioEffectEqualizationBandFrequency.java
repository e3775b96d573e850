/*
 * Names the ten equalizer bands by centre frequency, from 31 Hz up to 16 kHz, with each band
 * roughly double the one before, and numbers them 0 through 9 in ascending order.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioEffectEqualizationBandFrequency {
    /** 频率中心为31Hz的带增益。 */
    EQUALIZATION_BAND_31(0),
    /** 频率中心为62Hz的带增益。 */
    EQUALIZATION_BAND_62(1),
    /** 频率中心为125Hz的带增益。 */
    EQUALIZATION_BAND_125(2),
    /** 频率中心为250Hz的带增益。 */
    EQUALIZATION_BAND_250(3),
    /** 频率中心为500Hz的带增益。 */
    EQUALIZATION_BAND_500(4),
    /** 频率中心为1kHz的带增益。 */
    EQUALIZATION_BAND_1K(5),
    /** 频率中心为2kHz的带增益。 */
    EQUALIZATION_BAND_2K(6),
    /** 频率中心为4kHz的带增益。 */
    EQUALIZATION_BAND_4K(7),
    /** 频率中心为8kHz的带增益。 */
    EQUALIZATION_BAND_8K(8),
    /** 频率中心为16kHz的带增益。 */
    EQUALIZATION_BAND_16K(9);

    /**
     * Band index in declaration order, so EQUALIZATION_BAND_1K holds 5, which is also its ordinal.
     */
    private final int value;

    AlivcLiveAudioEffectEqualizationBandFrequency(int value) {
        this.value = value;
    }
}
