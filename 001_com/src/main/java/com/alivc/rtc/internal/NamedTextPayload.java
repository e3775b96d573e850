/*
 * Decodes an int code first, then two strings: the title, and after it the body.
 */
package com.alivc.rtc.internal;

public class NamedTextPayload extends ParcelReader {
    public int code;
    public String title;
    public String body;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.code = readInt();
        this.title = readString16();
        this.body = readString16();
    }
}
