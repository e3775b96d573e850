/*
 * Builds the parameters for the stop-push-success event report: one url entry copied from
 * StopPushSuccessInfo.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 结束推流
 */
public class StopPushSuccessLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "stopPushSuccess";

    public static class StopPushSuccessInfo {
        public String url;
    }

    public static Map<String, String> toReportMap(StopPushSuccessInfo info) {
        Map<String, String> result = new HashMap<>();
        // url has no default, so if it is never assigned, the map holds null under this key.
        result.put("url", info.url);
        return result;
    }
}
