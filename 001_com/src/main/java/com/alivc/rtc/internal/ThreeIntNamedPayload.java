/*
 * Decodes a name string followed by three ints, stored in x, y and z.
 */
package com.alivc.rtc.internal;

public class ThreeIntNamedPayload extends ParcelReader {
    public String name;
    public int x;
    public int y;
    public int z;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.x = readInt();
        this.y = readInt();
        this.z = readInt();
    }
}
