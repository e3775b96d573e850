/*
 * Decodes a string, one discarded int, three ints and a second string; with a 3-byte first string,
 * int1 starts at byte 9.
 */
package com.alivc.rtc.internal;

public class TextIntsTextRecord extends ParcelReader {
    public String text1;
    public String text2;
    public int int1;
    public int int2;
    public int int3;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        text1 = readString16();
        // skip an unused int
        readInt();
        int1 = readInt();
        int2 = readInt();
        int3 = readInt();
        text2 = readString16();
    }
}
