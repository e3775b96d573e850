/*
 * Reports an unmute action that carries no parameters, so toReportMap always returns an empty map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class UnmuteLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "unmute";

    public static class UnmuteInfo {
    }

    /**
     * info is never read, so null is accepted and each call returns a new empty HashMap.
     */
    public static Map<String, String> toReportMap(UnmuteInfo info) {
        Map<String, String> result = new HashMap<>();
        return result;
    }
}
