/*
 * Decodes one int into value, which stays -1 until a buffer is set.
 */
package com.alivc.rtc.internal;

public class ValuePayload extends ParcelReader {
    public int value = -1;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.value = readInt();
    }
}
