/*
 * Turns a bitrate adjustment into a flat string map for reporting. A caller fills a BitrateInfo
 * and passes it to toReportMap, and the result is reported under the shared static event category
 * and the name "adjustBitrate".
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class AdjustBitrateLog {

    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "adjustBitrate";

    public static class BitrateInfo {
        public int oldEncodeBitrate = 0;
        public int newEncodeBitrate = 0;
        public int currentEncodeBitrate = 0;
        public int currentUploadBitrate = 0;
    }

    /**
     * Each of the four int fields is written as decimal text under its own field name, so a field
     * left unset shows as "0". A null info throws NullPointerException.
     */
    public static Map<String, String> toReportMap(BitrateInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("oldEncodeBitrate", String.valueOf(info.oldEncodeBitrate));
        result.put("newEncodeBitrate", String.valueOf(info.newEncodeBitrate));
        result.put("currentEncodeBitrate", String.valueOf(info.currentEncodeBitrate));
        result.put("currentUploadBitrate", String.valueOf(info.currentUploadBitrate));
        return result;
    }
}
