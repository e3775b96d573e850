/*
 * Decodes five ints, 20 bytes: the first is discarded and the next four fill int1, int2, int3 and
 * int4 in read order, not in declaration order.
 */
package com.alivc.rtc.internal;

public class IntQuadRecord extends ParcelReader {
    public int int1;
    public int int4 = 0;
    public int int2 = 0;
    public int int3 = 0;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        // skip an unused int
        this.readInt();
        this.int1 = this.readInt();
        this.int2 = this.readInt();
        this.int3 = this.readInt();
        this.int4 = this.readInt();
    }
}
