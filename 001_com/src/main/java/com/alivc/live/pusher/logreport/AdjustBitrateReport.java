/*
 * Turns one bitrate change into a flat map of string values for a report in the event category
 * named adjustBitrate. A caller fills a BitrateInfo and passes it to buildParams; the map,
 * category and eventName together describe one report.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 码率上报
 *
 * key：adjustBitrate
 * value：json字符串{"oldEncodeBitrate":"500","newEncodeBitrate":"500","currentEncodeBitrate":"500","currentUploadBitrate":"400"}
 * 备注：其中oldEncodeBitrate和newEncodeBitrate是每次码率调整的旧的和新的值,currentEncodeBitrate和currentUploadBitrate是当前的值
 */
public class AdjustBitrateReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "adjustBitrate";

    /**
     * Each int becomes its decimal text, so a BitrateInfo with oldBitrate 800 and newBitrate 600
     * yields "800" and "600"; a null info throws NullPointerException.
     */
    public static Map<String, String> buildParams (BitrateInfo info) {

        Map<String,String> params = new HashMap<>();

        params.put("oldEncodeBitrate", String.valueOf(info.oldBitrate));
        params.put("newEncodeBitrate", String.valueOf(info.newBitrate));
        params.put("currentEncodeBitrate", String.valueOf(info.currentEncodeBitrate));
        params.put("currentUploadBitrate", String.valueOf(info.currentUploadBitrate));

        return params;
    }

    public static class BitrateInfo{
        public int oldBitrate = 0;
        public int newBitrate = 0;
        public int currentEncodeBitrate = 0;
        public int currentUploadBitrate = 0;
    }

}
