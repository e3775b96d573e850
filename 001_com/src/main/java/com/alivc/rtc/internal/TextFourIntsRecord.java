/*
 * Decodes a length-prefixed UTF-8 string first, then four ints that start right after the string's
 * bytes.
 */
package com.alivc.rtc.internal;

public class TextFourIntsRecord extends ParcelReader {
    public String text;
    public int int1;
    public int int2;
    public int int3;
    public int int4;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        text = readString16();
        int1 = readInt();
        int2 = readInt();
        int3 = readInt();
        int4 = readInt();
    }
}
