/*
 * Decodes a length-prefixed UTF-8 string followed by two ints into text, int1 and int2.
 */
package com.alivc.rtc.internal;

public class TextTwoIntsAltRecord extends ParcelReader {
    public String text;
    public int int1;
    public int int2;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        text = readString16();
        int1 = readInt();
        int2 = readInt();
    }
}
