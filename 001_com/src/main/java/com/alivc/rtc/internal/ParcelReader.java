/*
 * Reads little-endian ints, longs, bytes and length-prefixed UTF-8 strings in sequence from one
 * byte array, each read advancing a shared position. Subclasses override setBuffer, call it first,
 * then read their fields in wire order. A read past the end logs, returns zero, false or an empty
 * string, and sets a failure flag that stays set.
 */
package com.alivc.rtc.internal;

import com.alivc.rtc.log.LogWrapper;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ParcelReader {
    private ByteBuffer buffer;
    private boolean failed;

    public ParcelReader(){
        buffer = ByteBuffer.allocate(0x2000);
        failed = false;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(2);
    }

    /**
     * The failure flag is not touched here, so it carries over from reads on an earlier buffer.
     */
    public void setBuffer(byte[] buffer1){
        buffer = ByteBuffer.wrap(buffer1);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    // Reads a UTF-8 string prefixed by a 16-bit length
    public String readString16(){
        try {
            short length = buffer.getShort();
            short size = length;
            // A zero or negative length gives an empty string without marking failure; for example
            // bytes 03 00 61 62 63 give length 3 and "abc".
            if (length <= 0) {
                return "";
            }
            byte[] bytes = new byte[size];
            buffer.get(bytes);
            try {
                return new String(bytes, "utf-8");
            }
            catch(UnsupportedEncodingException ex){
                LogWrapper.logError("Parcelable","popString16UTF8:encoding exception");
                return "";
            }
        }
        catch(Exception exc){
            LogWrapper.logError("Parcelable","popString16UTF8:" + exc);
            failed = true;
            return "";
        }
    }

    public int readInt(){
        try{
            return buffer.getInt();
        }
        catch(Exception ex){
            LogWrapper.logError("Parcelable","popInt:" + ex);
            failed = true;
            return 0;
        }
    }

    public Boolean readBool(){
        try{
            byte trueValue = 1;
            // Only the byte value 1 counts as true; 0, 2 or any other value reads as false.
            return buffer.get() == trueValue;
        }
        catch(Exception exc) {
            LogWrapper.logError("Parcelable", "popBool:" + exc);
            failed = true;
            return false;
        }
    }

    public long readLong(){
        try{
            return buffer.getLong();
        }
        catch(Exception exc){
            LogWrapper.logError("Parcelable","popLong:" + exc);
            failed = true;
            return 0;
        }
    }

    /**
     * True once a string, int, bool or long read has run past the data.
     */
    public boolean hasFailed(){
        return failed;
    }
}
