/*
 * Reads a length-prefixed string and then two ints, eight bytes, which start right after the
 * string's bytes.
 */
package com.alivc.rtc.internal;

public class TextTwoIntsBRecord extends ParcelReader {
    public String text;
    public int int1;
    public int int2;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        this.text = this.readString16();
        this.int1 = this.readInt();
        this.int2 = this.readInt();
    }
}
