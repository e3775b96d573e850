/*
 * Decodes one int and then one byte; flag is true only when that byte equals 1.
 */
package com.alivc.rtc.internal;

public class IntBoolRecord extends ParcelReader {
    public int int1;
    public boolean flag;

    @Override
    public void setBuffer(byte[] buffer) {
        super.setBuffer(buffer);
        int1 = readInt();
        flag = readBool();
    }
}
