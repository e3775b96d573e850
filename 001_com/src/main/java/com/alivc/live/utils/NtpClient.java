/*
 * Queries an NTP server with one UDP request and estimates the server's current time in
 * milliseconds since the Unix epoch. syncClock writes the local send time into the request's
 * transmit field and reads back the server's originate, receive and transmit timestamps. It
 * combines them with a receive time derived from the monotonic elapsedRealtime clock. The estimate
 * is stored for getNtpTime, which returns 0 until a sync succeeds and keeps the last good value
 * after a failed one.
 */
package com.alivc.live.utils;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {

    private long ntpTime;

    /**
     * Rebuilds each signed byte as 0–255 before shifting; for example the byte -1 (0xFF) becomes
     * 0x7F + 128 = 255, so the big-endian result is never negative.
     */
    private long readUint32(byte[] a, int o) {
        int v0 = a[o];
        int v1 = a[o + 1];
        int v2 = a[o + 2];
        int v3 = a[o + 3];
        if ((v0 & 0x80) == 0x80) {
            v0 = (v0 & 0x7F) + 128;
        }
        if ((v1 & 0x80) == 0x80) {
            v1 = (v1 & 0x7F) + 128;
        }
        if ((v2 & 0x80) == 0x80) {
            v2 = (v2 & 0x7F) + 128;
        }
        if ((v3 & 0x80) == 0x80) {
            v3 = (v3 & 0x7F) + 128;
        }
        return ((long) v0 << 24) + ((long) v1 << 16) + ((long) v2 << 8) + (long) v3;
    }

    private long readNtpTime(byte[] buffer, int offset) {
        // NTP seconds count from 1900, and subtracting 2208988800 moves them to the Unix epoch.
        // The 32-bit fraction is in units of 1/2^32 s, so 0x80000000 adds 500 ms.
        return (readUint32(buffer, offset)  - 2208988800L) * 1000
                + readUint32(buffer, offset + 4) * 1000 / 0x100000000L;
    }

    private void writeNtpTime(byte[] buffer, int offset, long time) {
        long seconds = time / 1000;
        long milliseconds = time - seconds * 1000;
        seconds += 2208988800L;
        buffer[offset++] = (byte)(seconds >> 24);
        buffer[offset++] = (byte)(seconds >> 16);
        buffer[offset++] = (byte)(seconds >> 8);
        buffer[offset++] = (byte)(seconds >> 0);
        // For 1500 ms the fraction is 500 * 2^32 / 1000 = 0x80000000, giving the bytes 0x80, 0x00,
        // 0x00 before the random final byte.
        long fraction = milliseconds * 0x100000000L / 1000;
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        buffer[offset++] = (byte)(fraction >> 8);
        // Not very random, but good enough.
        buffer[offset++] = (byte)(255 * Math.random());
    }

    public boolean syncClock(String ntp, int timeOut) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeOut);
            InetAddress address = InetAddress.getByName(ntp);
            byte[] buf = new byte[48];
            // Port 123 is the standard NTP port; the 48-byte buffer is reused to receive the
            // reply, which overwrites the request.
            DatagramPacket packet = new DatagramPacket(buf, buf.length, address, 123);
            // LI = 0
            // VN = 3
            // Mode = 3
            buf[0] = 0x1B;
            long sendMillis = System.currentTimeMillis();
            long sendSystemMillis = SystemClock.elapsedRealtime();
            writeNtpTime(buf, 40, sendMillis);
            socket.send(packet);
            packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);
            // Adds the elapsed monotonic time to the send time, so a change to the wall clock
            // during the exchange does not skew the round trip.
            long receiveMillis = sendMillis + (SystemClock.elapsedRealtime() - sendSystemMillis);
            long originateTime = readNtpTime(buf, 24);
            long receiveTime = readNtpTime(buf, 32);
            long transmitTime = readNtpTime(buf, 40);
            // Adds the clock offset ((T2 - T1) + (T3 - T4)) / 2 to the local receive time. With T1
            // = 1000, T2 = 1600, T3 = 1610 and T4 = 1020 the offset is 595, so ntpTime = 1615.
            ntpTime = receiveMillis + (receiveTime - originateTime + (transmitTime - receiveMillis)) / 2;
        } catch (Exception e) {

            // Covers DNS failure, send errors and a receive that outlasts timeOut; ntpTime keeps
            // its previous value.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    public long getNtpTime() {
        return ntpTime;
    }
}
