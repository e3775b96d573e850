/*
 * Decodes three strings: the second string in the buffer goes into third, and the last one goes
 * into second.
 */
package com.alivc.rtc.internal;

public class StringsPayload extends ParcelReader {
    public String first;
    public String second;
    public String third;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.first = readString16();
        this.third = readString16();
        this.second = readString16();
    }
}
