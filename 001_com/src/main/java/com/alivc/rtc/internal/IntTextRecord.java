/*
 * Decodes one int followed by a length-prefixed UTF-8 string into int1 and text.
 */
package com.alivc.rtc.internal;

public class IntTextRecord extends ParcelReader {
    public int int1;
    public String text;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        int1 = readInt();
        text = readString16();
    }
}
