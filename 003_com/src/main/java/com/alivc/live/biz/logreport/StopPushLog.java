/*
 * Reports a push stop as an action with two long totals, each converted to decimal text in the
 * map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class StopPushLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "stopPush";

    public static class StopPushInfo {
        public long totalUploadSize = 0L;
        public long totalTime = 0L;
    }

    public static Map<String, String> toReportMap(StopPushInfo info) {
        Map<String, String> result = new HashMap<>();
        // Both counters default to 0L, so a report made without setting them gives
        // {totalUploadSize=0, totalTime=0}. A null info throws NullPointerException.
        result.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        result.put("totalTime", String.valueOf(info.totalTime));
        return result;
    }
}
