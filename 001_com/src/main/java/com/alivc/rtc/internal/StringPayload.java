/*
 * Decodes a single string from the buffer into value.
 */
package com.alivc.rtc.internal;

public class StringPayload extends ParcelReader {
    public String value;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.value = readString16();
    }
}
