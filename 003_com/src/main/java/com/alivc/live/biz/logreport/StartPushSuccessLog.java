/*
 * Builds the parameters for the push-success event report: a single url entry in a new map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流成功
 */
public class StartPushSuccessLog {

    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "startPushSuccess";

    public static class PushUrlInfo {
        public String url;
    }


    public static Map<String, String> toReportMap(PushUrlInfo info) {
        Map<String, String> result = new HashMap<>();
        // url has no default, so an unset url is stored as a null value, which HashMap permits.
        result.put("url", info.url);
        return result;
    }
}
