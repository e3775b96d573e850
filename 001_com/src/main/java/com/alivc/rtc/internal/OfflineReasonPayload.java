/*
 * Decodes a user id string and then an int that selects the offline reason; reason defaults to
 * quit until a buffer is set.
 */
package com.alivc.rtc.internal;

import com.alivc.rtc.AliRtcEngine;

public class OfflineReasonPayload extends ParcelReader {

    public String uid;
    public AliRtcEngine.AliRtcUserOfflineReason reason = AliRtcEngine.AliRtcUserOfflineReason.AliRtcUserOfflineQuit;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.uid = readString16();
        // The int is used as an enum ordinal, so any value outside values() throws
        // ArrayIndexOutOfBoundsException.
        this.reason = AliRtcEngine.AliRtcUserOfflineReason.values()[readInt()];
    }
}
