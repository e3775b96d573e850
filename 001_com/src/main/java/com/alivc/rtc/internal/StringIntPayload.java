/*
 * Decodes a name string and then two ints, count before flags.
 */
package com.alivc.rtc.internal;

public class StringIntPayload extends ParcelReader {
    public String name;
    public int count;
    public int flags;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.count = readInt();
        this.flags = readInt();
    }
}
