/*
 * Decodes two consecutive ints, storing them in first and then second.
 */
package com.alivc.rtc.internal;

public class IntPairPayload extends ParcelReader {
    public int first;
    public int second;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.first = readInt();
        this.second = readInt();
    }
}
