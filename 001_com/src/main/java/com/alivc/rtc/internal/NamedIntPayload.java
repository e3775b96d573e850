/*
 * Decodes a name string and then an int value from the buffer.
 */
package com.alivc.rtc.internal;

public class NamedIntPayload extends ParcelReader {
    public String name;
    public int value;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.value = readInt();
    }
}
