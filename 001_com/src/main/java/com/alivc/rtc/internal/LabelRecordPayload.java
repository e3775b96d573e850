/*
 * Decodes a name string, then four ints into x, y, z and w, then a trailing text string, in that
 * order.
 */
package com.alivc.rtc.internal;

public class LabelRecordPayload extends ParcelReader {
    public String name;
    public int x;
    public int y;
    public int z;
    public int w;
    public String text;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.x = readInt();
        this.y = readInt();
        this.z = readInt();
        this.w = readInt();
        this.text = readString16();
    }
}
