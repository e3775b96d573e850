/*
 * Decodes two ints from the buffer, min first and then max.
 */
package com.alivc.rtc.internal;

public class RangePayload extends ParcelReader {
    public int min;
    public int max;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.min = readInt();
        this.max = readInt();
    }
}
