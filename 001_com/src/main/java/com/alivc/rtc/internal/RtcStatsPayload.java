/*
 * Decodes an int code and then fills a new stats object from nine ints, two longs and one final
 * int. Each call replaces stats with a fresh object, and code stays -1 until a buffer is set.
 */
package com.alivc.rtc.internal;

import com.alivc.rtc.AliRtcEngine;

public class RtcStatsPayload extends ParcelReader {
    public int code = -1;
    public AliRtcEngine.AliRtcStats stats;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.code = readInt();
        AliRtcEngine.AliRtcStats stats = new AliRtcEngine.AliRtcStats();
        this.stats = stats;
        stats.sentKbitrate = readInt();
        this.stats.rcvdKbitrate = readInt();
        this.stats.sentBytes = readInt();
        this.stats.rcvdBytes = readInt();
        this.stats.cpuUsage = readInt();
        this.stats.systemCpuUsage = readInt();
        this.stats.videoRcvdKbitrate = readInt();
        this.stats.videoSentKbitrate = readInt();
        this.stats.callDuration = readInt();
        // These two fields are read with readLong, unlike the int reads before and after them, so
        // the buffer must carry long values at exactly this point.
        this.stats.sentLossRate = readLong();
        this.stats.lastmileDelay = readLong();
        this.stats.availableSendKbitrate = readInt();
    }
}
