/*
 * Decodes six ints, in the order code, width, height, rate, bitrate and flags, then a label
 * string; swapping any two reads would shift every field that follows.
 */
package com.alivc.rtc.internal;

public class ParamsPayload extends ParcelReader {
    public int code;
    public int width;
    public int height;
    public int rate;
    public int bitrate;
    public int flags;
    public String label;

    @Override
    public void setBuffer(byte[] buff) {    
        super.setBuffer(buff);
        this.code = readInt();
        this.width = readInt();
        this.height = readInt();
        this.rate = readInt();
        this.bitrate = readInt();
        this.flags = readInt();
        this.label = readString16();
    }
}
