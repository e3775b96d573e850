/*
 * Decodes four ints, 16 bytes, into int1 to int4, then a UTF-8 string whose 16-bit length prefix
 * follows them.
 */
package com.alivc.rtc.internal;

public class IntsTextRecord extends ParcelReader {
    public int int1;
    public int int2;
    public int int3;
    public int int4;
    public String text;

    @Override
    public void setBuffer(byte[] bytes) {
        super.setBuffer(bytes);
        this.int1 = this.readInt();
        this.int2 = this.readInt();
        this.int3 = this.readInt();
        this.int4 = this.readInt();
        this.text = this.readString16();
    }
}
