/*
 * Decodes an int code, a sequence number and packet counters, then seven longs for byte counts and
 * times, and a closing status int.
 */
package com.alivc.rtc.internal;

public class StatsPayload extends ParcelReader {
    public int code;
    public int sequence;
    public int sentPackets;
    public int rcvdPackets;
    public int lostPackets;
    public int jitter;
    public int rtt;
    public long sentBytes;
    public long rcvdBytes;
    public long timestampMs;
    public long callTimeMs;
    public long startMs;
    public long endMs;
    public long bytesTotal;
    public int status;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.code = readInt();
        this.sequence = readInt();
        this.sentPackets = readInt();
        this.rcvdPackets = readInt();
        // Two ints sit between the received and lost packet counts; they are read only to step
        // past them and are not stored.
        readInt();
        readInt();
        this.lostPackets = readInt();
        this.jitter = readInt();
        this.rtt = readInt();
        this.sentBytes = readLong();
        this.rcvdBytes = readLong();
        this.timestampMs = readLong();
        this.callTimeMs = readLong();
        this.startMs = readLong();
        this.endMs = readLong();
        this.bytesTotal = readLong();
        this.status = readInt();
    }
}
