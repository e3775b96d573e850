/*
 * Decodes a buffer of eight consecutive little-endian ints, 32 bytes, into int1 through int8 in
 * that order; short data leaves the missing fields at zero.
 */
package com.alivc.rtc.internal;

public class EightIntsRecord extends ParcelReader {
    public int int1, int2, int3, int4;
    public int int5, int6, int7, int8;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        int1 = readInt();
        int2 = readInt();
        int3 = readInt();
        int4 = readInt();
        int5 = readInt();
        int6 = readInt();
        int7 = readInt();
        int8 = readInt();
    }
}
