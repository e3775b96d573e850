/*
 * Logs frame-rate statistics for a stream of presentation timestamps fed through onFrame. Each
 * call counts a frame, warns when the timestamp goes backwards and tracks the min and max. Once
 * the span since the interval start reaches two seconds' worth of PTS units, it logs a summary and
 * starts a new interval. Both methods are synchronized, so frames may be reported from several
 * threads.
 */
package com.alivc.live.biz.manager;

import org.webrtc.utils.AlivcLog;

public class FrameCounter {
    private final String tag;
    private int framesThisInterval = 0;
    private int invocationCount = 0;
    private int totalFrames = 0;
    private long intervalStartPts = 0;
    private long minPts = Long.MAX_VALUE;
    private long maxPts = Long.MIN_VALUE;
    /**
     * MIN_VALUE ensures the first frame is never counted as a rollback.
     */
    private long lastPts = Long.MIN_VALUE;
    private int intervalSeconds = 2;

    public FrameCounter(String tag) {
        this.tag = tag;
    }

    public synchronized void reset() {
        framesThisInterval = 0;
        invocationCount = 0;
        totalFrames = 0;
        intervalStartPts = 0;
        minPts = Long.MAX_VALUE;
        maxPts = Long.MIN_VALUE;
        lastPts = Long.MIN_VALUE;
    }

    public synchronized void onFrame(long currentPts) {
        this.invocationCount++;
        this.totalFrames++;

        // 检查 PTS 是否回退
        if (currentPts < lastPts) {
            AlivcLog.e("AlivcLiveStreamFrameCounter", "PTS rollback detected! Current PTS: " + currentPts + ", Last PTS: " + lastPts);
        }
        lastPts = currentPts;

        // 更新最小和最大 PTS
        minPts = Math.min(minPts, currentPts);
        maxPts = Math.max(maxPts, currentPts);

        // 初始化时间戳
        if (intervalStartPts == 0) {
            intervalStartPts = currentPts;
        }

        framesThisInterval++;

        // 每两秒输出一次帧率
        if (currentPts - intervalStartPts >= (intervalSeconds * 1000 * 1000L)) {

            // Integer division: 61 frames over 2 seconds logs 30 fps.
            AlivcLog.i("AlivcLiveStreamFrameCounter", String.format(
                            "[%s] Current Frame Rate: %d fps, PTS Range: [%d, %d], Invocation Frequency: %d times, Total Frames: %d",
                            tag, framesThisInterval / intervalSeconds, minPts, maxPts, invocationCount, totalFrames));

            // 重置计数器
            framesThisInterval = 0;
            // totalFrames and lastPts are kept across intervals; only reset clears them.
            invocationCount = 0;
            intervalStartPts = currentPts;
            minPts = Long.MAX_VALUE;
            maxPts = Long.MIN_VALUE;
        }
    }

}
