/*
 * Decodes an int code, a name string, a text string and an int level, in that order; code stays -1
 * until a buffer is set.
 */
package com.alivc.rtc.internal;

public class DetailPayload extends ParcelReader {
    public int code = -1;
    public String name;
    public String text;
    public int level = 0;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.code = readInt();
        this.name = readString16();
        this.text = readString16();
        this.level = readInt();
    }
}
