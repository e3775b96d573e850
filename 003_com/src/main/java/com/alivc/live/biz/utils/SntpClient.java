/*
 * Queries an SNTP server over UDP, once per call, and works out how far the local wall clock is
 * from the server's clock, in milliseconds. requestTime builds a 48-byte request, stamps the local
 * send time with writeTimestamp, sends it to port 123 and reads the reply into the same buffer.
 * readTimestamp, built on readUnsignedInt, then turns the reply's 64-bit NTP timestamps back into
 * Unix milliseconds. Results live in instance fields: getClockOffset returns 0 until a call
 * succeeds, and a failed call leaves the earlier values untouched.
 */
package com.alivc.live.biz.utils;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP 库
 */
public class SntpClient {

    /**
     * Estimated server time minus local wall-clock time, in ms; a positive value means the local
     * clock is behind.
     */
    private long clockOffset;
    /**
     * Monotonic SystemClock.elapsedRealtime reading taken when the reply arrived.
     */
    private long elapsedRealtimeAtSync;
    private long correctedTime;

    public long getClockOffset(){
        return clockOffset;
    }

    /**
     * Reads four bytes at offset as a big-endian unsigned 32-bit value, so the result is never
     * negative.
     */
    private long readUnsignedInt(byte[] buffer, int offset){
        byte byte0 = buffer[offset];
        byte byte1 = buffer[offset + 1];
        byte byte2 = buffer[offset + 2];
        byte byte3 = buffer[offset + 3];
        int i = byte0;
        int j = byte1;
        int k = byte2;
        int l = byte3;
        // Java bytes are signed, so a byte with its top bit set is mapped back to 128..255; e.g.
        // 0xFF is -1 as a byte and becomes 0x7F + 128 = 255.
        if ((byte0 & 0x80) == 128)
            i = (byte0 & 0x7F) + 128;
        if ((byte1 & 0x80) == 128)
            j = (byte1 & 0x7F) + 128;
        if ((byte2 & 0x80) == 128)
            k = (byte2 & 0x7F) + 128;
        if ((byte3 & 0x80) == 128)
            l = (byte3 & 0x7F) + 128;
        return (long)i << 24 | (long)j << 16 | (long)k << 8 | (long)l;
    }

    // 2208988800 秒为 1900 年到 1970 年之间的偏移
    private long readTimestamp(byte[] buffer, int offset){
        long l1 = readUnsignedInt(buffer, offset);
        // The first word is seconds since 1900, moved to the Unix epoch; the second is a binary
        // fraction scaled by 1000/2^32, so 0x80000000 adds 500 ms.
        return ( 1000L * (l1 - 2208988800L)) + ( 1000L * readUnsignedInt(buffer, offset + 4)) / 0x100000000L;
    }

    /**
     * Reverse of readTimestamp; writes 8 bytes, so the buffer needs room up to offset + 8.
     */
    private void writeTimestamp(byte buffer[], int offset, long timestamp) {
        long seconds = timestamp / 1000L;
        long fraction = timestamp - seconds * 1000L;
        // 0x83aa7e80 equals 2208988800, the same 1900-to-1970 offset that readTimestamp subtracts.
        seconds += 0x83aa7e80L;
        int i = offset + 1;
        buffer[offset] = (byte)(int)(seconds >> 24);
        int j = i + 1;
        buffer[i] = (byte)(int)(seconds >> 16);
        int k = j + 1;
        buffer[j] = (byte)(int)(seconds >> 8);
        i = k + 1;
        buffer[k] = (byte)(int)(seconds >> 0);
        // Milliseconds become a 32-bit binary fraction; e.g. 500 ms gives 500 * 2^32 / 1000 =
        // 0x80000000.
        fraction = (fraction * 0x100000000L) / 1000L;
        k = i + 1;
        buffer[i] = (byte)(int)(fraction >> 24);
        i = k + 1;
        buffer[k] = (byte)(int)(fraction >> 16);
        j = i + 1;
        buffer[i] = (byte)(int)(fraction >> 8);
        // The lowest fraction byte gets a random value from 0 to 254 instead of the time's own low
        // bits.
        buffer[j] = (byte)(Math.random() * 255D);
    }


    /**
     * Blocks for at most timeout ms waiting for the reply; any exception, including a failed
     * lookup or no reply in time, yields false.
     */
    public boolean requestTime(String host, int timeout) {
        // Declared before the try so the finally block can close the socket on every path.
        Object sock = null;
        try {
            sock = new DatagramSocket();
            ((DatagramSocket) sock).setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // 27 is 0b00011011: leap indicator 0, version 3, mode 3 (client).
            buffer[0] = 27;
            long startTime = System.currentTimeMillis();
            long startTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, startTime);
            ((DatagramSocket) sock).send(request);
            // The reply is received into the same buffer, overwriting the request bytes.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            ((DatagramSocket) sock).receive(response);
            long endTicks = SystemClock.elapsedRealtime();
            // Local wall time at arrival, taken as startTime plus monotonic elapsed time, so a
            // wall-clock jump during the exchange does not distort it.
            long responseTicks = startTime + (endTicks - startTicks);
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long T4 = readTimestamp(buffer, 40);

            // Elapsed local time minus the time the server held the request; e.g. 120 ms elapsed
            // with 20 ms at the server gives 100.
            long T3 = (endTicks - startTicks) - (T4 - receiveTime);
            // E.g. originate 1000, receive 1550, server transmit 1570 and local arrival 1120 give
            // (550 + 450) / 2 = 500.
            this.clockOffset = ((receiveTime - originateTime) + (T4 - responseTicks)) / 2L;
            this.elapsedRealtimeAtSync = endTicks;
            this.correctedTime = T3;
        } catch (Exception e) {
            return false;
        } finally {
            if (sock != null)
                ((DatagramSocket) sock).close();
        }
        return true;
    }
}
