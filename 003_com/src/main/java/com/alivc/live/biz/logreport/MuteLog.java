/*
 * Reports a mute action that carries no parameters, so the map built here is always empty.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class MuteLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "mute";

    public static class MuteInfo {
    }

    /**
     * info is never read, so any argument, including null, yields a fresh empty map.
     */
    public static Map<String, String> toReportMap(MuteInfo info) {
        Map<String, String> result = new HashMap<>();
        return result;
    }
}
