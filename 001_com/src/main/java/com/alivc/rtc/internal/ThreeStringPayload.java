/*
 * Decodes four strings, drops the first, and keeps the next three as name, value and extra.
 */
package com.alivc.rtc.internal;

public class ThreeStringPayload extends ParcelReader {
    public String name;
    public String value;
    public String extra;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        readString16();
        this.name = readString16();
        this.value = readString16();
        this.extra = readString16();
    }
}
