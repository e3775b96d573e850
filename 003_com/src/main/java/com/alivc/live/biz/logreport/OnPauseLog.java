/*
 * Reports an onPause event that carries no parameters, so toReportMap always returns an empty map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class OnPauseLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "onPause";

    public static class OnPauseInfo {
    }

    /**
     * The argument is never read, so null is accepted and each call returns a new empty HashMap.
     */
    public static Map<String, String> toReportMap(OnPauseInfo info) {
        Map<String, String> result = new HashMap<>();
        return result;
    }
}
