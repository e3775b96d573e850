/*
 * Decodes a length-prefixed UTF-8 string followed by two little-endian ints, filling text, int1
 * and int2 in that order.
 */
package com.alivc.rtc.internal;

public class TextTwoIntsRecord extends ParcelReader {
    public String text;
    public int int1;
    public int int2;
    public int int3;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        text = readString16();
        int1 = readInt();
        int2 = readInt();
    }
}
