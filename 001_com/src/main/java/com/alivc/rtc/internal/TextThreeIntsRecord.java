/*
 * Reads text first and then three consecutive ints; an empty string takes only its two-byte
 * prefix.
 */
package com.alivc.rtc.internal;

public class TextThreeIntsRecord extends ParcelReader {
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
        int3 = readInt();
    }
}
