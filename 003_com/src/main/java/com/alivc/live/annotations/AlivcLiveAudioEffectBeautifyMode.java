/*
 * Lists the voice beautify presets, each tied to an int code from 0 to 3 that the constructor
 * stores in a private final field.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioEffectBeautifyMode {
    /**
     *  关闭美声。
     */
    OFF(0),
    /**
     *  美声效果为磁性男声。
     */
    MAGNETIC(1),
    /**
     *  美声效果为清新女声。
     */
    FRESH(2),
    /**
     *  美声效果为活力女声。
     */
    MAX(3);

    private final int value;

    AlivcLiveAudioEffectBeautifyMode(int value) {
        this.value = value;
    }
}
