/*
 * Decodes a name string followed by an int code; code is 0 before any buffer is set.
 */
package com.alivc.rtc.internal;

public class NamedCodePayload extends ParcelReader {
    public String name;
    public int code = 0;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.code = readInt();
    }
}
