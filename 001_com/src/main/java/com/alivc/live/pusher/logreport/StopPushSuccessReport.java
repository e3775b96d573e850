/*
 * Builds a one-entry url map for a report in the event category named stopPushSuccess, shaped like
 * the start-success report.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 停止推流成功
 *
 * key：stopPushSuccess
 * value：{"url":"xxxxxxxxxx"}
 */

public class StopPushSuccessReport {

        public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
        public static String eventName = "stopPushSuccess";

        public static Map<String, String> buildParams (StopPushSuccessInfo info) {

            Map<String,String> params = new HashMap<>();
            // The url reference goes in unconverted, so a StopPushSuccessInfo created without
            // setting url reports null.
            params.put("url",info.url);

            return params;
        }
        public static class StopPushSuccessInfo {
            public String url;

        }
}
