/*
 * Converts the two totals in a StopPushInfo into a string map for a report in the action category
 * named stopPush.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 停止推流上报
 *
 * key：stopPush
 * value：json字符串{"totalUploadSize":"1234","totalTime":"123456"}
 * 备注：包含推流期间的上传字节数，整个推流期间的总时间也上传
 */

public class StopPushReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "stopPush";

    public static Map<String, String> buildParams (StopPushInfo info) {

        Map<String, String> params = new HashMap<>();
        // Both longs become decimal text; fields left at 0 still produce entries, so a fresh
        // StopPushInfo gives "0" for each, and totals above the int range are written in full.
        params.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        params.put("totalTime", String.valueOf(info.totalTime));

        return params;
    }

    public static class StopPushInfo {
        public long totalUploadSize = 0L;
        public long totalTime = 0L;
    }
}
