/*
 * Decodes two ints followed by a UTF-8 string with a 16-bit length prefix, read in that order from
 * the start.
 */
package com.alivc.rtc.internal;

public class IntIntTextRecord extends ParcelReader {
    public int int1;
    public int int2;
    public String text;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        this.int1 = this.readInt();
        this.int2 = this.readInt();
        this.text = this.readString16();
    }
}
