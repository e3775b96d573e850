/*
 * Decodes a single int from the buffer into value.
 */
package com.alivc.rtc.internal;

public class IntPayload extends ParcelReader {
    public int value;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.value = readInt();
    }
}
