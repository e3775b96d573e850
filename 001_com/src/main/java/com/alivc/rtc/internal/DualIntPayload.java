/*
 * Decodes two ints from the buffer, x first and then y.
 */
package com.alivc.rtc.internal;

public class DualIntPayload extends ParcelReader {
    public int x;
    public int y;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.x = readInt();
        this.y = readInt();
    }
}
