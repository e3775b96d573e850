/*
 * Converts a PauseInfo into a three-entry string map for a report in the action category named
 * pause.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 *  暂停推流
 *
 *  key：pause
 *  value：json字符串{"isPauseScreen":"true","totalUploadSize":"123456","totalTime":"3000"}
 */
public class PauseReport {

    public static long startTime = 0;

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "pause";

    public static Map<String, String> buildParams(PauseInfo info) {

        Map<String,String> params = new HashMap<>();
        // The boolean becomes "true" or "false" and the longs become decimal text, so pauseScreen
        // true with totalUploadSize 123456 gives "true" and "123456".
        params.put("isPauseScreen", String.valueOf(info.pauseScreen));
        params.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        params.put("totalTime", String.valueOf(info.totalTime));

        return params;
    }

    public static class PauseInfo {
        public boolean pauseScreen = false;

        public long totalUploadSize = 0L;
        /**
         * Both totals are longs, so values beyond 2147483647 still fit.
         */
        public long totalTime = 0L;
    }
}
