/*
 * Decodes seven consecutive ints, 28 bytes, into int1 to int7, then a UTF-8 string whose 16-bit
 * length prefix sits at bytes 28 and 29.
 */
package com.alivc.rtc.internal;

public class SevenIntsTextRecord extends ParcelReader {
    public int int1;
    public int int2;
    public int int3;
    public int int4;
    public int int5;
    public int int6;
    public int int7;
    public String text;

    @Override public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        this.int1 = this.readInt();
        this.int2 = this.readInt();
        this.int3 = this.readInt();
        this.int4 = this.readInt();
        this.int5 = this.readInt();
        this.int6 = this.readInt();
        this.int7 = this.readInt();
        this.text = this.readString16();
    }
}
