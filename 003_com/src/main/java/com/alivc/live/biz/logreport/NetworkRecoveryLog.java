/*
 * Reports a network-recovery event that carries no parameters, so toReportMap always returns an
 * empty map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class NetworkRecoveryLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "networkRecovery";

    public static class NetworkRecoveryInfo {
    }

    /**
     * The argument is ignored, so passing null is harmless and each call returns a new empty
     * HashMap.
     */
    public static Map<String, String> toReportMap(NetworkRecoveryInfo info) {
        Map<String, String> result = new HashMap<>();
        return result;
    }
}
