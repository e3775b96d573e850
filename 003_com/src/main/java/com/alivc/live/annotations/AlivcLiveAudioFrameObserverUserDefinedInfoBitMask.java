/*
 * Each constant is one distinct bit, so the two can be combined with OR into 0x3.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioFrameObserverUserDefinedInfoBitMask {
    MIX_EXTERNAL_CAPTURE(0x1),
    MIX_EXTERNAL_RENDER(0x2);

    private final int value;

    AlivcLiveAudioFrameObserverUserDefinedInfoBitMask(int value) {
        this.value = value;
    }
}
