/*
 * Decodes a name string followed by a boolean, in that order.
 */
package com.alivc.rtc.internal;

public class FlagNamePayload extends ParcelReader {
    public String name;
    public boolean enabled;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.name = readString16();
        this.enabled = readBool();
    }
}
