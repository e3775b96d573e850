/*
 * Decodes an int code, which is -1 until decoded, and then a title string.
 */
package com.alivc.rtc.internal;

public class TitledPayload extends ParcelReader {
    public int code = -1;
    public String title;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.code = readInt();
        this.title = readString16();
    }
}
