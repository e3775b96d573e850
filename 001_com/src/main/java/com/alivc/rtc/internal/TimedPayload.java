/*
 * Decodes a name string and then two ints, start followed by end.
 */
package com.alivc.rtc.internal;

public class TimedPayload extends ParcelReader {
    public String name;
    public int start;
    public int end;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.start = readInt();
        this.end = readInt();
    }
}
